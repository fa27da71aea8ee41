/*
 * Builds a SetStatusTask from a status and a code, then runs it on the database of the
 * repository's AiImageDao. The constructor stores the three values. create() copies them into a
 * new instance bound to a continuation, and invoke() runs that instance's invokeSuspend() at once.
 * invokeSuspend() makes the task and passes it, with the database, to a.a_2.O.
 */
package app.data2;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import app.data.queries.AiImageDao;
import app.data.queries.SetStatusTask;

public final class SetStatusAction extends W9.j_2 implements ea.c_2 {
   public final AiImageRepository repository;
   public final int status;
   public final String code;

   public SetStatusAction(AiImageRepository repository, int status, String code, U9.e_2 continuation) {
      super(2, continuation);
      this.repository = repository;
      this.status = status;
      this.code = code;
   }

   @Override
   public final U9.e_2 create(Object value, U9.e_2 continuation) {
      int status = this.status;
      String code = this.code;
      return new SetStatusAction(this.repository, status, code, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      SetStatusAction action = (SetStatusAction) create((wb.C_2) scope, (U9.e_2) continuation);
      Q9.x_2 unit = Q9.x_2.a;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
      fc.a_2.F(result);
      AiImageDao dao = this.repository.dao;
      String code = this.code;
      int status = this.status;
      // The task gets the status, the code and 0, but not the dao; the dao is read only to reach
      // its database.
      SetStatusTask task = new SetStatusTask(status, code, 0);
      // Runs the update against the database
      a.a_2.O((SoliDatabase_Impl) dao.database, task);
      return Q9.x_2.a;
   }
}

/*
 * Builds an UpdateTimestampTask from a key and a timestamp, then runs it on the database of the
 * repository's AiImageDao. create() copies the repository, key and timestamp into a new instance
 * bound to a continuation. invoke() runs that instance's invokeSuspend() at once and returns
 * Q9.x_2.a, and invokeSuspend() passes the task, with the database, to a.a_2.O.
 */
package app.data2;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import app.data.queries.AiImageDao;
import app.data.queries.UpdateTimestampTask;

public final class UpdateTimestampAction extends W9.j_2 implements ea.c_2 {
   public final AiImageRepository repository;
   public final String key;
   public final long timestamp;

   public UpdateTimestampAction(AiImageRepository repository, String key, long timestamp, U9.e_2 continuation) {
      super(2, continuation);
      this.repository = repository;
      this.key = key;
      this.timestamp = timestamp;
   }

   @Override
   public final U9.e_2 create(Object value, U9.e_2 continuation) {
      String key = this.key;
      long timestamp = this.timestamp;
      return new UpdateTimestampAction(this.repository, key, timestamp, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      UpdateTimestampAction action = (UpdateTimestampAction) create((wb.C_2) scope, (U9.e_2) continuation);
      Q9.x_2 unit = Q9.x_2.a;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
      fc.a_2.F(result);
      AiImageDao dao = this.repository.dao;
      // The key, the timestamp and 1 go to the task in that order; as in SetStatusAction, the dao
      // only supplies its database.
      UpdateTimestampTask task = new UpdateTimestampTask(this.key, this.timestamp, 1);
      // Runs the update against the database
      a.a_2.O((SoliDatabase_Impl) dao.database, task);
      return Q9.x_2.a;
   }
}

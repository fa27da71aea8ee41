/*
 * Builds a DaoTask around one HistoryFeedback entity and the repository's HistoryFeedbackDao, then
 * runs it on that dao's database. The constructor stores the repository and the entity. create()
 * copies them into a new instance bound to the given continuation, and invoke() runs that
 * instance's invokeSuspend() straight away.
 */
package app.data2;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;
import ai.video.generator.text.video.data.local.entities.HistoryFeedback;
import app.data.queries.DaoTask;
import app.data.queries.HistoryFeedbackDao;

public final class InsertHistoryFeedbackAction extends W9.j_2 implements ea.c_2 {
   public final VideoRepository repository;
   public final HistoryFeedback historyFeedback;

   public InsertHistoryFeedbackAction(VideoRepository repository, HistoryFeedback historyFeedback, U9.e_2 continuation) {
      super(2, continuation);
      this.repository = repository;
      this.historyFeedback = historyFeedback;
   }

   @Override
   public final U9.e_2 create(Object value, U9.e_2 continuation) {
      // Each call yields a new instance with the same repository and entity, so separate runs do
      // not share continuation state.
      return new InsertHistoryFeedbackAction(this.repository, this.historyFeedback, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      InsertHistoryFeedbackAction action = (InsertHistoryFeedbackAction) create((wb.C_2) scope, (U9.e_2) continuation);
      Q9.x_2 unit = Q9.x_2.a;
      // The value that invokeSuspend() returns is dropped; invoke() returns Q9.x_2.a in every
      // case.
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
      fc.a_2.F(result);
      HistoryFeedbackDao dao = this.repository.dao;
      HistoryFeedback historyFeedback = this.historyFeedback;
      DaoTask task = new DaoTask(6, dao, historyFeedback);
      // Runs the insert against the database
      a.a_2.O((SoliDatabase_Impl) dao.database, task);
      return Q9.x_2.a;
   }
}

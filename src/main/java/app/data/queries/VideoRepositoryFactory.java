package app.data.queries;

import ai.video.generator.text.video.data.local.SoliDatabase_Impl;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

/**
 * Holds seven provider slots whose meaning depends on which constructor filled them; get is valid
 * only after the first constructor, which stores the provider types get casts to.
 */
public final class VideoRepositoryFactory implements M9.a_2 {
    public final Object analyticsProvider;
    public final Object clientProvider;
    public final Object dbProvider;
    public final Object queryProvider;
    public final Object remoteConfigProvider;
    public final Object sessionManagerProvider;
    public final Object workerProvider;

    @Override // M9.a_2
    public Object get() {
        o6.f_2 db = (o6.f_2) ((b3.c_2) this.dbProvider).get();
        W6.b_2 client = (W6.b_2) ((gc.g_2) this.clientProvider).get();
        X6.e_2 query = (X6.e_2) ((b3.d_2) this.queryProvider).get();
        W6.b_2 worker = (W6.b_2) ((i7.a_2) this.workerProvider).get();
        RemoteConfigManager remoteConfig = (RemoteConfigManager) ((com.facebook.appevents.k_2) this.remoteConfigProvider).get();
        h7.a_2 analytics = (h7.a_2) ((com.facebook.u_2) this.analyticsProvider).get();
        SessionManager sessionManager = (SessionManager) ((com.facebook.internal.j_2) this.sessionManagerProvider).get();
        return new f7.b_2(db, client, query, worker, remoteConfig, analytics, sessionManager);
    }

    public VideoRepositoryFactory(b3.c_2 dbProvider, gc.g_2 clientProvider, b3.d_2 queryProvider, i7.a_2 workerProvider,
            com.facebook.appevents.k_2 remoteConfigProvider, com.facebook.u_2 analyticsProvider,
            com.facebook.internal.j_2 sessionManagerProvider) {
        this.dbProvider = dbProvider;
        this.clientProvider = clientProvider;
        this.queryProvider = queryProvider;
        this.workerProvider = workerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public VideoRepositoryFactory(H3.e_2 dbProvider, H3.e_2 clientProvider, H3.e_2 queryProvider, H3.e_2 workerProvider,
            E3.r_2 remoteConfigProvider, E3.r_2 analyticsProvider) {
        // This slot is built from a callback holding this, so it exists before the other fields
        // are assigned.
        this.sessionManagerProvider = Z3.d_2.a(150, new C2.m_2(this, 7));
        this.dbProvider = dbProvider;
        this.clientProvider = clientProvider;
        this.queryProvider = queryProvider;
        this.workerProvider = workerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * In this form the slots hold statement adapters, not providers; calling get would fail its
     * casts. The video and feedback adapters receive this instance as owner.
     */
    public VideoRepositoryFactory(SoliDatabase_Impl database) {
        this.queryProvider = new com.facebook.internal.j_2();
        this.dbProvider = database;
        this.clientProvider = new ReplacingInsertAdapter(this, 0);
        this.workerProvider = new ReplacingInsertAdapter(this, 1);
        this.remoteConfigProvider = new EntityStatementAdapter(3);
        this.analyticsProvider = new EntityStatementAdapter(4);
        this.sessionManagerProvider = new EntityStatementAdapter(5);
    }
}

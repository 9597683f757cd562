package jp.co.cymefen.view.activity;

/**
 * Obtained by casting the activity's component. Hilt_SanpoPortalActivity.inject calls it once per
 * activity.
 */
public interface SanpoPortalActivity_GeneratedInjector {
    void injectSanpoPortalActivity(SanpoPortalActivity sanpoPortalActivity);
}

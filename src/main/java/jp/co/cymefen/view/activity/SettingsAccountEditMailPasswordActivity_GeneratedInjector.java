package jp.co.cymefen.view.activity;

/**
 * Obtained by casting the activity's component.
 * Hilt_SettingsAccountEditMailPasswordActivity.inject calls it once per activity.
 */
public interface SettingsAccountEditMailPasswordActivity_GeneratedInjector {
    void injectSettingsAccountEditMailPasswordActivity(SettingsAccountEditMailPasswordActivity activity);
}

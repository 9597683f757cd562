/*
 * Declares one method through which a component injects a DebugApiUrlSettingsActivity.
 */
package jp.co.cymefen.view.activity;

public interface DebugApiUrlSettingsActivity_GeneratedInjector {
  void injectDebugApiUrlSettingsActivity(DebugApiUrlSettingsActivity debugApiUrlSettingsActivity);
}

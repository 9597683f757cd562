/*
 * Declares one inject method for a DebugApiUrlSettingsActivity, whose body each implementing class
 * supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DebugApiUrlSettingsActivity_GeneratedInjector {
  void injectDebugApiUrlSettingsActivity(DebugApiUrlSettingsActivity debugApiUrlSettingsActivity);
}

/*
 * Component hook that injects fields into an EmergencyContactEditActivity.
 */
package jp.co.cymefen.view.activity;

public interface EmergencyContactEditActivity_GeneratedInjector {
  void injectEmergencyContactEditActivity(EmergencyContactEditActivity emergencyContactEditActivity);
}

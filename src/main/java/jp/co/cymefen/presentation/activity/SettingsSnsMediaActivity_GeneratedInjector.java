/*
 * Declares one void method that receives a SettingsSnsMediaActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SettingsSnsMediaActivity_GeneratedInjector {
  void injectSettingsSnsMediaActivity(SettingsSnsMediaActivity settingsSnsMediaActivity);
}

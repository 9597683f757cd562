/*
 * Single method a component implements to inject a HelloCommSettingActivity.
 */
package jp.co.cymefen.view.activity;

public interface HelloCommSettingActivity_GeneratedInjector {
  void injectHelloCommSettingActivity(HelloCommSettingActivity helloCommSettingActivity);
}

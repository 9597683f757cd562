/*
 * Declares one method, injectIntroActivity, taking the IntroActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity activity);
}

/*
 * Declares one void method, injectIntroActivity, which takes an IntroActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity introActivity);

}

/*
 * Declares one method through which a component injects a DomoIntroActivity.
 */
package jp.co.cymefen.view.activity;

public interface DomoIntroActivity_GeneratedInjector {
  void injectDomoIntroActivity(DomoIntroActivity domoIntroActivity);
}

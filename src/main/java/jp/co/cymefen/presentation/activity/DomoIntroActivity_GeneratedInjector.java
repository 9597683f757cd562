/*
 * Declares one inject method for a DomoIntroActivity, whose body each implementing class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DomoIntroActivity_GeneratedInjector {
  void injectDomoIntroActivity(DomoIntroActivity domoIntroActivity);
}

/*
 * Declares one void method, injectLogActivity, taking a LogActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface LogActivity_GeneratedInjector {
  void injectLogActivity(LogActivity logActivity);

}

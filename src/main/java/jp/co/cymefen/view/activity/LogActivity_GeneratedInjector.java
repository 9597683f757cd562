/*
 * Declares one method, injectLogActivity, taking the LogActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface LogActivity_GeneratedInjector {
  void injectLogActivity(LogActivity activity);
}

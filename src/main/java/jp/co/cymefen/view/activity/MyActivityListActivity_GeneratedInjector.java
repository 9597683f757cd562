/*
 * Declares one method that takes a MyActivityListActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface MyActivityListActivity_GeneratedInjector {
  void injectMyActivityListActivity(MyActivityListActivity myActivityListActivity);
}

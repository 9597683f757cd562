/*
 * Declares a single method that accepts a UserDetailActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface UserDetailActivity_GeneratedInjector {
  void injectUserDetailActivity(UserDetailActivity userDetailActivity);
}

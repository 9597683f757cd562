/*
 * Declares a single method that accepts a UserListActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface UserListActivity_GeneratedInjector {
  void injectUserListActivity(UserListActivity userListActivity);
}

package jp.co.cymefen.view.activity;

/**
 * Single-method interface for injecting fields into a UserListActivity.
 */
public interface UserListActivity_GeneratedInjector {
  void injectUserListActivity(UserListActivity userListActivity);
}

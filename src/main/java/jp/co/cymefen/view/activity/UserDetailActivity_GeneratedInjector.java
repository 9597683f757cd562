package jp.co.cymefen.view.activity;

/**
 * Declares one method that injects fields into a UserDetailActivity.
 */
public interface UserDetailActivity_GeneratedInjector {
  void injectUserDetailActivity(UserDetailActivity userDetailActivity);
}

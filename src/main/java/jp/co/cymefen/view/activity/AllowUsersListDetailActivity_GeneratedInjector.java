/*
 * Declares one void injection method that accepts an AllowUsersListDetailActivity instance.
 */
package jp.co.cymefen.view.activity;

public interface AllowUsersListDetailActivity_GeneratedInjector {
  void injectAllowUsersListDetailActivity(AllowUsersListDetailActivity allowUsersListDetailActivity);
}

/*
 * Declares one method that takes an AllowUsersListDetailActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface AllowUsersListDetailActivity_GeneratedInjector {
  void injectAllowUsersListDetailActivity(AllowUsersListDetailActivity allowUsersListDetailActivity);
}

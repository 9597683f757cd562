/*
 * Declares one method that takes an AllowUsersListEditActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface AllowUsersListEditActivity_GeneratedInjector {
  void injectAllowUsersListEditActivity(AllowUsersListEditActivity allowUsersListEditActivity);
}

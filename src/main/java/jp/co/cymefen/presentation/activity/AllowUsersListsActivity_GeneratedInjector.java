package jp.co.cymefen.presentation.activity;

/**
 * Takes an existing AllowUsersListsActivity to act on, and returns nothing.
 */
public interface AllowUsersListsActivity_GeneratedInjector {
  void injectAllowUsersListsActivity(AllowUsersListsActivity allowUsersListsActivity);
}

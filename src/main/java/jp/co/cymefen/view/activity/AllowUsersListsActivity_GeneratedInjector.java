/*
 * Declares the hook through which an AllowUsersListsActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface AllowUsersListsActivity_GeneratedInjector {
    void injectAllowUsersListsActivity(AllowUsersListsActivity allowUsersListsActivity);
}

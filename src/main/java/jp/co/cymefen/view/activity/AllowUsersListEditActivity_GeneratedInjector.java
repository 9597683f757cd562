/*
 * Declares the one hook through which an AllowUsersListEditActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface AllowUsersListEditActivity_GeneratedInjector {
    void injectAllowUsersListEditActivity(AllowUsersListEditActivity allowUsersListEditActivity);
}

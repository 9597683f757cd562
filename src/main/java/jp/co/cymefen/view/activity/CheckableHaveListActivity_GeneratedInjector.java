/*
 * Declares the hook through which a CheckableHaveListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CheckableHaveListActivity_GeneratedInjector {
    void injectCheckableHaveListActivity(CheckableHaveListActivity checkableHaveListActivity);
}

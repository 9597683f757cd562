/*
 * Declares the hook through which a CheckableTagListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CheckableTagListActivity_GeneratedInjector {
    void injectCheckableTagListActivity(CheckableTagListActivity checkableTagListActivity);
}

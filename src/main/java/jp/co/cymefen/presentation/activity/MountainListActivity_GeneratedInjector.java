/*
 * Declares a single void method whose only argument is a MountainListActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface MountainListActivity_GeneratedInjector {
    void injectMountainListActivity(MountainListActivity mountainListActivity);
}

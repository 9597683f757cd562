/*
 * Declares a single method accepting a MountainListActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface MountainListActivity_GeneratedInjector {
  void injectMountainListActivity(MountainListActivity mountainListActivity);
}

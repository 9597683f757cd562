/*
 * Declares one method that receives a MountainAreaDetailActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface MountainAreaDetailActivity_GeneratedInjector {
  void injectMountainAreaDetailActivity(MountainAreaDetailActivity mountainAreaDetailActivity);
}

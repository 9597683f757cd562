/*
 * Declares one method, injectLandmarkSearchActivity, taking the LandmarkSearchActivity to inject
 * into.
 */
package jp.co.cymefen.view.activity;

public interface LandmarkSearchActivity_GeneratedInjector {
  void injectLandmarkSearchActivity(LandmarkSearchActivity activity);
}

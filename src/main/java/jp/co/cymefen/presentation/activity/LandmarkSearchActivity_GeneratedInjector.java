/*
 * Declares one void method, injectLandmarkSearchActivity, taking a LandmarkSearchActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface LandmarkSearchActivity_GeneratedInjector {
  void injectLandmarkSearchActivity(LandmarkSearchActivity landmarkSearchActivity);

}

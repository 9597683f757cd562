/*
 * Declares one void method, injectLandmarkDetailActivity, taking a LandmarkDetailActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface LandmarkDetailActivity_GeneratedInjector {
  void injectLandmarkDetailActivity(LandmarkDetailActivity landmarkDetailActivity);

}

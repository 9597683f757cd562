/*
 * Declares one method, injectLandmarkDetailActivity, taking the LandmarkDetailActivity to inject
 * into.
 */
package jp.co.cymefen.view.activity;

public interface LandmarkDetailActivity_GeneratedInjector {
  void injectLandmarkDetailActivity(LandmarkDetailActivity activity);
}

package jp.co.cymefen.view.activity;

/**
 * Single-method interface for injecting fields into a ThreeDimensionReplayActivity.
 */
public interface ThreeDimensionReplayActivity_GeneratedInjector {
  void injectThreeDimensionReplayActivity(
      ThreeDimensionReplayActivity threeDimensionReplayActivity);
}

/*
 * Declares a single method that accepts a ThreeDimensionReplayActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface ThreeDimensionReplayActivity_GeneratedInjector {
  void injectThreeDimensionReplayActivity(ThreeDimensionReplayActivity threeDimensionReplayActivity);
}

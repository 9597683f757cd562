/*
 * Declares the single method a component uses to inject a DebugWalkingPaceGraphActivity.
 */
package jp.co.cymefen.view.activity;

public interface DebugWalkingPaceGraphActivity_GeneratedInjector {
  void injectDebugWalkingPaceGraphActivity(
      DebugWalkingPaceGraphActivity debugWalkingPaceGraphActivity);
}

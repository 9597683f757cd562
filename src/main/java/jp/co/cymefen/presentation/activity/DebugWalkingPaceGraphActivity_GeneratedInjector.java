/*
 * Declares one inject method for a DebugWalkingPaceGraphActivity, whose body each implementing
 * class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface DebugWalkingPaceGraphActivity_GeneratedInjector {
  void injectDebugWalkingPaceGraphActivity(DebugWalkingPaceGraphActivity debugWalkingPaceGraphActivity);
}

/*
 * Declares the call that injects a ThreeDimensionMapActivity's fields from a component.
 */
package jp.co.cymefen.presentation.activity;

public interface ThreeDimensionMapActivity_GeneratedInjector {
  void injectThreeDimensionMapActivity(ThreeDimensionMapActivity threeDimensionMapActivity);
}

/*
 * Declares one method that takes an ArrivalTimeIntroActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ArrivalTimeIntroActivity_GeneratedInjector {
  void injectArrivalTimeIntroActivity(ArrivalTimeIntroActivity arrivalTimeIntroActivity);
}

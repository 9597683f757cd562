/*
 * Declares one method that takes an ArrivalTimeSettingsActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ArrivalTimeSettingsActivity_GeneratedInjector {
  void injectArrivalTimeSettingsActivity(ArrivalTimeSettingsActivity arrivalTimeSettingsActivity);
}

/*
 * Declares the hook through which an ArrivalTimeSettingsActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface ArrivalTimeSettingsActivity_GeneratedInjector {
    void injectArrivalTimeSettingsActivity(ArrivalTimeSettingsActivity arrivalTimeSettingsActivity);
}

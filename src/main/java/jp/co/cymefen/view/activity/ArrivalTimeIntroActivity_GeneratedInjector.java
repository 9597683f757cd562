/*
 * Declares the hook through which an ArrivalTimeIntroActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface ArrivalTimeIntroActivity_GeneratedInjector {
    void injectArrivalTimeIntroActivity(ArrivalTimeIntroActivity arrivalTimeIntroActivity);
}

/*
 * Declares one void method that takes a SupportCompleteActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SupportCompleteActivity_GeneratedInjector {
    void injectSupportCompleteActivity(SupportCompleteActivity supportCompleteActivity);
}

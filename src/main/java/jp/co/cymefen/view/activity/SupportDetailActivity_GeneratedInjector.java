/*
 * Declares one void method that takes a SupportDetailActivity for field injection.
 */
package jp.co.cymefen.view.activity;

public interface SupportDetailActivity_GeneratedInjector {
    void injectSupportDetailActivity(SupportDetailActivity supportDetailActivity);
}

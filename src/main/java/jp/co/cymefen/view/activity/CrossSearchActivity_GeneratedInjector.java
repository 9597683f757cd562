/*
 * Declares the hook through which a CrossSearchActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CrossSearchActivity_GeneratedInjector {
    void injectCrossSearchActivity(CrossSearchActivity crossSearchActivity);
}

/*
 * Contract through which the generated component fills a WearService's injected fields.
 */
package jp.co.cymefen.presentation.service;

public interface WearService_GeneratedInjector {
    void injectWearService(WearService wearService);
}

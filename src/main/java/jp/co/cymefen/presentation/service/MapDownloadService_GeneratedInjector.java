/*
 * Declares the call through which the component from Hilt_MapDownloadService.generatedComponent
 * injects a MapDownloadService.
 */
package jp.co.cymefen.presentation.service;

public interface MapDownloadService_GeneratedInjector {
    void injectMapDownloadService(MapDownloadService mapDownloadService);
}

/*
 * Hook that Hilt_MapDownloadService casts its component to, to inject MapDownloadService.
 */
package jp.co.cymefen.view.service;

public interface MapDownloadService_GeneratedInjector {
  void injectMapDownloadService(MapDownloadService mapDownloadService);
}

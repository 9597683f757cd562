/*
 * Hook that Hilt_LogService casts its component to, to inject LogService.
 */
package jp.co.cymefen.view.service;

public interface LogService_GeneratedInjector {
  void injectLogService(LogService logService);
}

/*
 * Declares the call through which the component from Hilt_LogService.generatedComponent injects a
 * LogService.
 */
package jp.co.cymefen.presentation.service;

public interface LogService_GeneratedInjector {
    void injectLogService(LogService logService);
}

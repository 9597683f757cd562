/*
 * Declares the call through which the component from
 * Hilt_MyFirebaseMessagingService.generatedComponent injects a MyFirebaseMessagingService.
 */
package jp.co.cymefen.presentation.service;

public interface MyFirebaseMessagingService_GeneratedInjector {
    void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}

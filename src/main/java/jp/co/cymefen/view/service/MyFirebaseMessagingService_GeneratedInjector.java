/*
 * Hook that Hilt_MyFirebaseMessagingService casts its component to, to inject the service.
 */
package jp.co.cymefen.view.service;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}

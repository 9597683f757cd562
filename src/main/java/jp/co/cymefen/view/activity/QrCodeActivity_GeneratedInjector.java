/*
 * Declares the one method that injects dependencies into a QrCodeActivity.
 */
package jp.co.cymefen.view.activity;

public interface QrCodeActivity_GeneratedInjector {
  void injectQrCodeActivity(QrCodeActivity qrCodeActivity);
}

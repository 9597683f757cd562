/*
 * Declares the one method that injects a QrCodeActivity's dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface QrCodeActivity_GeneratedInjector {
    void injectQrCodeActivity(QrCodeActivity qrCodeActivity);
}

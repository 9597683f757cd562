/*
 * Offers one static run method whose body is empty, so calling it has no effect.
 */
package jp.co.cymefen.view.service;

public abstract class ServiceHelper {
    public static void run() {
    }
}

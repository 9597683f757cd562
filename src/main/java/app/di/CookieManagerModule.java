/*
 * Supplies the WebView CookieManager from AppGraph with no inputs, and throws NullPointerException
 * if AppGraph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.webkit.CookieManager;

public abstract class CookieManagerModule implements Factory {
  public static CookieManager provideCookieManager(AppGraph appGraph) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideCookieManager());
  }
}

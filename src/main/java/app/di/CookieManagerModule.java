package app.di;

import android.webkit.CookieManager;

public abstract class CookieManagerModule implements ca.d_2 {
  /**
   * Takes no arguments; the app graph supplies the CookieManager.
   */
  public static CookieManager provideCookieManager(AppGraph appGraph) {
    return (CookieManager) ca.c_2.c(appGraph.provideCookieManager());
  }
}

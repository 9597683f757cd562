/*
 * Produces GridParamsProviderFactory objects from a Context. get() calls get() on the held
 * contextProvider, casts the result to Context and passes it to newInstance. Each get() call
 * therefore constructs a new GridParamsProviderFactory. newInstance can also be called directly
 * with a Context.
 */
package jp.co.cymefen.presentation.model;

import M5.a_2;

import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GridParamsProviderFactory_Factory implements a_2 {
  private final a_2 contextProvider;

  public GridParamsProviderFactory_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GridParamsProviderFactory get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GridParamsProviderFactory_Factory create(a_2 contextProvider) {
    return new GridParamsProviderFactory_Factory(contextProvider);
  }

  public static GridParamsProviderFactory newInstance(Context context) {
    return new GridParamsProviderFactory(context);
  }
}

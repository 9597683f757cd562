/*
 * Provider that builds a GridParamsProviderFactory from a Context supplied by a wrapped Context
 * provider.
 */
package jp.co.cymefen.view.model;

import android.content.Context;

import javax.inject.Provider;

public final class GridParamsProviderFactory_Factory implements Provider {
  private final Provider contextProvider;

  @Override
  public GridParamsProviderFactory get() {
    // The context provider is queried on every call, so each get returns a newly constructed
    // factory rather than a cached one.
    return newInstance((Context) contextProvider.get());
  }

  public GridParamsProviderFactory_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GridParamsProviderFactory_Factory create(Provider contextProvider) {
    return new GridParamsProviderFactory_Factory(contextProvider);
  }

  public static GridParamsProviderFactory newInstance(Context context) {
    return new GridParamsProviderFactory(context);
  }
}

/*
 * Wraps the StoreSearchViewModel key in a Provider: get() and the static provide() both return the
 * key module's string after it passes through Preconditions.checkNotNullFromProvides.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StoreSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The instance is held in a nested class, so it is created on first use of create(), and class
     * initialisation guarantees this happens once.
     */
    private static final StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory();

    static StoreSearchViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}

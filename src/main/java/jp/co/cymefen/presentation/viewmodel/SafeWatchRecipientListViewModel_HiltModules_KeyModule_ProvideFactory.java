/*
 * Turns SafeWatchRecipientListViewModel's class-name key into a Provider<String>. get() calls the
 * static provide(), which fetches KeyModule.provide() and passes it through
 * Preconditions.checkNotNullFromProvides. create() returns a single instance held in a nested
 * class.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SafeWatchRecipientListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SafeWatchRecipientListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafeWatchRecipientListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialization is deferred until create() first reads this field; after that, every call
   * returns the same object.
   */
  private static final class InstanceHolder {
    private static final SafeWatchRecipientListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeWatchRecipientListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

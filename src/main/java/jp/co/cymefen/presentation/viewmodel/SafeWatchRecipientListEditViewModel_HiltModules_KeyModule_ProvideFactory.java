/*
 * Provides SafeWatchRecipientListEditViewModel's class-name key as a Provider<String>. get()
 * delegates to the static provide(), which reads KeyModule.provide() and runs it through
 * Preconditions.checkNotNullFromProvides. create() takes no arguments and returns one shared
 * instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SafeWatchRecipientListEditViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SafeWatchRecipientListEditViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafeWatchRecipientListEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the instance is constructed when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SafeWatchRecipientListEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeWatchRecipientListEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

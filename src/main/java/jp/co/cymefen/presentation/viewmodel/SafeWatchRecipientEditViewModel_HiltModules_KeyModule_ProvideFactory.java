/*
 * Wraps SafeWatchRecipientEditViewModel's class-name key in a Provider<String>. Both get() and the
 * static provide() re-read KeyModule.provide() and pass it through
 * Preconditions.checkNotNullFromProvides on every call. create() hands out a single instance kept
 * in a nested holder.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SafeWatchRecipientEditViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SafeWatchRecipientEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafeWatchRecipientEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created the first time InstanceHolder is touched, which happens in create(),
   * and is then reused.
   */
  private static final class InstanceHolder {
    private static final SafeWatchRecipientEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeWatchRecipientEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

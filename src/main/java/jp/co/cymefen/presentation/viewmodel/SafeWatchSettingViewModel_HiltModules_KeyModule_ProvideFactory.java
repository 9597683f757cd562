/*
 * Offers SafeWatchSettingViewModel's class-name key as a Provider<String>. get() returns the
 * static provide(), which reads KeyModule.provide() through Preconditions.checkNotNullFromProvides
 * on each call. create() always returns the one instance stored in InstanceHolder.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SafeWatchSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SafeWatchSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafeWatchSettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This nested class is initialized on first access from create(), giving one lazily built shared
   * instance.
   */
  private static final class InstanceHolder {
    private static final SafeWatchSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SafeWatchSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

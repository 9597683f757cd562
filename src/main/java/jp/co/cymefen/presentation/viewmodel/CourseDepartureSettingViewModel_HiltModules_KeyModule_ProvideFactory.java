/*
 * Serves the CourseDepartureSettingViewModel key through the Provider interface; get() defers to
 * the static provide(), which forwards KeyModule.provide() through Preconditions.checkNotNull.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class CourseDepartureSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CourseDepartureSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNull(CourseDepartureSettingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the class is initialized on first access from create(), so INSTANCE is created
   * once, lazily, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final CourseDepartureSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourseDepartureSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

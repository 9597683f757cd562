/*
 * Serves LandmarkSearchViewModel's key as an a_2<String>. Both get() and the static provide return
 * KeyModule.provide() after it passes through b_2.d. create returns a single shared instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import m5.b_2;

public final class LandmarkSearchViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LandmarkSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return b_2.d(LandmarkSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this class on first access, so INSTANCE is built lazily the first time
   * create runs.
   */
  private static final class InstanceHolder {
    private static final LandmarkSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandmarkSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

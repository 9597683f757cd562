/*
 * Serves JournalEditViewModel's key as an a_2<String>. Both get() and the static provide return
 * KeyModule.provide() after passing it through b_2.d. create returns one shared instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import m5.b_2;

public final class JournalEditViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JournalEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return b_2.d(JournalEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is initialized on first access, so INSTANCE is created lazily by the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final JournalEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JournalEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

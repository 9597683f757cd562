/*
 * Serves JournalDetailViewModel's key as an a_2<String>. Both get() and the static provide pass
 * KeyModule.provide() through b_2.d and return the result. create hands out one shared instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import m5.b_2;

public final class JournalDetailViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JournalDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return b_2.d(JournalDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this nested class only on its first use, so INSTANCE is built on the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final JournalDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JournalDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

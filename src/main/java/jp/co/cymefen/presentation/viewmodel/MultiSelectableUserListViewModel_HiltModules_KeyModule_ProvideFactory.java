/*
 * Returns the MultiSelectableUserListViewModel key through one shared a_2 instance; get calls
 * provide, which runs KeyModule.provide() through m5 b_2.d and casts the result to String.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import m5.b_2;

public final class MultiSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static MultiSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return (String) b_2.d(MultiSelectableUserListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when create first touches this holder, and JVM class initialization runs
   * that step only once.
   */
  private static final class InstanceHolder {
    private static final MultiSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the AllowUserListsViewModel key string as a Provider; get() and the static provide()
 * both return KeyModule.provide() passed through Preconditions.checkNotNull.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class AllowUserListsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllowUserListsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNull(AllowUserListsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on the first create() call, so the one shared instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AllowUserListsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllowUserListsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

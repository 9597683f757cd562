/*
 * Serves the SingleSelectableUserListViewModel key string as a Provider. Both get() and the static
 * provide() delegate to the key module's provide() through Preconditions.checkNotNullFromProvides,
 * and create() hands every caller the same shared factory instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SingleSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingleSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is a nested class, so INSTANCE is built only when create() first reaches it,
    // and Java class initialisation makes that happen once.
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SingleSelectableUserListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SingleSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingleSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory();

    static SingleSelectableUserListViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}

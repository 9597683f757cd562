/*
 * Wraps the EditPublicTypeViewModel key in a Provider; get() and the static provide() return the
 * same KeyModule string, passed through Preconditions.checkNotNull.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class EditPublicTypeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditPublicTypeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNull(EditPublicTypeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only when create() first reads it, so the single stateless instance is built once and
   * reused.
   */
  private static final class InstanceHolder {
    private static final EditPublicTypeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPublicTypeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Provides SearchTabViewModel's class-name key as a Provider<String>. get() and provide() return
 * KeyModule.provide() after Preconditions.checkNotNullFromProvides. create() returns one shared
 * instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class SearchTabViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchTabViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Built lazily on the first create() call and reused afterwards.
   */
  private static final class InstanceHolder {
    private static final SearchTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

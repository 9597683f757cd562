/*
 * Serves ProfileEditViewModel's string key as a Provider<String>. get() and the static provide()
 * both return KeyModule.provide() after it passes through Preconditions.checkNotNullFromProvides.
 * create() returns one shared instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import m5.Preconditions;

public final class ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProfileEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only on the first create(), so the single instance is built
   * lazily and the JVM's class-initialization rules ensure it is built once.
   */
  private static final class InstanceHolder {
    private static final ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

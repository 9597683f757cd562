/*
 * A Provider of the key string from ActivityListViewModel_HiltModules.KeyModule, handed out as a
 * single shared instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ActivityListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActivityListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call; the JVM creates it once, when InstanceHolder is
    // first used.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(ActivityListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final ActivityListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * A Provider of the key string from ActivityDetailImageListViewModel_HiltModules.KeyModule, shared
 * as a single instance.
 */
package jp.co.cymefen.presentation.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ActivityDetailImageListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActivityDetailImageListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Always returns the one instance held by InstanceHolder, which the JVM builds the first time
    // that holder class is used.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the key comes back null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(ActivityDetailImageListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final ActivityDetailImageListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityDetailImageListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

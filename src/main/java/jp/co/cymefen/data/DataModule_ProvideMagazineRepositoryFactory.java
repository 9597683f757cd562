/*
 * Exposes the module's no-argument provideMagazineRepository as a Provider; each get calls the
 * module again.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.MagazineRepository;

import dagger.internal.Preconditions;

/**
 * Needs only the module reference, so create and the constructor just store it.
 */
public final class DataModule_ProvideMagazineRepositoryFactory implements Provider<MagazineRepository> {
  private final DataModule module;

  public DataModule_ProvideMagazineRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public MagazineRepository get() {
    return provideMagazineRepository(module);
  }

  public static DataModule_ProvideMagazineRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideMagazineRepositoryFactory(module);
  }

  public static MagazineRepository provideMagazineRepository(DataModule instance) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMagazineRepository());
  }
}

/*
 * Wraps the module's no-argument provideIncidentRepository as a Provider, so the module is asked
 * again on every get.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.IncidentRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideIncidentRepositoryFactory implements Provider<IncidentRepository> {
  private final DataModule module;

  public DataModule_ProvideIncidentRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IncidentRepository get() {
    return provideIncidentRepository(module);
  }

  public static DataModule_ProvideIncidentRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideIncidentRepositoryFactory(module);
  }

  public static IncidentRepository provideIncidentRepository(DataModule instance) {
    // With no dependencies to resolve, the only check is that the module does not return null;
    // null raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIncidentRepository());
  }
}

/*
 * Supplies an AltitudeTileDownloadRepository from DataModule, which needs no other inputs. get()
 * forwards to the static provider method, and that method calls the module and rejects a null
 * result.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.AltitudeTileDownloadRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAltitudeTileDownloadRepositoryFactory implements Provider<AltitudeTileDownloadRepository> {
  private final DataModule module;

  public DataModule_ProvideAltitudeTileDownloadRepositoryFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AltitudeTileDownloadRepository get() {
    return provideAltitudeTileDownloadRepository(module);
  }

  public static DataModule_ProvideAltitudeTileDownloadRepositoryFactory create(DataModule module) {
    return new DataModule_ProvideAltitudeTileDownloadRepositoryFactory(module);
  }

  public static AltitudeTileDownloadRepository provideAltitudeTileDownloadRepository(
      DataModule instance) {
    // Preconditions.checkNotNull throws NullPointerException if the module returns null, so a
    // missing repository fails here instead of at its first use.
    return Preconditions.checkNotNull(instance.provideAltitudeTileDownloadRepository());
  }
}

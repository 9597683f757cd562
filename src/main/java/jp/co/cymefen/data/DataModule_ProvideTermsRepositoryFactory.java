package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.TermRepository;

import dagger.internal.Preconditions;

/**
 * Supplies the terms repository. It has no provider inputs, so only the module decides what is
 * built.
 */
public final class DataModule_ProvideTermsRepositoryFactory implements Provider {
    private final DataModule module;

    public DataModule_ProvideTermsRepositoryFactory(DataModule dataModule) {
        this.module = dataModule;
    }

    public static DataModule_ProvideTermsRepositoryFactory create(DataModule dataModule) {
        return new DataModule_ProvideTermsRepositoryFactory(dataModule);
    }

    /**
     * The result of Preconditions.checkNotNullFromProvides is cast to TermRepository. A different return type from the module would
     * fail here at run time.
     */
    public static TermRepository provideTermsRepository(DataModule dataModule) {
        return (TermRepository) Preconditions.checkNotNullFromProvides(dataModule.provideTermsRepository());
    }

    @Override
    public TermRepository get() {
        return provideTermsRepository(this.module);
    }
}

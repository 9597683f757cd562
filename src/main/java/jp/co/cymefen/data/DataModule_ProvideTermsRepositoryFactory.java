package jp.co.cymefen.data;

import M5.a_2;

import jp.co.cymefen.data.repository.TermRepository;

import m5.b_2;

/**
 * Supplies the terms repository. It has no provider inputs, so only the module decides what is
 * built.
 */
public final class DataModule_ProvideTermsRepositoryFactory implements a_2 {
    private final DataModule module;

    public DataModule_ProvideTermsRepositoryFactory(DataModule dataModule) {
        this.module = dataModule;
    }

    public static DataModule_ProvideTermsRepositoryFactory create(DataModule dataModule) {
        return new DataModule_ProvideTermsRepositoryFactory(dataModule);
    }

    /**
     * The result of b_2.d is cast to TermRepository. A different return type from the module would
     * fail here at run time.
     */
    public static TermRepository provideTermsRepository(DataModule dataModule) {
        return (TermRepository) b_2.d(dataModule.provideTermsRepository());
    }

    @Override
    public TermRepository get() {
        return provideTermsRepository(this.module);
    }
}

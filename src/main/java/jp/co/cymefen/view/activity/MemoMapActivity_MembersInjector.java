/*
 * Sets the single mapUseCase field of a MemoMapActivity. Each time injectMembers runs, it asks the
 * stored provider for an instance and passes it to the static setter. That setter can also be
 * called directly with any value, null included.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MemoMapActivity_MembersInjector implements MembersInjector<MemoMapActivity> {
    private final Provider<MapUseCase> mapUseCaseProvider;

    public MemoMapActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<MemoMapActivity> create(Provider<MapUseCase> mapUseCaseProvider) {
        return new MemoMapActivity_MembersInjector(mapUseCaseProvider);
    }

    public static void injectMapUseCase(MemoMapActivity memoMapActivity, MapUseCase mapUseCase) {
        memoMapActivity.mapUseCase = mapUseCase;
    }

    public void injectMembers(MemoMapActivity instance) {
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
    }
}

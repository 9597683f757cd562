/*
 * Writes a MapUseCase into a MemoMapActivity's mapUseCase field. Each time injectMembers runs, it
 * takes the value from the provider held since construction.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MemoMapActivity_MembersInjector implements a_2<MemoMapActivity> {
    private final M5.a_2<MapUseCase> mapUseCaseProvider;

    public MemoMapActivity_MembersInjector(M5.a_2<MapUseCase> mapUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static a_2<MemoMapActivity> create(M5.a_2<MapUseCase> mapUseCaseProvider) {
        return new MemoMapActivity_MembersInjector(mapUseCaseProvider);
    }

    public static void injectMapUseCase(MemoMapActivity obj, MapUseCase mapUseCase) {
        // This writes the field directly, so mapUseCase must stay visible within this package; a
        // null obj throws NullPointerException.
        obj.mapUseCase = mapUseCase;
    }

    public void injectMembers(MemoMapActivity memoMapActivity) {
        injectMapUseCase(memoMapActivity, this.mapUseCaseProvider.get());
    }
}

/*
 * Writes a MountainUseCase into a MountainAreaDetailActivity's mountainUseCase field;
 * injectMembers takes the value from the provider given at construction, and create is a static
 * shortcut for the constructor.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.MountainUseCase;

public final class MountainAreaDetailActivity_MembersInjector implements a_2<MountainAreaDetailActivity> {
    private final M5.a_2<MountainUseCase> mountainUseCaseProvider;

    public MountainAreaDetailActivity_MembersInjector(M5.a_2<MountainUseCase> mountainUseCaseProvider) {
        this.mountainUseCaseProvider = mountainUseCaseProvider;
    }

    public static a_2<MountainAreaDetailActivity> create(M5.a_2<MountainUseCase> mountainUseCaseProvider) {
        return new MountainAreaDetailActivity_MembersInjector(mountainUseCaseProvider);
    }

    public static void injectMountainUseCase(MountainAreaDetailActivity obj, MountainUseCase mountainUseCase) {
        obj.mountainUseCase = mountainUseCase;
    }

    public void injectMembers(MountainAreaDetailActivity mountainAreaDetailActivity) {
        // get() is called on every injectMembers call, and its result, including null, is stored
        // without checks.
        injectMountainUseCase(mountainAreaDetailActivity, this.mountainUseCaseProvider.get());
    }
}

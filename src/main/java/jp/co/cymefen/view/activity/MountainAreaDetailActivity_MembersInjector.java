/*
 * Sets the mountainUseCase field of a MountainAreaDetailActivity. The constructor or create keeps
 * the provider, and injectMembers resolves it and writes the result through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MountainUseCase;

public final class MountainAreaDetailActivity_MembersInjector implements MembersInjector<MountainAreaDetailActivity> {
    private final Provider<MountainUseCase> mountainUseCaseProvider;

    public MountainAreaDetailActivity_MembersInjector(Provider<MountainUseCase> mountainUseCaseProvider) {
        this.mountainUseCaseProvider = mountainUseCaseProvider;
    }

    public static MembersInjector<MountainAreaDetailActivity> create(Provider<MountainUseCase> mountainUseCaseProvider) {
        return new MountainAreaDetailActivity_MembersInjector(mountainUseCaseProvider);
    }

    /**
     * Assigns without checks, so passing null clears the field; the field must stay reachable from
     * this package for the assignment to compile.
     */
    public static void injectMountainUseCase(MountainAreaDetailActivity mountainAreaDetailActivity, MountainUseCase mountainUseCase) {
        mountainAreaDetailActivity.mountainUseCase = mountainUseCase;
    }

    public void injectMembers(MountainAreaDetailActivity instance) {
        injectMountainUseCase(instance, this.mountainUseCaseProvider.get());
    }
}

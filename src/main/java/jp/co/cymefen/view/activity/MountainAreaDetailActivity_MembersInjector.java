package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import di.Module;

import jp.co.cymefen.domain.usecase.MountainUseCase;

/**
 * Provides only the mountain use case to MountainAreaDetailActivity.
 */
public final class MountainAreaDetailActivity_MembersInjector implements MembersInjector<MountainAreaDetailActivity> {
    private final Module<MountainUseCase> mountainUseCaseProvider;

    public MountainAreaDetailActivity_MembersInjector(Module<MountainUseCase> mountainUseCaseProvider) {
        this.mountainUseCaseProvider = mountainUseCaseProvider;
    }

    public static MembersInjector<MountainAreaDetailActivity> create(Module<MountainUseCase> mountainUseCaseProvider) {
        return new MountainAreaDetailActivity_MembersInjector(mountainUseCaseProvider);
    }

    public static void injectMountainUseCase(MountainAreaDetailActivity mountainAreaDetailActivity, MountainUseCase mountainUseCase) {
        mountainAreaDetailActivity.mountainUseCase = mountainUseCase;
    }

    /**
     * Fetches from the provider on every call, so injecting twice may replace the field with a
     * different instance.
     */
    public void injectMembers(MountainAreaDetailActivity instance) {
        injectMountainUseCase(instance, this.mountainUseCaseProvider.get());
    }
}

/*
 * Hands EditAveragePacePublicTypeActivity its ActivityUseCase. The constructor, or create, keeps a
 * provider, and each injectMembers call takes one value from that provider and writes it into the
 * activity's activityUseCase field through the static injectActivityUseCase.
 */
package jp.co.cymefen.presentation.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class EditAveragePacePublicTypeActivity_MembersInjector implements MembersInjector<EditAveragePacePublicTypeActivity> {
    private final Provider<ActivityUseCase> activityUseCaseProvider;

    public EditAveragePacePublicTypeActivity_MembersInjector(Provider<ActivityUseCase> provider) {
        this.activityUseCaseProvider = provider;
    }

    public static MembersInjector<EditAveragePacePublicTypeActivity> create(Provider<ActivityUseCase> provider) {
        return new EditAveragePacePublicTypeActivity_MembersInjector(provider);
    }

    public void injectMembers(EditAveragePacePublicTypeActivity editAveragePacePublicTypeActivity) {
        injectActivityUseCase(editAveragePacePublicTypeActivity, this.activityUseCaseProvider.get());
    }

    /**
     * Assigns the field directly, so activityUseCase must stay non-private; a caller can also use
     * this to set a value without any provider.
     */
    public static void injectActivityUseCase(EditAveragePacePublicTypeActivity editAveragePacePublicTypeActivity, ActivityUseCase activityUseCase) {
        editAveragePacePublicTypeActivity.activityUseCase = activityUseCase;
    }
}

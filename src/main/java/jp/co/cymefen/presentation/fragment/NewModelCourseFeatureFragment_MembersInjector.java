/*
 * Sets the preferenceRepo field of a NewModelCourseFeatureFragment from a provider held since
 * construction. injectMembers fetches one value and passes it to the static setter.
 */
package jp.co.cymefen.presentation.fragment;

import cc.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

import ra.MembersInjector;

public final class NewModelCourseFeatureFragment_MembersInjector implements MembersInjector<NewModelCourseFeatureFragment> {
    private final Provider<PreferenceRepository> preferenceRepoProvider;

    public NewModelCourseFeatureFragment_MembersInjector(Provider<PreferenceRepository> provider) {
        this.preferenceRepoProvider = provider;
    }

    public static MembersInjector<NewModelCourseFeatureFragment> create(Provider<PreferenceRepository> provider) {
        return new NewModelCourseFeatureFragment_MembersInjector(provider);
    }

    public void injectMembers(NewModelCourseFeatureFragment newModelCourseFeatureFragment) {
        // The provider is asked again on every call; nothing is cached here.
        injectPreferenceRepo(newModelCourseFeatureFragment, this.preferenceRepoProvider.get());
    }

    public static void injectPreferenceRepo(NewModelCourseFeatureFragment newModelCourseFeatureFragment, PreferenceRepository preferenceRepository) {
        // A direct field write, so preferenceRepo cannot be private to the fragment.
        newModelCourseFeatureFragment.preferenceRepo = preferenceRepository;
    }
}

/*
 * Fills the preferenceRepo field of an ArrivalTimeIntroActivity. injectMembers takes a
 * PreferenceRepository from the stored Provider on every call and passes it to the static
 * injectPreferenceRepo, which can also be used directly with an existing repository.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class ArrivalTimeIntroActivity_MembersInjector implements MembersInjector<ArrivalTimeIntroActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public ArrivalTimeIntroActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<ArrivalTimeIntroActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new ArrivalTimeIntroActivity_MembersInjector(preferenceRepoProvider);
  }

  @Override
  public void injectMembers(ArrivalTimeIntroActivity instance) {
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectPreferenceRepo(ArrivalTimeIntroActivity instance,
      PreferenceRepository preferenceRepo) {
    // A direct field write: a null instance throws NullPointerException, and a null repository is
    // stored unchanged.
    instance.preferenceRepo = preferenceRepo;
  }
}

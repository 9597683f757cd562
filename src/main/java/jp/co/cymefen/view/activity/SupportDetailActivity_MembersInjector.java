/*
 * Fills four fields of a SupportDetailActivity from Dagger providers. The constructor, or the
 * static create factory, keeps one Provider per field, and injectMembers calls each provider's get
 * once and hands the result to the matching static setter. The setters write the activity's fields
 * directly, so those fields must stay visible to this package and not be private. Each static
 * setter can also be called alone to set one field without touching the others.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class SupportDetailActivity_MembersInjector implements MembersInjector<SupportDetailActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  public SupportDetailActivity_MembersInjector(Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  /**
   * Does the same as the constructor, but returns the MembersInjector interface type, so callers
   * need not refer to this class.
   */
  public static MembersInjector<SupportDetailActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    return new SupportDetailActivity_MembersInjector(preferenceRepoProvider, userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(SupportDetailActivity instance) {
    // Fields are set in this order: preference repo, user, domo, tooltip. Each get runs once per
    // injectMembers call, and no value is checked, so a null from a provider is stored as is.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectDomoUseCase(SupportDetailActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectPreferenceRepo(SupportDetailActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectToolTipUseCase(SupportDetailActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(SupportDetailActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}

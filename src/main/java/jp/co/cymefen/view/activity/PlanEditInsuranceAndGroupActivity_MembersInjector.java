/*
 * Fills PlanEditInsuranceAndGroupActivity's editor and preferenceRepository fields from two
 * providers. The untyped injectMembers casts its argument and delegates to the typed one. The
 * typed one takes a value from each provider in turn and assigns it through the static helpers,
 * which can also be called directly with ready instances.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditInsuranceAndGroupActivity_MembersInjector implements MembersInjector {
  private final Provider editorProvider;

  private final Provider preferenceRepositoryProvider;

  public PlanEditInsuranceAndGroupActivity_MembersInjector(Provider editorProvider,
      Provider preferenceRepositoryProvider) {
    this.editorProvider = editorProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector create(Provider editorProvider,
      Provider preferenceRepositoryProvider) {
    return new PlanEditInsuranceAndGroupActivity_MembersInjector(editorProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing an object that is not a PlanEditInsuranceAndGroupActivity fails here with a
    // ClassCastException.
    injectMembers((PlanEditInsuranceAndGroupActivity) instance);
  }

  public void injectMembers(PlanEditInsuranceAndGroupActivity instance) {
    // The editor is set before preferenceRepository; if the first provider's get throws, neither
    // field is assigned.
    injectEditor(instance, (PlanPostEditor) editorProvider.get());
    injectPreferenceRepository(instance, (PreferenceRepository) preferenceRepositoryProvider.get());
  }

  public static void injectEditor(PlanEditInsuranceAndGroupActivity instance,
      PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectPreferenceRepository(PlanEditInsuranceAndGroupActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

/*
 * Supplies a PlanEditInsuranceActivity with its PlanPostEditor and PreferenceRepository, matching
 * the group-edit injector field for field. injectMembers pulls one value from each provider in
 * turn and assigns it through a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditInsuranceActivity_MembersInjector implements MembersInjector<PlanEditInsuranceActivity> {
  private final Provider<PlanPostEditor> editorProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Holds providers rather than values, so nothing is created until injectMembers calls get(). A
   * provider may hand back the same object each time or a new one.
   */
  public PlanEditInsuranceActivity_MembersInjector(Provider<PlanPostEditor> editorProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.editorProvider = editorProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<PlanEditInsuranceActivity> create(
      Provider<PlanPostEditor> editorProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PlanEditInsuranceActivity_MembersInjector(editorProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(PlanEditInsuranceActivity instance) {
    // editor is set before preferenceRepository, so a throwing editor provider leaves both fields
    // unset.
    injectEditor(instance, editorProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectEditor(PlanEditInsuranceActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectPreferenceRepository(PlanEditInsuranceActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

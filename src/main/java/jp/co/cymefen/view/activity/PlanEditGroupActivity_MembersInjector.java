/*
 * Fills a PlanEditGroupActivity with a PlanPostEditor and a PreferenceRepository. The two
 * providers are kept from construction and asked for values only when injectMembers runs, editor
 * first and then the repository. Each value goes through a static setter that writes one activity
 * field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditGroupActivity_MembersInjector implements MembersInjector<PlanEditGroupActivity> {
  private final Provider<PlanPostEditor> editorProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PlanEditGroupActivity_MembersInjector(Provider<PlanPostEditor> editorProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.editorProvider = editorProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<PlanEditGroupActivity> create(Provider<PlanPostEditor> editorProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PlanEditGroupActivity_MembersInjector(editorProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(PlanEditGroupActivity instance) {
    // Order matters only on failure: if the editor provider throws, preferenceRepository is never
    // requested or set.
    injectEditor(instance, editorProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectEditor(PlanEditGroupActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  /**
   * Like injectEditor, stores the argument as given, null included, and needs the field to be
   * visible within this package.
   */
  public static void injectPreferenceRepository(PlanEditGroupActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}

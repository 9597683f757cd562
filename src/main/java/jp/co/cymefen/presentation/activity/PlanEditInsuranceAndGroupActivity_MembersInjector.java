/*
 * Fills the editor and preference repository fields of a PlanEditInsuranceAndGroupActivity. Each
 * field has its own source captured at construction. injectMembers fetches from both with get(),
 * casts each result and writes it through the matching static setter, editor first.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditInsuranceAndGroupActivity_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;
    private final M5.a_2 preferenceRepositoryProvider;

    public PlanEditInsuranceAndGroupActivity_MembersInjector(M5.a_2 editorProvider, M5.a_2 preferenceRepositoryProvider) {
        this.editorProvider = editorProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    public static a_2 create(M5.a_2 editorProvider, M5.a_2 preferenceRepositoryProvider) {
        return new PlanEditInsuranceAndGroupActivity_MembersInjector(editorProvider, preferenceRepositoryProvider);
    }

    /**
     * Each static setter assigns without a null check. A null argument leaves the field null, and
     * a null activity throws NullPointerException.
     */
    public static void injectEditor(PlanEditInsuranceAndGroupActivity planEditInsuranceAndGroupActivity, PlanPostEditor planPostEditor) {
        planEditInsuranceAndGroupActivity.editor = planPostEditor;
    }

    public static void injectPreferenceRepository(PlanEditInsuranceAndGroupActivity planEditInsuranceAndGroupActivity, PreferenceRepository preferenceRepository) {
        planEditInsuranceAndGroupActivity.preferenceRepository = preferenceRepository;
    }

    /**
     * Untyped entry point that delegates to the typed overload after a cast, which throws
     * ClassCastException for any other class.
     */
    public void injectMembers(Object instance) {
        injectMembers((PlanEditInsuranceAndGroupActivity) instance);
    }

    public void injectMembers(PlanEditInsuranceAndGroupActivity planEditInsuranceAndGroupActivity) {
        injectEditor(planEditInsuranceAndGroupActivity, (PlanPostEditor) this.editorProvider.get());
        injectPreferenceRepository(planEditInsuranceAndGroupActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }
}

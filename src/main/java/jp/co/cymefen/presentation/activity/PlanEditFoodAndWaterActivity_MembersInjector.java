/*
 * Fills the single editor field of a PlanEditFoodAndWaterActivity. injectMembers calls get() on
 * the stored source, casts the result to PlanPostEditor and assigns it through the static
 * injectEditor setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditFoodAndWaterActivity_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;

    public PlanEditFoodAndWaterActivity_MembersInjector(M5.a_2 editorProvider) {
        this.editorProvider = editorProvider;
    }

    public static a_2 create(M5.a_2 editorProvider) {
        return new PlanEditFoodAndWaterActivity_MembersInjector(editorProvider);
    }

    public static void injectEditor(PlanEditFoodAndWaterActivity instance, PlanPostEditor editor) {
        instance.editor = editor;
    }

    /**
     * Casts the untyped instance, so passing any other object throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((PlanEditFoodAndWaterActivity) instance);
    }

    public void injectMembers(PlanEditFoodAndWaterActivity instance) {
        injectEditor(instance, (PlanPostEditor) this.editorProvider.get());
    }
}

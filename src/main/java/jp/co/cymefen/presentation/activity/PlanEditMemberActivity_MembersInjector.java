/*
 * Fills the editor and user use-case fields of a PlanEditMemberActivity, reading each from the
 * source passed to the constructor. injectMembers calls get() on both sources, casts the results
 * to PlanPostEditor and UserUseCase, and assigns them through the static setters, editor first.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditMemberActivity_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;
    private final M5.a_2 userUseCaseProvider;

    public PlanEditMemberActivity_MembersInjector(M5.a_2 editorProvider, M5.a_2 userUseCaseProvider) {
        this.editorProvider = editorProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(M5.a_2 editorProvider, M5.a_2 userUseCaseProvider) {
        return new PlanEditMemberActivity_MembersInjector(editorProvider, userUseCaseProvider);
    }

    public static void injectEditor(PlanEditMemberActivity instance, PlanPostEditor editor) {
        instance.editor = editor;
    }

    public static void injectUserUseCase(PlanEditMemberActivity instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((PlanEditMemberActivity) instance);
    }

    /**
     * Both get() calls run on each injection, so whether two activities share an editor depends
     * only on what the sources return.
     */
    public void injectMembers(PlanEditMemberActivity instance) {
        injectEditor(instance, (PlanPostEditor) this.editorProvider.get());
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }
}

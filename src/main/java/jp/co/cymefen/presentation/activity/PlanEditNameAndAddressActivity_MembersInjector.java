/*
 * Fills the user use-case and editor fields of a PlanEditNameAndAddressActivity. The constructor,
 * like create, takes the user source first and the editor source second, the reverse of the field
 * declaration order. injectMembers then reads each source with get(), casts the result and stores
 * it through the static setters, user use case first.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.u0_2;

public final class PlanEditNameAndAddressActivity_MembersInjector implements a_2 {
    private final M5.a_2 editorProvider;
    private final M5.a_2 userUseCaseProvider;

    public PlanEditNameAndAddressActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 editorProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.editorProvider = editorProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 editorProvider) {
        return new PlanEditNameAndAddressActivity_MembersInjector(userUseCaseProvider, editorProvider);
    }

    public static void injectEditor(PlanEditNameAndAddressActivity planEditNameAndAddressActivity, PlanPostEditor planPostEditor) {
        planEditNameAndAddressActivity.editor = planPostEditor;
    }

    public static void injectUserUseCase(PlanEditNameAndAddressActivity planEditNameAndAddressActivity, u0_2 userUseCase) {
        planEditNameAndAddressActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((PlanEditNameAndAddressActivity) instance);
    }

    /**
     * If the first cast throws, the editor field is not assigned by this call.
     */
    public void injectMembers(PlanEditNameAndAddressActivity planEditNameAndAddressActivity) {
        injectUserUseCase(planEditNameAndAddressActivity, (u0_2) this.userUseCaseProvider.get());
        injectEditor(planEditNameAndAddressActivity, (PlanPostEditor) this.editorProvider.get());
    }
}

/*
 * Fills the three use-case fields of a PlanEditCymefenMemberActivity from three sources held since
 * construction. injectMembers calls get() on each source, casts the result to the type of its
 * field, and passes it to a matching static setter. That setter writes straight into the
 * activity's field. The sources are read in user, plan, then phone-number order.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.U_2;
import jp.co.cymefen.domain.usecase.W_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class PlanEditCymefenMemberActivity_MembersInjector implements a_2 {
    private final M5.a_2 phoneNumberUseCaseProvider;
    private final M5.a_2 planUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Keep the argument order the same here and in create: user, plan, then phone-number source,
     * which differs from the field declaration order. Because all three parameters share one type,
     * a swap compiles, and it only fails later as a ClassCastException in injectMembers.
     */
    public PlanEditCymefenMemberActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 planUseCaseProvider, M5.a_2 phoneNumberUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.planUseCaseProvider = planUseCaseProvider;
        this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 planUseCaseProvider, M5.a_2 phoneNumberUseCaseProvider) {
        return new PlanEditCymefenMemberActivity_MembersInjector(userUseCaseProvider, planUseCaseProvider, phoneNumberUseCaseProvider);
    }

    public static void injectPhoneNumberUseCase(PlanEditCymefenMemberActivity planEditCymefenMemberActivity, U_2 phoneNumberUseCase) {
        planEditCymefenMemberActivity.phoneNumberUseCase = phoneNumberUseCase;
    }

    public static void injectPlanUseCase(PlanEditCymefenMemberActivity planEditCymefenMemberActivity, W_2 planUseCase) {
        planEditCymefenMemberActivity.planUseCase = planUseCase;
    }

    public static void injectUserUseCase(PlanEditCymefenMemberActivity planEditCymefenMemberActivity, u0_2 userUseCase) {
        planEditCymefenMemberActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((PlanEditCymefenMemberActivity) instance);
    }

    /**
     * get() is called anew on every invocation. If a cast throws, the fields after it are not
     * assigned by this call.
     */
    public void injectMembers(PlanEditCymefenMemberActivity planEditCymefenMemberActivity) {
        injectUserUseCase(planEditCymefenMemberActivity, (u0_2) this.userUseCaseProvider.get());
        injectPlanUseCase(planEditCymefenMemberActivity, (W_2) this.planUseCaseProvider.get());
        injectPhoneNumberUseCase(planEditCymefenMemberActivity, (U_2) this.phoneNumberUseCaseProvider.get());
    }
}

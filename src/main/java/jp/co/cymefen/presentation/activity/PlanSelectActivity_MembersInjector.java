/*
 * Fills the log and plan use-case fields of a PlanSelectActivity from two sources held since
 * construction, in log-then-plan order. injectMembers calls get() on each source, casts the result
 * to the field's type and assigns it through the static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.W_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class PlanSelectActivity_MembersInjector implements a_2 {
    private final M5.a_2 logUseCaseProvider;
    private final M5.a_2 planUseCaseProvider;

    public PlanSelectActivity_MembersInjector(M5.a_2 logUseCaseProvider, M5.a_2 planUseCaseProvider) {
        this.logUseCaseProvider = logUseCaseProvider;
        this.planUseCaseProvider = planUseCaseProvider;
    }

    public static a_2 create(M5.a_2 logUseCaseProvider, M5.a_2 planUseCaseProvider) {
        return new PlanSelectActivity_MembersInjector(logUseCaseProvider, planUseCaseProvider);
    }

    public static void injectLogUseCase(PlanSelectActivity planSelectActivity, x_2 logUseCase) {
        planSelectActivity.logUseCase = logUseCase;
    }

    public static void injectPlanUseCase(PlanSelectActivity planSelectActivity, W_2 planUseCase) {
        planSelectActivity.planUseCase = planUseCase;
    }

    /**
     * Lets a caller holding only an Object reference inject, at the cost of a ClassCastException
     * for any other class.
     */
    public void injectMembers(Object instance) {
        injectMembers((PlanSelectActivity) instance);
    }

    public void injectMembers(PlanSelectActivity planSelectActivity) {
        injectLogUseCase(planSelectActivity, (x_2) this.logUseCaseProvider.get());
        injectPlanUseCase(planSelectActivity, (W_2) this.planUseCaseProvider.get());
    }
}

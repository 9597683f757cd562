/*
 * Declares the one method that injects a PlanEditNameAndAddressActivity's dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditNameAndAddressActivity_GeneratedInjector {
    void injectPlanEditNameAndAddressActivity(PlanEditNameAndAddressActivity planEditNameAndAddressActivity);
}

/*
 * Declares one method that takes a PlanEditEquipmentActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PlanEditEquipmentActivity_GeneratedInjector {
  void injectPlanEditEquipmentActivity(PlanEditEquipmentActivity activity);
}

/*
 * Declares one method that receives a PlanEditEquipmentActivity whose fields are to be filled.
 */
package jp.co.cymefen.presentation.activity;

public interface PlanEditEquipmentActivity_GeneratedInjector {
  void injectPlanEditEquipmentActivity(PlanEditEquipmentActivity planEditEquipmentActivity);
}

/*
 * Declares one void method that receives a SupportCompleteActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportCompleteActivity_GeneratedInjector {
  void injectSupportCompleteActivity(SupportCompleteActivity supportCompleteActivity);
}

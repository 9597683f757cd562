/*
 * Declares one void method that receives a SupportDetailActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface SupportDetailActivity_GeneratedInjector {
  void injectSupportDetailActivity(SupportDetailActivity supportDetailActivity);
}

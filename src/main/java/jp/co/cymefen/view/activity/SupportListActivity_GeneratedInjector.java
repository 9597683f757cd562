package jp.co.cymefen.view.activity;

/**
 * Single-method interface for injecting fields into a SupportListActivity.
 */
public interface SupportListActivity_GeneratedInjector {
  void injectSupportListActivity(SupportListActivity supportListActivity);
}

package jp.co.cymefen.presentation.activity;

// Implemented by the generated Hilt component to inject AccountEditActivity.
public interface AccountEditActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from the Hilt base class's inject().
   */
  void injectAccountEditActivity(AccountEditActivity activity);

}

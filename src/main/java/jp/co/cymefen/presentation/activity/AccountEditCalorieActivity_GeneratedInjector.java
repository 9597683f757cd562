package jp.co.cymefen.presentation.activity;

// Implemented by the generated Hilt component to inject AccountEditCalorieActivity.
public interface AccountEditCalorieActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from the Hilt base class's inject().
   */
  void injectAccountEditCalorieActivity(AccountEditCalorieActivity activity);

}

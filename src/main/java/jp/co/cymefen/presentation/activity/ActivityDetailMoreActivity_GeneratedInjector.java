package jp.co.cymefen.presentation.activity;

// Implemented by the generated Hilt component to inject ActivityDetailMoreActivity.
public interface ActivityDetailMoreActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from the Hilt base class's inject().
   */
  void injectActivityDetailMoreActivity(ActivityDetailMoreActivity activity);

}

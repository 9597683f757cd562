package jp.co.cymefen.presentation.activity;

// Implemented by the generated Hilt component to inject HelloCommunicationSettingActivity.
public interface HelloCommunicationSettingActivity_GeneratedInjector {
  /**
   * Called once per activity instance, from the Hilt base class's inject().
   */
  void injectHelloCommunicationSettingActivity(HelloCommunicationSettingActivity activity);

}

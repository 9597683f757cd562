/*
 * Declares one method taking a PersonalInformationActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface PersonalInformationActivity_GeneratedInjector {
  void injectPersonalInformationActivity(PersonalInformationActivity personalInformationActivity);
}

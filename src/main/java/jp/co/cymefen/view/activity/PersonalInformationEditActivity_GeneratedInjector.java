/*
 * Declares one method that takes a PersonalInformationEditActivity for injection.
 */
package jp.co.cymefen.view.activity;

public interface PersonalInformationEditActivity_GeneratedInjector {
  void injectPersonalInformationEditActivity(PersonalInformationEditActivity activity);
}

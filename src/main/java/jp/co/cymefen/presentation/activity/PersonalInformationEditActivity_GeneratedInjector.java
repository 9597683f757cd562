/*
 * Declares a single void method whose only argument is a PersonalInformationEditActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface PersonalInformationEditActivity_GeneratedInjector {
    void injectPersonalInformationEditActivity(PersonalInformationEditActivity personalInformationEditActivity);
}

/*
 * Declares one void method that accepts a PersonalInformationActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface PersonalInformationActivity_GeneratedInjector {
    void injectPersonalInformationActivity(PersonalInformationActivity personalInformationActivity);
}

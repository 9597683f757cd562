/*
 * Declares the component method that injects a GenderAndBirthdayDialogFragment's fields.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface GenderAndBirthdayDialogFragment_GeneratedInjector {
    void injectGenderAndBirthdayDialogFragment(GenderAndBirthdayDialogFragment genderAndBirthdayDialogFragment);
}

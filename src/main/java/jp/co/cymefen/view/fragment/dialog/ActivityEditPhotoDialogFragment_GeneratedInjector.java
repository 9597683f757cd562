/*
 * Declares the component method that injects an ActivityEditPhotoDialogFragment's fields.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface ActivityEditPhotoDialogFragment_GeneratedInjector {
    void injectActivityEditPhotoDialogFragment(ActivityEditPhotoDialogFragment activityEditPhotoDialogFragment);
}

/*
 * Callbacks fired when a coach mark appears and when it is dismissed.
 */
package jp.co.cymefen.presentation.view.coarchmark;

public interface ICoachMarkListener {
    void onCoachMarkDisplayed();

    void onCoachMarkDismissed();
}

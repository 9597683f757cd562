/*
 * Callback told when a coach mark has been displayed.
 */
package jp.co.cymefen.view.customview.coarchmark;

public interface ICoachMarkListener {
    void onCoachMarkDisplayed();
}

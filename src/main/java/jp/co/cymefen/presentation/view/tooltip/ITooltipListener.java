/*
 * Callback interface with one method for each tooltip event: displayed and dismissed.
 */
package jp.co.cymefen.presentation.view.tooltip;

public interface ITooltipListener {
    void onTooltipDismissed();

    void onTooltipDisplayed();
}

/*
 * Declares what a checkable single-line row supports: text, check mark visibility and state, and
 * divider visibility.
 */
package jp.co.cymefen.presentation.view.internal;

public interface CheckableSingleLineViewInterface {
    void setText(String text);
    void hideCheckMark();
    void showCheckMark();
    void setCheckMarkVisibility(boolean visible);
    boolean isChecked();
    void hideDivider();
    void showDivider();
    void setDividerVisibility(boolean visible);
}

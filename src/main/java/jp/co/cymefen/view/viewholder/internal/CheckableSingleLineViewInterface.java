/*
 * A one-line row's text, its checked state, and whether its check mark and divider show.
 */
package jp.co.cymefen.view.viewholder.internal;

public interface CheckableSingleLineViewInterface {
    void showCheckMark();

    void hideDivider();

    boolean isChecked();

    void setText(String text);

    void setCheckMarkVisibility(boolean visible);

    void setDividerVisibility(boolean visible);

    void showDivider();

}

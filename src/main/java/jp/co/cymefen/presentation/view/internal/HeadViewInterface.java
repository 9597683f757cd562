/*
 * Declares the setters for a section header: title, see-more text and its click listener, and
 * divider visibility.
 */
package jp.co.cymefen.presentation.view.internal;

import android.view.View;

public interface HeadViewInterface {
    void setText(String text);
    void setSeeMoreText(String seeMoreText);
    void setOnClickSeeMoreListener(View.OnClickListener listener);
    void setDividerVisibility(boolean visible);
}

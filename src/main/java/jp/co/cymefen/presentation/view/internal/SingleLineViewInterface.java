/*
 * Declares the setters for a single-line row: touchable background, text, icon by resource or
 * Drawable, icon visibility and tint, and divider visibility.
 */
package jp.co.cymefen.presentation.view.internal;

import android.graphics.drawable.Drawable;

public interface SingleLineViewInterface {
    void setBackgroundTouchable(boolean touchable);
    void setText(String text);
    void setIcon(int iconResId);
    void setIcon(Drawable iconDrawable);
    void setIconVisibility(boolean visible);
    /**
     * The argument is a color resource ID.
     */
    void setIconTintColor(int iconTintColorResId);
    void clearIconTintColor();
    void setDividerVisibility(boolean visible);
}

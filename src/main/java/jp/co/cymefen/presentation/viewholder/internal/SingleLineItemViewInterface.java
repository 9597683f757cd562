/*
 * Setters for a one-line list row: its text, an icon given as an int or a Drawable, the icon's
 * tint and visibility, and whether its background responds to touch.
 */
package jp.co.cymefen.presentation.viewholder.internal;

import android.graphics.drawable.Drawable;

public interface SingleLineItemViewInterface {
    void setIcon(int icon);

    void setIconTintColor(int color);

    void clearIconTintColor();

    void setText(String text);

    void setIconVisibility(boolean visible);

    void setIcon(Drawable icon);

    void setBackgroundTouchable(boolean isClickable);
}

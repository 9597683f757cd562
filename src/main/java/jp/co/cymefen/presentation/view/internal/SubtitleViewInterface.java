/*
 * Declares the setters for a subtitle row: background and touchability, primary and detail text,
 * detail accent styling, an image, and divider visibility.
 */
package jp.co.cymefen.presentation.view.internal;

public interface SubtitleViewInterface {
    void setBackgroundResource(int colorResId);
    void setBackgroundTouchable(boolean touchable);
    void setText(String text);
    void setDetailText(String text);
    void setDetailTextAccentColor(boolean isAccent);
    void setImageResource(int imageResId);
    void setDividerVisibility(boolean isVisible);
}

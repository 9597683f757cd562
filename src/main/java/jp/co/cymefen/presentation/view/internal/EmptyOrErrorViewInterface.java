/*
 * Declares how an empty or error list state is configured and drawn: text and description setters,
 * background, an optional action button and its color, a search-mode flag, and render, which takes
 * either null or a Throwable.
 */
package jp.co.cymefen.presentation.view.internal;

import android.view.View;

public interface EmptyOrErrorViewInterface {
    void render(Throwable error);
    /**
     * The string is shown as the title exactly as given, in place of the formatted content name.
     */
    void setTexts(String description, int descriptionResId);
    void setTexts(int contentNameResId, int descriptionResId);
    void setTexts(int contentNameResId, int descriptionResId, int searchDescriptionResId);
    void setBackgroundResource(int backgroundResId);
    void setButton(int textResId, View.OnClickListener listener);
    void setButtonColor(int colorResId);
    void setSearchMode(boolean isSearchMode);
}

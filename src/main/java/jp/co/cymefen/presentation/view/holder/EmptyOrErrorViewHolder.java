/*
 * Shows a list's empty-state or error row as a RecyclerView view holder and passes each
 * EmptyOrErrorViewInterface call to an EmptyOrErrorViewPresenter over the same view. setTexts and
 * setSearchMode only store values, and render is the call that writes the title, description and
 * image from them. Configuration therefore has to come before render, while setBackgroundResource
 * and the button setters change the views right away.
 */
package jp.co.cymefen.presentation.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.view.internal.EmptyOrErrorViewInterface;
import jp.co.cymefen.presentation.view.internal.EmptyOrErrorViewPresenter;

public class EmptyOrErrorViewHolder extends RecyclerView.ViewHolder implements EmptyOrErrorViewInterface {
    /**
     * This is the only way to build the holder, because the constructor is private.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_or_error, parent, false);
        return new EmptyOrErrorViewHolder(view);
    }

    private EmptyOrErrorViewPresenter presenter;

    private EmptyOrErrorViewHolder(View itemView) {
        super(itemView);
        presenter = new EmptyOrErrorViewPresenter(itemView);
    }

    /**
     * Null draws the empty state. A Throwable draws the error state, with its title and message
     * chosen from the error's type.
     */
    @Override
    public void render(Throwable error) {
        presenter.render(error);
    }

    @Override
    public void setTexts(String text, int descriptionResId) {
        presenter.setTexts(text, descriptionResId);
    }

    @Override
    public void setTexts(int contentNameResId, int descriptionResId) {
        presenter.setTexts(contentNameResId, descriptionResId);
    }

    @Override
    public void setTexts(int contentNameResId, int descriptionResId, int searchDescriptionResId) {
        presenter.setTexts(contentNameResId, descriptionResId, searchDescriptionResId);
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        presenter.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setButton(int textResId, View.OnClickListener listener) {
        presenter.setButton(textResId, listener);
    }

    @Override
    public void setButtonColor(int colorResId) {
        presenter.setButtonColor(colorResId);
    }

    /**
     * Takes effect only at the next render, which then uses the search format string and the
     * search description.
     */
    @Override
    public void setSearchMode(boolean isSearchMode) {
        presenter.setSearchMode(isSearchMode);
    }
}

/*
 * Wraps a single-line row with an icon, text and divider as a RecyclerView view holder. Every
 * SingleLineViewInterface call goes to a SingleLineViewPresenter created over the same item view.
 * The icon calls depend on each other: setting an icon re-shows a GONE image view, and a tint
 * applies only once a drawable is present, so set the icon before its tint.
 */
package jp.co.cymefen.presentation.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.view.internal.SingleLineViewInterface;
import jp.co.cymefen.presentation.view.internal.SingleLineViewPresenter;

public class SingleLineViewHolder extends RecyclerView.ViewHolder implements SingleLineViewInterface {
    /**
     * The parent's context is used both for inflation and for the presenter, which uses it to
     * resolve color resources.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_single_line, parent, false);
        return new SingleLineViewHolder(context, view);
    }

    private SingleLineViewPresenter presenter;

    public SingleLineViewHolder(Context context, View itemView) {
        super(itemView);
        presenter = new SingleLineViewPresenter(context, itemView);
    }

    @Override
    public void setBackgroundTouchable(boolean isTouchable) {
        presenter.setBackgroundTouchable(isTouchable);
    }

    @Override
    public void setText(String text) {
        presenter.setText(text);
    }

    @Override
    public void setIcon(int iconResId) {
        presenter.setIcon(iconResId);
    }

    @Override
    public void setIcon(Drawable iconDrawable) {
        presenter.setIcon(iconDrawable);
    }

    @Override
    public void setIconVisibility(boolean visible) {
        presenter.setIconVisibility(visible);
    }

    /**
     * Takes a color resource ID, not a color value. The presenter resolves it and ignores the call
     * when the image view has no drawable yet.
     */
    @Override
    public void setIconTintColor(int iconTintColorResId) {
        presenter.setIconTintColor(iconTintColorResId);
    }

    /**
     * Needed on a reused row, because the tint stays through later setIcon calls.
     */
    @Override
    public void clearIconTintColor() {
        presenter.clearIconTintColor();
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        presenter.setDividerVisibility(visible);
    }
}

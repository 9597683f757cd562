/*
 * Wraps an inflated checkable single-line row as a RecyclerView view holder. Each
 * CheckableSingleLineViewInterface call is passed unchanged to a CheckableSingleLineViewPresenter
 * built over the same item view. The check state lives only in the check image's visibility, which
 * the presenter controls, so a recycled holder keeps the previous item's state until it is set
 * again.
 */
package jp.co.cymefen.presentation.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.view.internal.CheckableSingleLineViewInterface;
import jp.co.cymefen.presentation.view.internal.CheckableSingleLineViewPresenter;

public class CheckableSingleLineViewHolder extends RecyclerView.ViewHolder implements CheckableSingleLineViewInterface {
    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the row itself while layout
     * params still resolve against the parent.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_checkable_single_line, parent, false);
        return new CheckableSingleLineViewHolder(context, view);
    }

    /**
     * Created once per holder and reused on every bind, so text, check and divider settings carry
     * over from the last item shown.
     */
    private CheckableSingleLineViewPresenter presenter;

    public CheckableSingleLineViewHolder(Context context, View itemView) {
        super(itemView);
        presenter = new CheckableSingleLineViewPresenter(context, itemView);
    }

    @Override
    public void setText(String text) {
        presenter.setText(text);
    }

    @Override
    public void hideCheckMark() {
        presenter.hideCheckMark();
    }

    @Override
    public void showCheckMark() {
        presenter.showCheckMark();
    }

    @Override
    public void setCheckMarkVisibility(boolean visible) {
        presenter.setCheckMarkVisibility(visible);
    }

    /**
     * Reads the state back from the view, so it reflects whatever the last show, hide or set call
     * left on this row.
     */
    @Override
    public boolean isChecked() {
        return presenter.isChecked();
    }

    @Override
    public void hideDivider() {
        presenter.hideDivider();
    }

    @Override
    public void showDivider() {
        presenter.showDivider();
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        presenter.setDividerVisibility(visible);
    }
}

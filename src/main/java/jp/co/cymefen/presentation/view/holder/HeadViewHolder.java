/*
 * Wraps a section header row with a title, see-more text and a divider as a RecyclerView view
 * holder, and forwards each HeadViewInterface call to a HeadViewPresenter.
 */
package jp.co.cymefen.presentation.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.view.internal.HeadViewInterface;
import jp.co.cymefen.presentation.view.internal.HeadViewPresenter;

public class HeadViewHolder extends RecyclerView.ViewHolder implements HeadViewInterface {
    /**
     * Sole factory: the constructor is private, so the view is always inflated with the parent's
     * context and not attached.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_head, parent, false);
        return new HeadViewHolder(context, view);
    }

    private HeadViewPresenter presenter;

    private HeadViewHolder(Context context, View itemView) {
        super(itemView);
        presenter = new HeadViewPresenter(context, itemView);
    }

    @Override
    public void setText(String title) {
        presenter.setText(title);
    }

    @Override
    public void setSeeMoreText(String seeMoreTitle) {
        presenter.setSeeMoreText(seeMoreTitle);
    }

    /**
     * Setting the listener also makes the see-more text visible. No method in this interface hides
     * it again on a reused row.
     */
    @Override
    public void setOnClickSeeMoreListener(View.OnClickListener listener) {
        presenter.setOnClickSeeMoreListener(listener);
    }

    @Override
    public void setDividerVisibility(boolean isVisible) {
        presenter.setDividerVisibility(isVisible);
    }
}

/*
 * Binds a single-line row that has text, a delete icon and a divider, working on the views
 * directly instead of through a presenter. The constructor looks up the three child views once and
 * tints the delete icon with the accent color from BitmapDescriptorHelper. Per bind, callers set
 * the text and the two visibilities, and they can get the icon view through getDeleteImageView.
 */
package jp.co.cymefen.presentation.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.util.BitmapDescriptorHelper;

public class DeletableSingleLineViewHolder extends RecyclerView.ViewHolder {
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_deletable_single_line, parent, false);
        return new DeletableSingleLineViewHolder(context, view);
    }

    private Context context;
    private TextView textView;
    private ImageView deleteImageView;
    private View divider;

    public DeletableSingleLineViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.textView = itemView.findViewById(R.id.list_item_deletable_single_line_text_view);
        this.deleteImageView = itemView.findViewById(R.id.list_item_deletable_single_line_check_image_view);
        this.divider = itemView.findViewById(R.id.list_item_deletable_single_line_divider);
        this.deleteImageView.setColorFilter(BitmapDescriptorHelper.getAccentColor(context));
    }

    /**
     * Returns the icon view to callers; the holder attaches no listener to it itself.
     */
    public ImageView getDeleteImageView() {
        return deleteImageView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space reserved in the layout while it is hidden.
     */
    public void setDeleteMarkVisibility(boolean visible) {
        deleteImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The divider uses GONE, unlike the delete mark, so its space collapses when it is hidden.
     */
    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

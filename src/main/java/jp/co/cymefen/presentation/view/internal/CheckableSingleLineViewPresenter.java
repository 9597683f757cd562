/*
 * Drives the views of a checkable single-line row. The constructor finds the text, check image and
 * divider in the item view and tints the check with the accent color, and each method then changes
 * or reads one view. No separate checked flag is kept; the state is read back from the check
 * image's visibility.
 */
package jp.co.cymefen.presentation.view.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.util.BitmapDescriptorHelper;

public class CheckableSingleLineViewPresenter implements CheckableSingleLineViewInterface {
    private Context context;
    private TextView textView;
    private ImageView checkImageView;
    private View divider;

    public CheckableSingleLineViewPresenter(Context context, View itemView) {
        this.context = context;
        this.textView = itemView.findViewById(R.id.list_item_checkable_single_line_text_view);
        this.checkImageView = itemView.findViewById(R.id.list_item_checkable_single_line_check_image_view);
        this.divider = itemView.findViewById(R.id.list_item_checkable_single_line_divider);
        this.checkImageView.setColorFilter(BitmapDescriptorHelper.getAccentColor(context));
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void hideCheckMark() {
        // INVISIBLE keeps the check mark's layout space, so rows look the same whether checked or
        // not.
        checkImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCheckMark() {
        checkImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCheckMarkVisibility(boolean visible) {
        checkImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isChecked() {
        // Only VISIBLE counts as checked. INVISIBLE and GONE both read as unchecked.
        return checkImageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideDivider() {
        // The divider uses GONE, unlike the check mark, so hiding it removes its space from the
        // layout.
        divider.setVisibility(View.GONE);
    }

    @Override
    public void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Drives a single-line row's background, icon, text and divider, looking up the four views once in
 * the constructor. setIconVisibility can hide the image view, but setIcon brings it back through
 * showImageViewIfNeed. setIconTintColor does the same only when a drawable is already set. A tint
 * stays on the image view until clearIconTintColor.
 */
package jp.co.cymefen.presentation.view.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.cymefen.R;
import jp.co.cymefen.util.ViewUtils;

public class SingleLineViewPresenter implements SingleLineViewInterface {
    private Context context;
    private View bgLayout;
    private ImageView imageView;
    private TextView textView;
    private View divider;

    public SingleLineViewPresenter(Context context, View itemView) {
        this.context = context;
        this.bgLayout = itemView.findViewById(R.id.list_item_single_line_layout);
        this.imageView = itemView.findViewById(R.id.list_item_single_line_image_view);
        this.textView = itemView.findViewById(R.id.list_item_single_line_text_view);
        this.divider = itemView.findViewById(R.id.list_item_single_line_divider);
    }

    @Override
    public void setBackgroundTouchable(boolean touchable) {
        // The touchable flag and the white color resource go to ViewUtils, and the resource ID it
        // returns becomes the layout's background.
        bgLayout.setBackgroundResource(ViewUtils.getTouchableBackground(context, touchable, R.color.white));
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setIcon(int iconResId) {
        // Re-shows a GONE image view, so an earlier setIconVisibility(false) is undone by setting
        // an icon.
        showImageViewIfNeed();
        imageView.setImageResource(iconResId);
    }

    @Override
    public void setIcon(Drawable iconDrawable) {
        showImageViewIfNeed();
        imageView.setImageDrawable(iconDrawable);
    }

    @Override
    public void setIconVisibility(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIconTintColor(int iconTintColorResId) {
        // Without a drawable the call does nothing, and the view is not shown either, so call
        // setIcon first.
        if (imageView.getDrawable() != null) {
            showImageViewIfNeed();
            imageView.setColorFilter(ContextCompat.getColor(context, iconTintColorResId));
        }
    }

    @Override
    public void clearIconTintColor() {
        // Removes the filter from setIconTintColor. Without this call, the tint stays on any icon
        // set later.
        imageView.clearColorFilter();
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showImageViewIfNeed() {
        // Only GONE is changed, so an INVISIBLE image view stays invisible.
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}

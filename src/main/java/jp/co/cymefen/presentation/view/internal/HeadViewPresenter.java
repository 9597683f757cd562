/*
 * Drives a section header's title, see-more text and divider, looking up the three views once in
 * the constructor. Each method changes a single view, and setting the see-more listener also
 * reveals that text.
 */
package jp.co.cymefen.presentation.view.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.cymefen.R;

public class HeadViewPresenter implements HeadViewInterface {
    private TextView textView;
    private TextView seeMoreTextView;
    private View divider;

    public HeadViewPresenter(Context context, View itemView) {
        this.textView = itemView.findViewById(R.id.list_item_head_text_view);
        this.seeMoreTextView = itemView.findViewById(R.id.list_item_head_see_more_text_view);
        this.divider = itemView.findViewById(R.id.list_item_head_divider);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setSeeMoreText(String text) {
        seeMoreTextView.setText(text);
    }

    @Override
    public void setOnClickSeeMoreListener(View.OnClickListener listener) {
        // The text is made visible only here, so setSeeMoreText alone leaves its visibility as the
        // layout or an earlier call set it.
        seeMoreTextView.setVisibility(View.VISIBLE);
        seeMoreTextView.setOnClickListener(listener);
    }

    @Override
    public void setDividerVisibility(boolean isVisible) {
        // GONE removes the divider's space from the layout when it is hidden.
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Inflates a small section header. When the XML attribute at styleable index 0 holds non-empty
 * text, that text goes into the header's text view; otherwise the layout's own text stays.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;

public class PlanEditSmallHeaderView extends RelativeLayout {

    public PlanEditSmallHeaderView(Context context) {
        super(context);
        initView(null);
    }

    public PlanEditSmallHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PlanEditSmallHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PlanEditSmallHeaderView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        RelativeLayout.inflate(getContext(), R.layout.view_plan_edit_small_header, this);

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.PlanEditSmallHeaderView);

        CharSequence text = typedArray.getText(0);
        if (!TextUtils.isEmpty(text)) {
            // This view has no parent during construction, so getRootView() is this view and the
            // search stays within the inflated header.
            TextView textView = this.getRootView().findViewById(R.id.list_item_head_text_view);
                textView.setText(text);
        }

        // Recycling returns the TypedArray once its single value has been read.
        typedArray.recycle();
    }
}

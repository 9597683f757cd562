/*
 * Builds a plan-edit header from a layout with a title and a button. Title text, button text and
 * button visibility come from XML attributes at styleable indices 0, 1 and 2, and
 * setButtonClickListener wires the button afterwards.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;

public class PlanEditHeaderView extends RelativeLayout {

    private Button button;

    public PlanEditHeaderView(Context context) {
        super(context);
        initView(null);
    }

    public PlanEditHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PlanEditHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PlanEditHeaderView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        RelativeLayout.inflate(getContext(), R.layout.view_plan_edit_header, this);

        // During construction this view has no parent yet, so getRootView() returns this view and
        // the lookups search the layout just inflated.
        TextView textView = this.getRootView().findViewById(R.id.view_plan_header_primary_text);
        button = this.getRootView().findViewById(R.id.view_plan_header_button);

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.PlanEditHeaderView);

        CharSequence text = typedArray.getText(0);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text.toString());
        }

        text = typedArray.getText(1);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text.toString());
        }

        // When attributes exist but this one is absent, the default false makes the button
        // INVISIBLE, which still keeps its space; views created in code skip this and keep the
        // layout's visibility.
        boolean showButton = typedArray.getBoolean(2, false);
        button.setVisibility(showButton ? VISIBLE : INVISIBLE);

        typedArray.recycle();
    }

    public void setButtonClickListener(OnClickListener l) {
        button.setOnClickListener(l);
    }
}

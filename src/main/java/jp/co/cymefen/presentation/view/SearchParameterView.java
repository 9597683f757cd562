/*
 * Shows one search condition as a key label, a value label and a clear button, and reports taps to
 * one OnEventListener. Text reaches the value label only through setValueText, which treats null
 * or empty as no value: it then shows the select_nothing string and hides the clear button, and
 * otherwise shows the text and the button. Tapping clear runs that same path with null before
 * telling the listener, while tapping the clickable layout only notifies it. Each child is looked
 * up once at construction and null-checked, so a layout lacking one of the ids just skips that
 * part.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;

public class SearchParameterView extends RelativeLayout {
    private ImageButton clearImageButton;
    private TextView keyTextView;
    private TextView valueTextView;
    private View divider;
    private OnEventListener listener;

    public SearchParameterView(Context context) {
        super(context);
        initView(null);
    }

    public SearchParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SearchParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public SearchParameterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    /**
     * Builds the children and wires taps before touching attributes, so a view created in code
     * (attrs null) keeps the layout's own texts and button visibility.
     */
    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_search_parameter, this);

        keyTextView = ((TextView) findViewById(R.id.view_search_parameter_primary_text));
        valueTextView = ((TextView) findViewById(R.id.view_search_parameter_secondary_text));
        clearImageButton = ((ImageButton) findViewById(R.id.view_search_parameter_clear_image));
        divider = findViewById(R.id.view_search_parameter_divider);

        if(clearImageButton != null) {
            clearImageButton.setOnClickListener((View v) -> {
                // Resetting first means the listener already sees the placeholder and the hidden
                // button when it is called.
                setValueText(null);
                if(listener != null) listener.onClearParameterValue(SearchParameterView.this);
            });
        }

        View clickableLayout = findViewById(R.id.view_search_parameter_clickable_layout);
        if(clickableLayout != null) clickableLayout.setOnClickListener((View v) -> {
            if(listener != null) listener.onClickParameterKey(SearchParameterView.this);
        });

        if(attrs == null) return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.SearchParameterView);

        // Index 0 holds the key text; an empty or absent key leaves the layout's label unchanged.
        CharSequence cs_key = a.getText(0);
        if (!TextUtils.isEmpty(cs_key)) {
            setKeyText(cs_key.toString());
        }

        // Unlike the key, an absent value is still applied as null, so a view declared in XML
        // always starts in the placeholder state with no clear button.
        CharSequence cs_value = a.getText(2);
        setValueText(TextUtils.isEmpty(cs_value) ? null : cs_value.toString());

        // The divider shows unless the attribute is explicitly false.
        boolean dividerVisibility = a.getBoolean(1, true);
        setDividerVisibility(dividerVisibility);

        a.recycle();
    }

    public void clearValue() {
        if(valueTextView != null) valueTextView.setText(R.string.select_nothing);
        setClearIconVisibility(false);
    }

    public void setClearIconVisibility(boolean visibility) {
        if(clearImageButton != null) clearImageButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setDividerVisibility(boolean visibility) {
        if(divider != null) divider.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setKeyText(String text) {
        if(keyTextView != null) keyTextView.setText(text);
    }

    public void setOnEventListener(OnEventListener l) {
        listener = l;
    }

    public void setValueText(String text) {
        if(TextUtils.isEmpty(text)) {
            clearValue();
        } else {
            if(valueTextView != null) valueTextView.setText(text);
            setClearIconVisibility(true);
        }
    }

    public interface OnEventListener {
        void onClearParameterValue(View view);
        void onClickParameterKey(View view);
    }
}

/*
 * A two-line row with primary text, detail text, divider and image whose content is handled by
 * SubtitleViewPresenter; the interface methods forward to it. initView inflates the layout, builds
 * the presenter, then applies XML attributes through it, including a background resource.
 * setCompact and setDetailTextSingleLine reach into the layout directly instead of going through
 * the presenter. Listener calls come from dispatchTouchEvent rather than the standard click
 * mechanism.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.presentation.view.internal.SubtitleViewInterface;
import jp.co.cymefen.presentation.view.internal.SubtitleViewPresenter;

public class SubtitleView extends RelativeLayout implements SubtitleViewInterface {
    private OnClickListener listener;
    private SubtitleViewPresenter presenter;

    public SubtitleView(Context context) {
        super(context);
        initView(null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_subtitle, this);

        // getRootView returns this unattached view, so the presenter works on the children just
        // inflated; it must exist before any setter below or the overridden setBackgroundResource
        // runs.
        presenter = new SubtitleViewPresenter(getContext(), getRootView());

        if (attrs == null) return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.SubtitleView);

        CharSequence cs_primaryText = a.getText(1);
        if(!TextUtils.isEmpty(cs_primaryText)) presenter.setText(cs_primaryText.toString());

        CharSequence cs_secondaryText = a.getText(4);
        if(!TextUtils.isEmpty(cs_secondaryText)) presenter.setDetailText(cs_secondaryText.toString());

        // Skipped in the layout editor, so the preview shows the detail text without the accent
        // setting applied.
        if(!isInEditMode()) {
            boolean secondaryLiteralColor = a.getBoolean(5, false);
            presenter.setDetailTextAccentColor(secondaryLiteralColor);
        }

        boolean dividerVisibility = a.getBoolean(3, true);
        presenter.setDividerVisibility(dividerVisibility);

        boolean backgroundTouchable = a.getBoolean(2, true);
        presenter.setBackgroundTouchable(backgroundTouchable);

        // A resource id of 0 means the attribute is absent; a real id goes through the overridden
        // setBackgroundResource to the presenter.
        int backgroundResourceId = a.getResourceId(0, 0);
        if(backgroundResourceId != 0) setBackgroundResource(backgroundResourceId);

        a.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(listener != null && ViewUtils.isTouchInside(this, ev)) {
            listener.onClick(SubtitleView.this);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setBackgroundResource(int resourceId) {
        presenter.setBackgroundResource(resourceId);
    }

    @Override
    public void setBackgroundTouchable(boolean b) {
        presenter.setBackgroundTouchable(b);
    }

    public void setCompact(boolean value) {
        View v = findViewById(R.id.view_subtitle_padding_layout);
        // The casts truncate the dimensions to whole pixels, so 10.5 becomes 10.
        int compactMargin = (int) getContext().getResources().getDimension(R.dimen.dp_8);
        int normalMargin = (int) getContext().getResources().getDimension(R.dimen.dp_16);
        // Horizontal padding stays at the normal size; only top and bottom shrink when compact.
        v.setPadding(
                normalMargin,
                value ? compactMargin : normalMargin,
                normalMargin,
                value ? compactMargin : normalMargin
        );
    }

    @Override
    public void setDetailText(String detailText) {
        presenter.setDetailText(detailText);
    }

    @Override
    public void setDetailTextAccentColor(boolean bool) {
        presenter.setDetailTextAccentColor(bool);
    }

    public void setDetailTextSingleLine(boolean b) {
        // Expects the layout to contain the secondary text id; the presenter is not involved.
        TextView t = (TextView) findViewById(R.id.view_subtitle_secondary_text);
        t.setSingleLine(b);
    }

    @Override
    public void setDividerVisibility(boolean visibility) {
        presenter.setDividerVisibility(visibility);
    }

    @Override
    public void setImageResource(int resourceId) {
        presenter.setImageResource(resourceId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener only; it is invoked from dispatchTouchEvent.
        listener = l;
    }

    @Override
    public void setText(String text) {
        presenter.setText(text);
    }
}

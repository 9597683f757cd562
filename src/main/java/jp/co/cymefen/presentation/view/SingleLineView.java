/*
 * A single-line row with icon, text and divider whose children are all managed by
 * SingleLineViewPresenter; every SingleLineViewInterface method here just forwards to it. initView
 * inflates the layout, creates the presenter, then pushes XML attributes through it. A stored
 * OnClickListener is called from dispatchTouchEvent on a release inside the bounds instead of
 * through the standard click mechanism.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.presentation.view.internal.SingleLineViewInterface;
import jp.co.cymefen.presentation.view.internal.SingleLineViewPresenter;

public class SingleLineView extends RelativeLayout implements SingleLineViewInterface {
    private OnClickListener listener;
    private SingleLineViewPresenter presenter;

    public SingleLineView(Context context) {
        super(context);
        initView(null);
    }

    public SingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SingleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public SingleLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_single_line, this);

        // The presenter must exist before attributes are read; since the view has no parent yet,
        // getRootView returns this view and the presenter sees the inflated children.
        presenter = new SingleLineViewPresenter(getContext(), getRootView());

        // Views built in code skip attribute handling and keep the presenter's defaults.
        if (attrs == null) return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.SingleLineView);

        CharSequence cs = a.getText(2);
        if(!TextUtils.isEmpty(cs)) {
            presenter.setText(cs.toString());
        }

        // Index 0 is the icon drawable; a missing one leaves the layout's icon as it is.
        Drawable drawable = a.getDrawable(0);
        if(drawable != null) presenter.setIcon(drawable);

        // The tint is read as a resource id and passed on unchanged; 0 means the attribute is
        // absent, so no tint is applied.
        int tintColor = a.getResourceId(1, 0);
        if(tintColor != 0) presenter.setIconTintColor(tintColor);

        // Divider and touchable background both default to true when their attributes are absent.
        boolean dividerVisibility = a.getBoolean(4, true);
        presenter.setDividerVisibility(dividerVisibility);

        boolean backgroundTouchable = a.getBoolean(3, true);
        presenter.setBackgroundTouchable(backgroundTouchable);

        a.recycle();
    }

    @Override
    public void clearIconTintColor() {
        presenter.clearIconTintColor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the up event inside the bounds calls the listener, so one tap calls it once;
        // the event still reaches the children.
        if(listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && ViewUtils.isTouchInside(this, ev)) {
            listener.onClick(SingleLineView.this);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setBackgroundTouchable(boolean b) {
        presenter.setBackgroundTouchable(b);
    }

    @Override
    public void setDividerVisibility(boolean b) {
        presenter.setDividerVisibility(b);
    }

    @Override
    public void setIcon(int resourceId) {
        presenter.setIcon(resourceId);
    }

    @Override
    public void setIcon(Drawable drawable) {
        presenter.setIcon(drawable);
    }

    @Override
    public void setIconTintColor(int color) {
        presenter.setIconTintColor(color);
    }

    @Override
    public void setIconVisibility(boolean visibility) {
        presenter.setIconVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener only, so the superclass click handling is never registered and taps
        // reach it only through dispatchTouchEvent.
        listener = l;
    }

    @Override
    public void setText(String text) {
        presenter.setText(text);
    }
}

/*
 * Wraps a selectable list row whose children are driven by SelectionViewPresenter. The view
 * inflates the layout, reads text and accent from XML and hands both to the presenter, then
 * forwards setText, setSelected and padding changes to it. Clicks are detected in
 * dispatchTouchEvent rather than through the normal click listener.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;
import jp.co.cymefen.util.DensityUtils;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.presentation.presenter.SelectionViewPresenter;

public class SelectionView extends RelativeLayout {
    private OnClickListener listener;
    private SelectionViewPresenter presenter;

    public SelectionView(Context context) {
        super(context);
        initView(null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.list_item_selection, this);

        // Defaults used when the view is built in code: no text and no accent.
        CharSequence text = "";
        Boolean accent = false;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ViewStyleables.SelectionView);

            text = a.getText(0);
            accent = a.getBoolean(1, false);

            a.recycle();
        }

        // The view has no parent yet, so getRootView returns this view itself and the presenter
        // works on the children just inflated.
        presenter = new SelectionViewPresenter(getContext(), getRootView(), accent);

        // getText can return null for a missing attribute, hence the null check before the empty
        // test.
        if(text != null && !TextUtils.isEmpty(text.toString())) presenter.setText(text.toString());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The listener fires once per tap, when the touch is released inside the bounds, and
        // the event still reaches the children afterwards.
        if(listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && ViewUtils.isTouchInside(this, ev)) {
            listener.onClick(SelectionView.this);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void removeSidePadding() {
        // 16 dp, converted to pixels, is passed only as the second and fourth padding values, with
        // zero for the other two.
        int sidePadding = DensityUtils.dpToPx(getContext(), 16f);
        presenter.setPadding(0, sidePadding, 0, sidePadding);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Keeps the listener for dispatchTouchEvent instead of registering a regular click
        // listener; the row takes the finger's down while it has one, so the lift reaches it.
        setClickable(l != null);
        listener = l;
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call updates the selected state of this view and its children before the
        // presenter restyles the row.
        super.setSelected(selected);
        presenter.setSelected(selected);
    }

    public void setText(String text) {
        presenter.setText(text);
    }
}

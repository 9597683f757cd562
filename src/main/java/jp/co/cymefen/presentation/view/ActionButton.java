/*
 * A tappable row inflated from view_action_button that calls one stored click listener when a
 * touch is released or when the DPAD center or Enter key is released. setupView fills its text and
 * icon from resources.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import jp.co.cymefen.R;
import jp.co.cymefen.util.ViewUtils;

public class ActionButton extends RelativeLayout {

    /**
     * Held here rather than by View because setOnClickListener is overridden. Only the two
     * dispatch methods read it, and while it is null, taps and key presses do nothing.
     */
    private OnClickListener listener;

    public ActionButton(Context context) {
        super(context);
        initView();
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_action_button, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key release counts, so a held key that auto-repeats its down events still fires
        // once, when it comes up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (listener != null) listener.onClick(this);
            }
        }
        // The event still goes on to super after the listener runs, so children keep receiving it
        // and the return value is super's.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires only on release inside the view, so one tap calls the listener once.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && ViewUtils.isTouchInside(this, ev)) listener.onClick(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.listener = l;
    }

    /**
     * Relies on the layout inflated by every constructor, which provides text_view and image_view.
     * Both arguments are resource ids, not literal text or images.
     */
    public void setupView(@StringRes int textRes, @DrawableRes int iconRes) {
        ((TextView) findViewById(R.id.text_view)).setText(textRes);
        ((AppCompatImageView) findViewById(R.id.image_view)).setImageResource(iconRes);
    }
}

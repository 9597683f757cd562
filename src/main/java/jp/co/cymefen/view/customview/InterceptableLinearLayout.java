package jp.co.cymefen.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Custom LinearLayout which overrides onTouchEvent() to absorb touch events so that nothing under this layout
 * receives them.
 */
public final class InterceptableLinearLayout extends LinearLayout {

    public InterceptableLinearLayout(Context context) {
        super(context);
    }

    public InterceptableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only touches that no child consumed arrive here. Returning true keeps them from views
     * underneath, and skipping super means this layout never handles clicks itself.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Don't call super.onTouchEvent(event), just absorb the event.
        return true;
    }
}

/*
 * A LinearLayout that consumes every touch event its children leave unhandled, so those touches
 * stop here instead of reaching views behind it.
 */
package jp.co.cymefen.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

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
   * The lint suppression covers the missing performClick call: the superclass handler never runs,
   * so touches on this layout fire no click or long-click listener set on it.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true; // don't delegate to superclass
  }
}

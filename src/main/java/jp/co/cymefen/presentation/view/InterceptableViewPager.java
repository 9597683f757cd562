/*
 * A ViewPager that, on pages registered with a mode, takes over a gesture only when it starts in a
 * narrow band at the left edge, the right edge or both, and otherwise leaves the touch to the
 * page's children. Unregistered pages keep the normal ViewPager interception. The band width is
 * EDGE_SIZE converted to pixels, and the screen width is read once from the default display at
 * construction.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.co.cymefen.util.DensityUtils;

public class InterceptableViewPager extends ViewPager {
    private static final int EDGE_SIZE = 16; // dp
    public static final int MODE_INTERCEPT_BOTH = 0;
    public static final int MODE_INTERCEPT_LEFT = 1;
    public static final int MODE_INTERCEPT_RIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_INTERCEPT_BOTH, MODE_INTERCEPT_LEFT, MODE_INTERCEPT_RIGHT})
    public @interface InterceptMode {}

    private boolean isEdgeSwiping = false;
    private int deviceWidth;
    private int edgeWidth;
    /**
     * Maps a page index to its intercept mode; a page absent here is treated as unregistered.
     */
    private SparseArray<Integer> swipeableItems = new SparseArray<>();

    public InterceptableViewPager(Context context) {
        super(context);
        initView();
    }

    public InterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The caller must ensure item is registered, because unboxing a missing entry would fail.
     * Example: with edgeWidth 32 and deviceWidth 1080, LEFT accepts x below 32, RIGHT accepts x
     * above 1048, and BOTH accepts either.
     */
    private boolean canIntercept(int item, float x) {
        int mode = swipeableItems.get(item);

        switch (mode) {
            case MODE_INTERCEPT_LEFT: return x < edgeWidth;
            // x is relative to the pager while deviceWidth is the display width, so the right band
            // lines up only when the pager spans the screen.
            case MODE_INTERCEPT_RIGHT: return x > deviceWidth - edgeWidth;
            case MODE_INTERCEPT_BOTH:
            default: {
                return x < edgeWidth || x > deviceWidth - edgeWidth;
            }
        }
    }

    private void initView() {

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        @SuppressWarnings("deprecation")
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        deviceWidth = metrics.widthPixels;

        edgeWidth = DensityUtils.dpToPx(getContext(), EDGE_SIZE);
    }

    public void addEdgeSwipeableItem(int item, @InterceptMode int mode) {
        // Registering the same item again replaces its earlier mode.
        swipeableItems.append(item, mode);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int currentItem = getCurrentItem();
        if (swipeableItems.get(currentItem) == null) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        // getAction is not masked, so multi-touch pointer events fall to default and keep the
        // current decision.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture on touch down and held through moves until touch up.
                // While it is true, ViewPager's own touch handling drags the pages.
                isEdgeSwiping = canIntercept(currentItem, ev.getX());
                break;

            case MotionEvent.ACTION_UP:
                isEdgeSwiping = false;
                break;

            default:
                break;
        }

        return isEdgeSwiping;
    }
}

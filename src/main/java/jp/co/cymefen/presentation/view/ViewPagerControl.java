/*
 * Page indicator for a ViewPager: a horizontal row of dot images plus one extra marker dot drawn
 * over them in the same frame, which slides to follow scrolling. setCount rebuilds the row and
 * resets the marker to the first dot. The ViewPager callbacks move the marker, and onPageSelected
 * is also forwarded to the optional Callback. useWhiteDot only affects dots built after it is
 * called, so it belongs before setCount.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import jp.co.cymefen.R;
import jp.co.cymefen.util.DensityUtils;

public class ViewPagerControl extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Horizontal padding in dp on each side of every dot.
     */
    private static final int PADDING = 4;

    private Callback callback;

    private LinearLayout container;
    private ImageView markerImageView;

    private int count;
    private boolean useWhiteDot;
    /**
     * Last state from onPageScrollStateChanged; 0 is the ViewPager idle state.
     */
    private int scrollState;

    {
        count = 0;
        scrollState = 0;
        useWhiteDot = false;
    }

    public ViewPagerControl(Context context) {
        super(context);
        initView();
    }

    public ViewPagerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewPagerControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ViewPagerControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The container keeps the default frame placement at the top left, so a dot's left inside
        // it lines up with the marker's x in this frame.
        container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    private void moveMarkerPositionX(int position, float positionOffset) {
        // The marker only moves once setupView has built exactly count dots and position names
        // one of them.
        if(container.getChildCount() == count && markerImageView != null) {
            View dot = container.getChildAt(position);
            if(dot == null) return;
            // Interpolates between this dot and the next: with a dot at left 40 px, width 24 px
            // and offset 0.5, the marker goes to x = 52.
            float x = dot.getLeft() + dot.getWidth() * positionOffset;
            markerImageView.setX(x);
        }
    }

    private void setupView() {
        // Clears the old dots so repeated setCount calls do not pile them up.
        container.removeAllViews();
        int padding = DensityUtils.dpToPx(getContext(), PADDING);

        for(int i = 0; i < count; i++) {
            ImageView dotImageView = new ImageView(getContext());
            dotImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dotImageView.setImageResource(useWhiteDot ? R.drawable.dot_white : R.drawable.dot);
            dotImageView.setPadding(padding, 0, padding, 0);
            container.addView(dotImageView);
        }

        // The marker is created once and added after the container, so it draws on top; later
        // rebuilds reuse it with its first drawable.
        if(markerImageView == null) {
            markerImageView = new ImageView(getContext());
            markerImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            markerImageView.setImageResource(useWhiteDot ? R.drawable.dot_white : R.drawable.dot);
            markerImageView.setPadding(padding, 0, padding, 0);
            addView(markerImageView);
        }

        setCurrentPosition(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        moveMarkerPositionX(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Only when the pager is idle; while scrolling, onPageScrolled already positions the
        // marker.
        if(scrollState == 0) {
            moveMarkerPositionX(position, 0f);
        }

        if(callback != null) callback.onPageSelected(position);
    }

    public void setCount(int value) {
        count = value;
        setupView();
    }

    public void setCurrentPosition(int current) {
        moveMarkerPositionX(current, 0f);
    }

    public void setListener(Callback listener) {
        callback = listener;
    }

    public void useWhiteDot() {
        useWhiteDot = true;
    }

    public interface Callback {
        void onPageSelected(int position);
    }
}

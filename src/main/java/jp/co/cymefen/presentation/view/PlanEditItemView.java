/*
 * Renders a plan-edit row with a title, detail text, icon, chevron, divider and a checked or
 * not-entered indicator, set up from XML attributes or the public setters. A listener given to
 * setOnClickListener is kept in a field and fired from dispatchTouchEvent when a touch ends inside
 * the row. A separate touchable layer shows the theme ripple, and the overridden
 * setBackgroundResource sends backgrounds to their own layer.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.util.ViewUtils;

public class PlanEditItemView extends RelativeLayout {
    private View bgView;
    private View touchableView;
    private TextView textView;
    private TextView detailTextView;
    private ImageView checkedImage;
    private LinearLayout notEnteredLayout;
    private ImageView imageView;
    private View divider;
    /**
     * Holds the row's click callback; it is fired from dispatchTouchEvent rather than through
     * View's own click handling.
     */
    private OnClickListener listener;

    public PlanEditItemView(Context context) {
        super(context);
        initView(null);
    }

    public PlanEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PlanEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PlanEditItemView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        RelativeLayout.inflate(getContext(), R.layout.view_plan_edit_item, this);

        bgView = this.getRootView().findViewById(R.id.view_subtitle_bg);
        touchableView = this.getRootView().findViewById(R.id.view_subtitle_touchable);
        textView = this.getRootView().findViewById(R.id.view_subtitle_primary_text);
        detailTextView = this.getRootView().findViewById(R.id.view_subtitle_secondary_text);
        imageView = this.getRootView().findViewById(R.id.view_subtitle_image_view);
        divider = this.getRootView().findViewById(R.id.view_subtitle_divider);
        checkedImage = this.getRootView().findViewById(R.id.view_subtitle_checked_image);
        notEnteredLayout = this.getRootView().findViewById(R.id.view_subtitle_not_entered_layout);

        if (attrs == null) {
            return;
        }

        // Attribute indices used below: 0 background, 1 text, 2 touchable (default true), 3
        // chevron (default true), 4 divider (default true), 5 hide image (default false), 6 image,
        // 7 detail text, 8 accent color.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.PlanEditItemView);

        CharSequence text = typedArray.getText(1);
        if (!TextUtils.isEmpty(text)) {
            this.setText(text.toString());
        }

        text = typedArray.getText(7);
        if (!TextUtils.isEmpty(text)) {
            this.setDetailText(text.toString());
        }

        // This is applied even when the attribute is false, so outside the layout editor the
        // detail text is explicitly given the grey, normal-weight style.
        boolean isDetailTextAccentColor = typedArray.getBoolean(8, false);
        this.setDetailTextAccentColor(isDetailTextAccentColor);

        boolean isDividerVisible = typedArray.getBoolean(4, true);
        this.setDividerVisibility(isDividerVisible);

        boolean isBgTouchable = typedArray.getBoolean(2, true);
        this.setBackgroundTouchable(isBgTouchable);

        // Chevronの表示非表示（onClickListenerの設定有無のみで足りる？）
        boolean isImageChevronVisible = typedArray.getBoolean(3, true);
        findViewById(R.id.view_subtitle_image_chevron).setVisibility(isImageChevronVisible ? VISIBLE : GONE);

        boolean isImageInvisible = typedArray.getBoolean(5, false);
        if (isImageInvisible) {
            imageView.setVisibility(View.GONE);
        }

        int backgroundResId = typedArray.getResourceId(0, 0);
        if (backgroundResId != 0) {
            this.setBackgroundResource(backgroundResId);
        }

        // This runs after the hide flag, and setImageResource makes the image VISIBLE for any
        // non-zero id, so an image attribute overrides the hide attribute.
        int imageResId = typedArray.getResourceId(6, 0);
        if (imageResId != 0) {
            this.setImageResource(imageResId);
        }

        typedArray.recycle();
    }

    /**
     * The check runs before super, so the listener fires whatever the children do with the event;
     * a gesture that is cancelled instead of lifted never fires it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires only on the UP event inside the bounds, so one tap calls the listener once; super
        // still runs so the ripple works.
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP && ViewUtils.isTouchInside(this, ev)) {
            listener.onClick(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Paints bgView instead of this view, so the background sits on its own layer apart from the
     * ripple on touchableView.
     */
    @Override
    public void setBackgroundResource(int resId) {
        bgView.setBackgroundResource(resId);
    }

    /**
     * Turning this off removes the ripple and clickability from touchableView only; the listener
     * set through setOnClickListener still fires from dispatchTouchEvent.
     */
    public void setBackgroundTouchable(boolean enabled) {
        if (enabled) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            touchableView.setBackgroundResource(typedValue.resourceId);
            touchableView.setClickable(true);
        } else {
            touchableView.setBackgroundResource(0);
            touchableView.setClickable(false);
        }
    }

    /**
     * The checked image and the not-entered layout are always opposite: exactly one of them is
     * visible.
     */
    public void setChecked(boolean isChecked) {
        checkedImage.setVisibility(isChecked ? VISIBLE : GONE);
        notEnteredLayout.setVisibility(isChecked ? GONE : VISIBLE);
    }

    public void setDetailText(String text) {
        detailTextView.setText(text);
    }

    /**
     * Accent uses the helper's accent color in bold; otherwise the text is grey_700 in normal
     * weight, in noto_sans_jp either way. In the layout editor preview it returns without styling.
     */
    public void setDetailTextAccentColor(boolean isAccentColor) {
        if (this.isInEditMode()) {
            return;
        }

        Context context = getContext();
        int color = isAccentColor ? BitmapDescriptorHelper.getAccentColor(context) : ContextCompat.getColor(context, R.color.grey_700);
        detailTextView.setTextColor(color);
        detailTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.noto_sans_jp), isAccentColor ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setDividerVisibility(boolean visibility) {
        divider.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Zero hides the image; any other id is shown tinted with text_secondary.
     */
    public void setImageResource(int resId) {
        if (resId == 0) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_secondary));
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the listener instead of calling super, so this view's own click handling is left
     * untouched; passing null stops the callback.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }

    public void setText(String text) {
        textView.setText(text);
    }
}

/*
 * A banner with a title, a description and a close button, inflated from view_banner, that reports
 * close-button clicks and clicks on its layout to one Callback. Title and description are set from
 * string resources after construction.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import jp.co.cymefen.R;

public class BannerView extends RelativeLayout {

    public interface Callback {
        void onClickClose();
        void onClickOpen();
    }

    /**
     * Null until setCallback is called; clicks before then are ignored.
     */
    private Callback callback;
    private TextView titleTextView;
    private TextView descriptionTextView;

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_banner, this);
        // A view under construction has no parent yet, so getRootView() returns this view and the
        // lookups search the layout just inflated.
        titleTextView = getRootView().findViewById(R.id.title_text);
        descriptionTextView = getRootView().findViewById(R.id.description_text);
        getRootView().findViewById(R.id.button_close).setOnClickListener(v -> {
            if (callback != null) callback.onClickClose();
        });
        getRootView().findViewById(R.id.layout).setOnClickListener(v -> {
            if (callback != null) callback.onClickOpen();
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Works after any constructor, since each runs initView. res must be a string resource id.
     */
    public void setDescription(@StringRes int res) {
        descriptionTextView.setText(getContext().getString(res));
    }

    public void setTitle(@StringRes int res) {
        titleTextView.setText(getContext().getString(res));
    }
}

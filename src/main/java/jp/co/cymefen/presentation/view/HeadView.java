/*
 * A section heading whose text, optional "see more" link and divider are driven by a
 * HeadViewPresenter built over the inflated view_head layout. XML attributes, when given, seed the
 * presenter once at construction. Afterwards the public setters forward the same calls to that
 * presenter.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import jp.co.cymefen.R;
import jp.co.cymefen.ViewStyleables;
import jp.co.cymefen.presentation.view.internal.HeadViewInterface;
import jp.co.cymefen.presentation.view.internal.HeadViewPresenter;

public class HeadView extends RelativeLayout implements HeadViewInterface {

    private HeadViewPresenter presenter;

    public HeadView(Context context) {
        super(context);
        initView(null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_head, this);
        // The presenter is created before the attribute check, so views built from code get one
        // too and the setters work either way.
        presenter = new HeadViewPresenter(getContext(), getRootView());
        if (attrs == null) return;

        // Indices 0, 1 and 2 follow the order of ViewStyleables.HeadView. The array must be
        // recycled once read, as it is at the end.
        TypedArray array = getContext().obtainStyledAttributes(attrs, ViewStyleables.HeadView);
        // 見出し
        CharSequence charSequence = array.getText(0);
        // A missing or empty heading attribute leaves the presenter's text untouched.
        if (!TextUtils.isEmpty(charSequence)) {
            presenter.setText(charSequence.toString());
        }
        // もっとみるをつける
        CharSequence seeMoreText = array.getText(2);
        if (!TextUtils.isEmpty(seeMoreText) ) {
            presenter.setSeeMoreText(seeMoreText.toString());
        }
        // Dividerの表示
        boolean dividerVisible = array.getBoolean(1, true);
        presenter.setDividerVisibility(dividerVisible);
        array.recycle();
    }

    @Override
    public void setDividerVisibility(boolean visible) {
        presenter.setDividerVisibility(visible);
    }

    @Override
    public void setOnClickSeeMoreListener(@Nullable OnClickListener listener) {
        presenter.setOnClickSeeMoreListener(listener);
    }

    @Override
    public void setSeeMoreText(String text) {
        presenter.setSeeMoreText(text);
    }

    @Override
    public void setText(String text) {
        presenter.setText(text);
    }
}

/*
 * Binds a memo pager screen whose root LinearLayout holds a header, a footer, a content layout, an
 * image, a page control, title and subtitle text, a bottom frame, a ViewPager and an overlay view.
 * bind casts the root first, then looks up the ten children in a fixed order. It returns a fully
 * populated instance or throws with the resource name of the first missing id. There is no inflate
 * method, so callers inflate the layout and pass its root in. The root doubles as the container
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.MemoFooterView;
import jp.co.cymefen.view.customview.MemoHeaderView;
import jp.co.cymefen.view.customview.PageControl;

public final class MemoPagerBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * Same object as root.
     */
    public final LinearLayout container;

    /**
     * Looked up under ViewIds.divider, not under an overlay id.
     */
    public final View overlay;

    public final MemoFooterView footer;

    public final MemoHeaderView header;

    public final RelativeLayout contentLayout;

    public final ImageView image;

    public final PageControl pageControl;

    public final TextView titleView;

    public final TextView subtitleView;

    public final FrameLayout bottomLayout;

    public final ViewPager pager;

    private MemoPagerBinding(LinearLayout root, LinearLayout container, View overlay,
            MemoFooterView footer, MemoHeaderView header, RelativeLayout contentLayout,
            ImageView image, PageControl pageControl, TextView titleView, TextView subtitleView,
            FrameLayout bottomLayout, ViewPager pager) {
        this.root = root;
        this.container = container;
        this.overlay = overlay;
        this.footer = footer;
        this.header = header;
        this.contentLayout = contentLayout;
        this.image = image;
        this.pageControl = pageControl;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bottomLayout = bottomLayout;
        this.pager = pager;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MemoPagerBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type throws
            // ClassCastException even when all children exist.
            LinearLayout root = (LinearLayout) rootView;
            // Checked first. When several views are absent, the error names the one earliest in
            // this sequence; for example, a missing divider hides a missing pager.
            id = ViewIds.divider;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.memoFooter;
            MemoFooterView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.memoHeader;
            MemoHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.memoContentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.memoImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.memoPageControl;
            PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
            if (pageControl == null) {
                break missingId;
            }

            id = ViewIds.memoTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.memoSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.memoBottomLayout;
            FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // The view found here must be a ViewPager. A view of another class under this id fails
            // the generic assignment with ClassCastException rather than being treated as missing.
            id = ViewIds.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // root is passed twice, to fill both the root and container slots.
            return new MemoPagerBinding(root, root, overlay, footer, header, contentLayout, image, pageControl, titleView, subtitleView, bottomLayout, pager);
        }
        // Reached only through a break, with id still holding the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a ConstraintLayout-rooted timeline layout with eleven public fields: the root again as
 * content, a ConstraintLayout container, a divider View, the custom views DomoBalloonView,
 * NestedScrollableHostRelativeLayout, OgpView, TimelineHeaderView and TimelineFooterView, a
 * TabLayout, a title TextView and a ViewPager2. Only bind exists, and it takes an already inflated
 * root. It casts the root first, then runs ten id lookups in order. It either returns a binding
 * with no null field or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.co.cymefen.view.customview.DomoBalloonView;
import jp.co.cymefen.view.customview.NestedScrollableHostRelativeLayout;
import jp.co.cymefen.view.customview.OgpView;
import jp.co.cymefen.view.customview.TimelineFooterView;
import jp.co.cymefen.view.customview.TimelineHeaderView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimelineBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Same object as the root, set by a cast in bind rather than found by id.
     */
    public final ConstraintLayout content;

    public final ConstraintLayout container;

    public final View divider;

    public final DomoBalloonView domoBalloon;

    public final NestedScrollableHostRelativeLayout scrollHost;

    public final OgpView ogp;

    public final TabLayout tabs;

    public final TextView title;

    public final TimelineFooterView footer;

    public final TimelineHeaderView header;

    public final ViewPager2 pager;

    private TimelineBinding2(ConstraintLayout root, ConstraintLayout content,
            ConstraintLayout container, View divider, DomoBalloonView domoBalloon,
            NestedScrollableHostRelativeLayout scrollHost, OgpView ogp, TabLayout tabs,
            TextView title, TimelineFooterView footer, TimelineHeaderView header,
            ViewPager2 pager) {
        this.root = root;
        this.content = content;
        this.container = container;
        this.divider = divider;
        this.domoBalloon = domoBalloon;
        this.scrollHost = scrollHost;
        this.ogp = ogp;
        this.tabs = tabs;
        this.title = title;
        this.footer = footer;
        this.header = header;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TimelineBinding2 bind(View view) {
        int id;
        missingId: {
            // This cast comes before any id is assigned. If the root is not a ConstraintLayout,
            // ClassCastException is thrown here and id is never read.
            ConstraintLayout content = (ConstraintLayout) view;

            id = ViewIds.timelineContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            // Kept as a plain View, so only its id, not its class, is checked.
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.domoBalloon;
            DomoBalloonView domoBalloon = ViewBindings.findChildViewById(view, id);
            if (domoBalloon == null) {
                break missingId;
            }

            // Each typed lookup casts the view it finds to the declared type. A view with this id
            // but of another class fails with ClassCastException rather than with the missing-view
            // message.
            id = ViewIds.scrollHost;
            NestedScrollableHostRelativeLayout scrollHost = ViewBindings.findChildViewById(view, id);
            if (scrollHost == null) {
                break missingId;
            }

            id = ViewIds.ogpView;
            OgpView ogp = ViewBindings.findChildViewById(view, id);
            if (ogp == null) {
                break missingId;
            }

            // tabLayout and viewPager are the same ids that TabPagerBinding3 binds. Each binding
            // searches only below the root it is given.
            id = ViewIds.tabLayout;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.timelineTitleText;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.timelineFooter;
            TimelineFooterView footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.timelineHeader;
            TimelineHeaderView header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast again here, but it already passed the same cast at the start, so
            // this cast cannot fail.
            return new TimelineBinding2((ConstraintLayout) view, content, container, divider,
                    domoBalloon, scrollHost, ogp, tabs, title, footer, header, pager);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

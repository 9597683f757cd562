/*
 * Holds direct references to the eight child views of a journal row whose root is a FrameLayout,
 * so an adapter can fill the header, text, image layout, pager, tabs, ogp, footer and domoBalloon
 * views without repeated lookups. bind resolves each id beneath the given root in a fixed order
 * and throws at the first one that is absent. Only after that does it cast the root and build the
 * instance through the private constructor. All fields are final and set once, so a binding stays
 * tied to the view tree it was built from.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.res.ViewIds;
import com.google.android.material.tabs.TabLayout;
import jp.co.cymefen.view.customview.DomoBalloonView;
import jp.co.cymefen.view.customview.NestedScrollableHostRelativeLayout;
import jp.co.cymefen.view.customview.OgpView;
import jp.co.cymefen.view.customview.TimelineFooterView;
import jp.co.cymefen.view.customview.TimelineHeaderView;

/**
 * View binding of layout/list_item_journal: the views that its row holder sets.
 */
public final class ListItemJournalBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull public final TimelineHeaderView header;
    @NonNull public final TextView textView;
    @NonNull public final NestedScrollableHostRelativeLayout imageLayout;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final TabLayout tabs;
    @NonNull public final OgpView ogp;
    @NonNull public final TimelineFooterView footer;
    @NonNull public final DomoBalloonView domoBalloon;

    private ListItemJournalBinding(@NonNull FrameLayout rootView, @NonNull TimelineHeaderView header, @NonNull TextView textView, @NonNull NestedScrollableHostRelativeLayout imageLayout, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabs, @NonNull OgpView ogp, @NonNull TimelineFooterView footer, @NonNull DomoBalloonView domoBalloon) {
        this.rootView = rootView;
        this.header = header;
        this.textView = textView;
        this.imageLayout = imageLayout;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.ogp = ogp;
        this.footer = footer;
        this.domoBalloon = domoBalloon;
    }

    @NonNull
    public static ListItemJournalBinding bind(@NonNull View view) {
        // findChildViewById returns a generic type inferred from the variable. A view under this
        // id that has another class therefore fails here with ClassCastException rather than
        // returning null.
        TimelineHeaderView header = ViewBindings.findChildViewById(view, ViewIds.header);
        if (header == null) return missing(view, ViewIds.header);
        TextView textView = ViewBindings.findChildViewById(view, ViewIds.textView);
        if (textView == null) return missing(view, ViewIds.textView);
        NestedScrollableHostRelativeLayout imageLayout = ViewBindings.findChildViewById(view, ViewIds.imageLayout);
        if (imageLayout == null) return missing(view, ViewIds.imageLayout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, ViewIds.viewPager);
        if (viewPager == null) return missing(view, ViewIds.viewPager);
        TabLayout tabs = ViewBindings.findChildViewById(view, ViewIds.tabs);
        if (tabs == null) return missing(view, ViewIds.tabs);
        // Lookups stop at the first null, so a row missing both ogp and footer reports only ogp in
        // the exception message.
        OgpView ogp = ViewBindings.findChildViewById(view, ViewIds.ogp);
        if (ogp == null) return missing(view, ViewIds.ogp);
        TimelineFooterView footer = ViewBindings.findChildViewById(view, ViewIds.footer);
        if (footer == null) return missing(view, ViewIds.footer);
        DomoBalloonView domoBalloon = ViewBindings.findChildViewById(view, ViewIds.domoBalloon);
        if (domoBalloon == null) return missing(view, ViewIds.domoBalloon);
        return new ListItemJournalBinding((FrameLayout) view, header, textView, imageLayout, viewPager, tabs, ogp, footer, domoBalloon);
    }

    /**
     * Always throws; the return type only lets bind write return missing(...) so that each failed
     * lookup ends the method. If the id has no resource name, getResourceName itself throws
     * Resources.NotFoundException.
     */
    private static ListItemJournalBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

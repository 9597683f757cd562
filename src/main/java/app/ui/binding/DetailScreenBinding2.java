/*
 * Binds a detail-screen layout rooted at a RelativeLayout to typed fields for its app bar, content
 * layout, three DetailItemViews, progress bar and toolbar. The inflate overloads inflate the
 * detail_screen layout, may add it to a parent, and then hand it to bind. bind resolves all seven
 * children by id in a fixed order, or throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.DetailItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DetailScreenBinding2 implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final AppBarLayout appBar;
    public final DetailItemView firstItem;
    public final LinearLayout contentLayout;
    public final DetailItemView secondItem;
    public final DetailItemView thirdItem;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;

    private DetailScreenBinding2(
            RelativeLayout rootLayout,
            AppBarLayout appBar,
            LinearLayout contentLayout,
            DetailItemView firstItem,
            DetailItemView secondItem,
            DetailItemView thirdItem,
            ProgressBar progressBar,
            Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in this order: app bar, content layout, the three items, progress bar, toolbar.
     * id is updated before each one, so after a null it names the view that failed. The
     * RelativeLayout cast happens only on full success, inside the constructor call.
     */
    public static DetailScreenBinding2 bind(View view) {
        int id = ViewIds.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.detail_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = ViewIds.first_item;
                DetailItemView firstItem = ViewBindings.findChildViewById(view, id);
                if (firstItem != null) {
                    id = ViewIds.second_item;
                    DetailItemView secondItem = ViewBindings.findChildViewById(view, id);
                    if (secondItem != null) {
                        id = ViewIds.third_item;
                        DetailItemView thirdItem = ViewBindings.findChildViewById(view, id);
                        if (thirdItem != null) {
                            id = ViewIds.progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = ViewIds.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    return new DetailScreenBinding2((RelativeLayout) view, appBar, contentLayout, firstItem, secondItem, thirdItem, progressBar, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflating without a parent and without attaching.
     */
    public static DetailScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater lets it build layout params for the root from that parent.
     * attachToRoot stays false so the view can be added explicitly below and then bound. With
     * attachToParent true, parent must be non-null or addView throws.
     */
    public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so a missing child throws only once the view is already
        // inside the parent.
        return bind(view);
    }
}

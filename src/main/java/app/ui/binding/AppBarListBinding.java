/*
 * Binds a list screen rooted in a ConstraintLayout. inflate builds the view tree from the
 * app_bar_list layout and hands the root to bind, which resolves fourteen views and two included
 * sub-layouts by id. The header and footer views are wrapped in their own binding objects, so
 * callers reach their children through headerBinding and footerBinding. Lookups run in a fixed
 * order inside a labeled block; the first one that finds nothing breaks out, and the shared tail
 * turns the last stored id into a NullPointerException naming that resource. Every field is final
 * and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.EmptyOrErrorView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final Barrier barrier;

    public final LinearLayout contentContainer;

    public final MaterialButton retryButton;

    public final TextView errorText;

    public final EmptyOrErrorView emptyView;

    public final LinearLayout statusContainer;

    public final MaterialButton actionButton;

    /**
     * Wraps the view found under app_bar_list_header; its children are reached through this nested
     * binding, not through fields of this class.
     */
    public final BarrierFormBinding headerBinding;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final ImageView icon;

    public final TextView subtitleText;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    /**
     * Wraps the view found under app_bar_list_footer in the same way as headerBinding.
     */
    public final ImageOnlyBinding footerBinding;

    /**
     * Parameters follow the lookup order in bind, and several share a type (two MaterialButtons,
     * two LinearLayouts, three TextViews), so swapping arguments would still compile but wire the
     * wrong views.
     */
    private AppBarListBinding(ConstraintLayout rootView, AppBarLayout appBar,
                              Barrier barrier, LinearLayout contentContainer, MaterialButton retryButton,
                              TextView errorText, EmptyOrErrorView emptyView,
                              LinearLayout statusContainer, MaterialButton actionButton,
                              BarrierFormBinding headerBinding, RecyclerView recyclerView,
                              TextView titleText, ImageView icon,
                              TextView subtitleText, SwipeRefreshLayout swipeRefresh,
                              Toolbar toolbar, ImageOnlyBinding footerBinding) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.barrier = barrier;
        this.contentContainer = contentContainer;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.emptyView = emptyView;
        this.statusContainer = statusContainer;
        this.actionButton = actionButton;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.footerBinding = footerBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AppBarListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so addView is never reached and the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    public static AppBarListBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Giving parent with attach false lets the inflater take layout params from parent while
        // attachment is left to the explicit addView below; parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIdsPrimary.app_bar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is absent the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    public static AppBarListBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        View headerBinding;
        View footerBinding;
        int id;
        // Example: if both barrier and toolbar are absent, barrier is checked second, so the break
        // leaves id at app_bar_list_barrier and only that name is reported.
        missingId: {
            id = ViewIds.app_bar_list_app_bar;
            // findChildViewById is generic, so a view that has the id but a different type throws
            // ClassCastException at this assignment rather than being treated as absent.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_empty_view;
            EmptyOrErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_status_container;
            LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_header;
            headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The header is wrapped right after it is found, before the remaining lookups, so
            // anything BarrierFormBinding.bind throws surfaces before later views are checked.
            BarrierFormBinding binding_headerBinding = BarrierFormBinding.bind(headerBinding);

            id = ViewIds.app_bar_list_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Uses the unprefixed toolbar id, which DetailSettingsBinding also uses, not an
            // app_bar_list_ id.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.app_bar_list_footer;
            footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The footer is found and wrapped last, after every direct view has been resolved.
            ImageOnlyBinding binding_footerBinding = ImageOnlyBinding.bind(footerBinding);

            // The ConstraintLayout cast runs only after all sixteen lookups succeed; a root of
            // another type throws ClassCastException here instead of the missing-view exception.
            return new AppBarListBinding((ConstraintLayout) rootView, appBar, barrier, contentContainer, retryButton, errorText, emptyView, statusContainer, actionButton, binding_headerBinding, recyclerView, titleText, icon, subtitleText, swipeRefresh, toolbar, binding_footerBinding);
        }
        // Reached only through a break; getResourceName yields the full resource name for the
        // message and itself throws Resources.NotFoundException if the id is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

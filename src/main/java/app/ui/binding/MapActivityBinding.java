/*
 * Binds the map screen layout, whose root is a RelativeLayout, and exposes twenty-two required
 * children as public final fields, one of them a nested empty-state binding. The inflate overloads
 * inflate the layout resource and always finish in bind, so an inflated tree and an externally
 * supplied one go through the same checks. bind walks the ids in one fixed order, nesting a null
 * check per lookup, and throws a NullPointerException naming the first id it cannot find; later
 * ids are never examined. getRoot returns the root passed to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.ActivityDomoReceivedView;
import jp.co.cymefen.view.customview.DialogHeaderView;
import jp.co.cymefen.view.customview.MapboxLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapActivityBinding implements ViewBinding {
    /**
     * Every public field is assigned from a successful lookup, so none is null in a constructed
     * binding; all are final and cannot be reassigned.
     */
    public final AppCompatImageButton backButton;

    public final ImageView avatarImage;

    public final AppCompatImageButton closeButton;

    /**
     * Found by its own id map_content, unlike bindings where the content field is the root itself;
     * it is a child RelativeLayout distinct from rootLayout.
     */
    public final RelativeLayout contentLayout;

    public final TextView counterText;

    /**
     * Bound from the id detail_text, an id without the map_ prefix that ToolbarHeaderBinding also
     * binds.
     */
    public final TextView descriptionText;

    /**
     * Nested binding built from the view under map_empty_state rather than held as a plain View.
     */
    public final ItemEmptyStateBinding emptyState;

    public final DialogHeaderView headerView;

    public final LinearLayout listLayout;

    public final AppCompatImageButton locationButton;

    /**
     * Typed as MapboxLayout, so the lookup for map_view casts to that custom class.
     */
    public final MapboxLayout mapView;

    public final AppCompatImageButton menuButton;

    public final AppCompatImageButton moreButton;

    public final ImageView photoImage;

    public final ProgressBar progressBar;

    /**
     * Private and set to the cast root view; callers read it only through getRoot.
     */
    private final RelativeLayout rootLayout;

    public final ScrollView scrollView;

    public final MaterialButton secondaryButton;

    public final AppCompatImageButton shareButton;

    public final MaterialButton primaryButton;

    /**
     * Typed as ActivityDomoReceivedView and filled from the map_domo_received id.
     */
    public final ActivityDomoReceivedView receivedView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameter order follows the lookup order in bind, not the field declaration order. Several
     * parameters share a type (six AppCompatImageButton, four TextView), so two swapped arguments
     * still compile but bind the wrong views.
     */
    private MapActivityBinding(RelativeLayout rootLayout, AppCompatImageButton closeButton,
            TextView titleText, TextView subtitleText, TextView descriptionText,
            DialogHeaderView headerView, ScrollView scrollView,
            ActivityDomoReceivedView receivedView, AppCompatImageButton shareButton,
            AppCompatImageButton backButton, TextView counterText, MapboxLayout mapView,
            AppCompatImageButton locationButton, ImageView photoImage,
            ProgressBar progressBar, ItemEmptyStateBinding emptyState,
            AppCompatImageButton menuButton, LinearLayout listLayout,
            MaterialButton primaryButton, RelativeLayout contentLayout,
            MaterialButton secondaryButton, AppCompatImageButton moreButton,
            ImageView avatarImage) {
        // The assignments only copy the arguments; no view state is touched, so constructing a
        // binding has no effect on the UI.
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.headerView = headerView;
        this.scrollView = scrollView;
        this.receivedView = receivedView;
        this.shareButton = shareButton;
        this.backButton = backButton;
        this.counterText = counterText;
        this.mapView = mapView;
        this.locationButton = locationButton;
        this.photoImage = photoImage;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.menuButton = menuButton;
        this.listLayout = listLayout;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.moreButton = moreButton;
        this.avatarImage = avatarImage;
    }

    /**
     * Precondition: view is the RelativeLayout root holding all twenty-two ids. A lookup that
     * finds a view of a different class than expected fails its cast with ClassCastException,
     * which bypasses the missing-view message.
     */
    public static MapActivityBinding bind(View view) {
        int id = ViewIds.map_close_button;
        // findChildViewById searches below view and returns null when nothing matches; that null
        // is what drives each nested check.
        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = ViewIds.map_title;
            // Second check: if the title is missing, the close button found above is dropped and
            // the message names map_title.
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.map_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.detail_text;
                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (descriptionText != null) {
                        id = ViewIds.map_header;
                        DialogHeaderView headerView = (DialogHeaderView) ViewBindings.findChildViewById(view, id);
                        if (headerView != null) {
                            // ScrollView and the other containers are checked only for presence
                            // and class, not for their contents.
                            id = ViewIds.map_scroll;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = ViewIds.map_domo_received;
                                ActivityDomoReceivedView receivedView = (ActivityDomoReceivedView) ViewBindings.findChildViewById(view, id);
                                if (receivedView != null) {
                                    id = ViewIds.map_share_button;
                                    AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                    if (shareButton != null) {
                                        id = ViewIds.map_back_button;
                                        AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                        if (backButton != null) {
                                            id = ViewIds.map_counter;
                                            TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (counterText != null) {
                                                id = ViewIds.map_view;
                                                // If map_view is the first missing id, the ten views
                                                // found before it are discarded and the error names
                                                // map_view.
                                                MapboxLayout mapView = (MapboxLayout) ViewBindings.findChildViewById(view, id);
                                                if (mapView != null) {
                                                    id = ViewIds.map_location_button;
                                                    AppCompatImageButton locationButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                    if (locationButton != null) {
                                                        id = ViewIds.map_photo;
                                                        ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (photoImage != null) {
                                                            id = ViewIds.map_progress;
                                                            // Like every field here, the progress bar must exist
                                                            // in the layout; this binding has no optional views.
                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                            if (progressBar != null) {
                                                                id = ViewIds.map_empty_state;
                                                                // The empty-state subtree is fetched as a plain View
                                                                // and wrapped afterwards; only its presence is
                                                                // checked here.
                                                                View emptyStateView = ViewBindings.findChildViewById(view, id);
                                                                if (emptyStateView != null) {
                                                                    // The nested bind runs before the menu and later
                                                                    // lookups, so an exception it throws propagates from
                                                                    // here and the remaining ids are not checked.
                                                                    ItemEmptyStateBinding emptyState = ItemEmptyStateBinding.bind(emptyStateView);
                                                                    id = ViewIds.map_menu_button;
                                                                    AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                                    if (menuButton != null) {
                                                                        id = ViewIds.map_list;
                                                                        // listLayout is typed LinearLayout, so the view at
                                                                        // map_list must be a LinearLayout or a subclass.
                                                                        LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (listLayout != null) {
                                                                            id = ViewIds.map_primary_button;
                                                                            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                            if (primaryButton != null) {
                                                                                id = ViewIds.map_content;
                                                                                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (contentLayout != null) {
                                                                                    id = ViewIds.map_secondary_button;
                                                                                    // Primary and secondary buttons both come from
                                                                                    // separate ids with the same MaterialButton type, so
                                                                                    // the constructor call relies on their argument
                                                                                    // positions to keep them apart.
                                                                                    MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                    if (secondaryButton != null) {
                                                                                        id = ViewIds.map_more_button;
                                                                                        AppCompatImageButton moreButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                                                        if (moreButton != null) {
                                                                                            id = ViewIds.map_avatar;
                                                                                            // Last lookup; reaching the constructor means all
                                                                                            // twenty-two children were found.
                                                                                            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (avatarImage != null) {
                                                                                                // The root is cast only here, after every lookup, so
                                                                                                // a root of another type fails with
                                                                                                // ClassCastException once all children are present.
                                                                                                return new MapActivityBinding(
                                                                                                        (RelativeLayout) view,
                                                                                                        closeButton,
                                                                                                        titleText,
                                                                                                        subtitleText,
                                                                                                        descriptionText,
                                                                                                        headerView,
                                                                                                        scrollView,
                                                                                                        receivedView,
                                                                                                        shareButton,
                                                                                                        backButton,
                                                                                                        counterText,
                                                                                                        mapView,
                                                                                                        locationButton,
                                                                                                        photoImage,
                                                                                                        progressBar,
                                                                                                        emptyState,
                                                                                                        menuButton,
                                                                                                        listLayout,
                                                                                                        primaryButton,
                                                                                                        contentLayout,
                                                                                                        secondaryButton,
                                                                                                        moreButton,
                                                                                                        avatarImage);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed check; id holds the id of that check, e.g. map_menu_button if
        // the menu button is the first missing view. getResourceName gives the package:type/entry
        // form used in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience overload: no parent and no attach, so the root gets no layout params derived
     * from a parent.
     */
    public static MapActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since parent.addView is called directly.
     */
    public static MapActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from it
        // without adding the view; adding happens separately below.
        View root = inflater.inflate(ResourceIdsPrimary.map_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the freshly inflated tree, so a layout resource missing any of the ids
        // fails here at inflate time.
        return bind(root);
    }

    /**
     * Return type narrowed from ViewBinding's View to RelativeLayout, so callers get the concrete
     * root type without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}

/*
 * Gives typed access to every widget of the place detail layout, whose root is a RelativeLayout.
 * inflate builds the view tree and passes it to bind. bind resolves 21 required descendants by id
 * in a fixed order, wraps one of them in a nested EmptyStateBinding, and hands all results to the
 * private constructor. If any lookup returns null, binding stops and a NullPointerException names
 * the missing id, so a constructed instance never has a null field. The fields are final and
 * assigned once per bound tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DetailItemView;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PlaceDetailBinding implements ViewBinding {
    /**
     * Holds the inflated root itself, cast from the view passed to bind. It is private and read
     * through getRoot.
     */
    private final RelativeLayout root;
    public final AppBarLayout appBar;
    public final MaterialButton primaryButton;
    public final LinearLayout contentLayout;
    public final MaterialButton secondaryButton;
    public final ImageView coverImage;
    public final RelativeLayout headerLayout;
    public final RelativeLayout footerLayout;
    /**
     * Unlike the other fields this is a binding object, not a view. It wraps the subtree found
     * under place_detail_inner_layout.
     */
    public final EmptyStateBinding innerBinding;
    public final ImageView iconImage;
    public final TextView titleText;
    public final DetailItemView firstDetailItem;
    public final LinearLayout detailsLayout;
    public final DetailItemView secondDetailItem;
    public final MaterialButton tertiaryButton;
    public final TextView subtitleText;
    public final View divider;
    public final DetailItemView thirdDetailItem;
    public final LinearLayout actionsLayout;
    public final DetailItemView fourthDetailItem;
    public final TextView footnoteText;
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     * The constructor just stores them.
     */
    private PlaceDetailBinding(RelativeLayout root, AppBarLayout appBar, MaterialButton primaryButton, LinearLayout contentLayout, MaterialButton secondaryButton, ImageView coverImage, RelativeLayout headerLayout, RelativeLayout footerLayout, EmptyStateBinding innerBinding, ImageView iconImage, TextView titleText, DetailItemView firstDetailItem, LinearLayout detailsLayout, DetailItemView secondDetailItem, MaterialButton tertiaryButton, TextView subtitleText, View divider, DetailItemView thirdDetailItem, LinearLayout actionsLayout, DetailItemView fourthDetailItem, TextView footnoteText, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.innerBinding = innerBinding;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.firstDetailItem = firstDetailItem;
        this.detailsLayout = detailsLayout;
        this.secondDetailItem = secondDetailItem;
        this.tertiaryButton = tertiaryButton;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.thirdDetailItem = thirdDetailItem;
        this.actionsLayout = actionsLayout;
        this.fourthDetailItem = fourthDetailItem;
        this.footnoteText = footnoteText;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup sits inside the non-null branch of the one before, so control reaches the
     * constructor only when every id resolves. Any failure leaves the nested blocks and falls to
     * the throw at the end, using whichever id was assigned last. A view that exists with the
     * wrong class fails its cast with ClassCastException instead.
     */
    public static PlaceDetailBinding bind(View view) {
        // Updated before every lookup, so the error path can report exactly which id was missing.
        int id = ViewIds.place_detail_app_bar;
        // findChildViewById searches under view, not view itself, which is why the root is cast
        // directly at the end instead of looked up.
        AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.place_detail_primary_button;
            MaterialButton primaryButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
            if (primaryButton != null) {
                id = ViewIds.place_detail_content_layout;
                LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ViewIds.place_detail_secondary_button;
                    MaterialButton secondaryButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
                    if (secondaryButton != null) {
                        id = ViewIds.place_detail_cover_image;
                        ImageView coverImage = (ImageView)ViewBindings.findChildViewById(view, id);
                        if (coverImage != null) {
                            id = ViewIds.place_detail_header_layout;
                            RelativeLayout headerLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                            if (headerLayout != null) {
                                id = ViewIds.place_detail_footer_layout;
                                RelativeLayout footerLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                if (footerLayout != null) {
                                    id = ViewIds.place_detail_inner_layout;
                                    // Found first as a plain View, so its null check produces this
                                    // method's own missing-view message before the nested binding
                                    // is created.
                                    View innerView = ViewBindings.findChildViewById(view, id);
                                    if (innerView != null) {
                                        // The nested bind runs in the middle of the chain. Any
                                        // exception it throws leaves this method at once, before
                                        // the remaining ids, from the icon image onward, are
                                        // looked up.
                                        EmptyStateBinding innerBinding = EmptyStateBinding.bind(innerView);
                                        id = ViewIds.place_detail_icon_image;
                                        ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);
                                        if (iconImage != null) {
                                            id = ViewIds.place_detail_title_text;
                                            TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = ViewIds.place_detail_first_detail_item;
                                                DetailItemView firstDetailItem = (DetailItemView)ViewBindings.findChildViewById(view, id);
                                                if (firstDetailItem != null) {
                                                    id = ViewIds.place_detail_details_layout;
                                                    LinearLayout detailsLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                    if (detailsLayout != null) {
                                                        id = ViewIds.place_detail_second_detail_item;
                                                        DetailItemView secondDetailItem = (DetailItemView)ViewBindings.findChildViewById(view, id);
                                                        if (secondDetailItem != null) {
                                                            id = ViewIds.place_detail_tertiary_button;
                                                            MaterialButton tertiaryButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
                                                            if (tertiaryButton != null) {
                                                                id = ViewIds.place_detail_subtitle_text;
                                                                TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                if (subtitleText != null) {
                                                                    id = ViewIds.place_detail_divider;
                                                                    // A plain View needs no cast, so only absence can
                                                                    // fail here.
                                                                    View divider = ViewBindings.findChildViewById(view, id);
                                                                    if (divider != null) {
                                                                        id = ViewIds.place_detail_third_detail_item;
                                                                        DetailItemView thirdDetailItem = (DetailItemView)ViewBindings.findChildViewById(view, id);
                                                                        if (thirdDetailItem != null) {
                                                                            id = ViewIds.place_detail_actions_layout;
                                                                            LinearLayout actionsLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                            if (actionsLayout != null) {
                                                                                id = ViewIds.place_detail_fourth_detail_item;
                                                                                DetailItemView fourthDetailItem = (DetailItemView)ViewBindings.findChildViewById(view, id);
                                                                                if (fourthDetailItem != null) {
                                                                                    id = ViewIds.toolbar_title;
                                                                                    TextView footnoteText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (footnoteText != null) {
                                                                                        id = ViewIds.toolbar;
                                                                                        // Cast to the AppCompat Toolbar class, so a view of
                                                                                        // another class under this id raises
                                                                                        // ClassCastException.
                                                                                        Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                                                                                        if (toolbar != null) {
                                                                                            // The root is cast to RelativeLayout only here,
                                                                                            // after every lookup has passed. A root of another
                                                                                            // type throws ClassCastException even when all
                                                                                            // children exist.
                                                                                            return new PlaceDetailBinding((RelativeLayout)view, appBar, primaryButton, contentLayout, secondaryButton, coverImage, headerLayout, footerLayout, innerBinding, iconImage, titleText, firstDetailItem, detailsLayout, secondDetailItem, tertiaryButton, subtitleText, divider, thirdDetailItem, actionsLayout, fourthDetailItem, footnoteText, toolbar);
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

        // Reached only by falling through. Example: if the divider is absent, the fifteen lookups
        // before it succeed and the divider lookup returns null. id still holds
        // place_detail_divider, and its package:type/entry name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        // The exception type is NullPointerException, but it carries the resource name, so the
        // message identifies which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Overload without a parent: inflation gets no parent layout params and the view stays
     * detached.
     */
    public static PlaceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the call returns the inflated view rather than the
     * parent, then adds it by hand when asked. With attachToParent true and a null parent, addView
     * throws NullPointerException.
     */
    public static PlaceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.place_detail, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so a bind failure leaves it already in
            // parent.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers can use layout-specific
     * methods without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}

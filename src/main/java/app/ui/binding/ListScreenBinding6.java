/*
 * Gives typed access to a list screen whose root is a CoordinatorLayout, with an app bar and
 * toolbar, header images and texts, two guidelines, a RecyclerView, and empty and footer texts.
 * inflate delegates to inflateInto with no parent. inflateInto inflates the list_screen6 resource
 * and then calls bind, which looks up twelve children in a fixed order before building the object.
 * The first missing child stops the chain and is named in a NullPointerException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ListScreenBinding6 implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView titleText;

    /**
     * Same object as rootLayout; bind passes the root view for both.
     */
    @NonNull
    public final CoordinatorLayout contentLayout;

    @NonNull
    public final TextView subtitle;

    /**
     * Guidelines are required like any other child, so removing one from the layout makes bind
     * fail.
     */
    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull public final TextView titleToolbarTextView;

    private ListScreenBinding6(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar, @NonNull ImageView coverImage, @NonNull ImageView avatarImage, @NonNull TextView titleText, @NonNull CoordinatorLayout contentLayout, @NonNull TextView subtitle, @NonNull Guideline startGuide, @NonNull Guideline endGuide, @NonNull RecyclerView recyclerList, @NonNull TextView emptyText, @NonNull TextView footerText, @NonNull Toolbar toolbar,
            @NonNull TextView titleToolbarTextView) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitle = subtitle;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.recyclerList = recyclerList;
        this.emptyText = emptyText;
        this.footerText = footerText;
        this.toolbar = toolbar;
        this.titleToolbarTextView = titleToolbarTextView;
    }

    @NonNull
    public static ListScreenBinding6 bind(@NonNull View rootView) {
        int id = ViewIds.appBarLayout;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.coverImage;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = ViewIds.avatarImage;
                ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = ViewIds.listTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The root cast sits midway through the chain, so a root that is not a
                        // CoordinatorLayout throws ClassCastException only after the first four
                        // lookups have passed.
                        CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
                        id = ViewIds.listSubtitleText;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ViewIds.startGuideline;
                            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (startGuide != null) {
                                id = ViewIds.endGuideline;
                                Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (endGuide != null) {
                                    id = ViewIds.recyclerList;
                                    RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerList != null) {
                                        id = ViewIds.emptyText;
                                        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (emptyText != null) {
                                            id = ViewIds.footerText;
                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = ViewIds.titleToolbarTextView;
                                                    // There is no explicit cast here. The generic return
                                                    // of findChildViewById is cast to TextView on
                                                    // assignment, so a view of another type under this
                                                    // ID still fails with ClassCastException.
                                                    TextView titleToolbarTextView = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleToolbarTextView != null) {
                                                        // contentLayout fills both the rootLayout and
                                                        // contentLayout slots.
                                                        return new ListScreenBinding6(contentLayout, appBar, coverImage, avatarImage, titleText, contentLayout, subtitle, startGuide, endGuide, recyclerList, emptyText, footerText, toolbar,
                                                                titleToolbarTextView);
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
        // With twelve lookups, the message always names the earliest missing one. For example, if
        // recyclerList and footerText are both absent, it reports recyclerList, the eighth check.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // during inflation. attachToParent is false, so the view comes back unattached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding6 inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does it, so parent must be non-null when
        // attachToParent is true. A non-null parent with attachToParent false only supplies layout
        // params.
        View view = inflater.inflate(ResourceIdsPrimary.list_screen6, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}

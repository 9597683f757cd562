/*
 * Binds the plan_detail layout, rooted in a RelativeLayout, into twenty-two public final fields.
 * They cover an app bar, a toolbar, two buttons, two ConstraintLayouts, four LinearLayout rows,
 * two image views and several text views. inflate builds the tree and hands its root to bind. bind
 * first collects every child as a plain View, then null-checks them all in the same order, and
 * only then casts each one while building the instance. The view found under stats_include is
 * passed to ImageOnlyBinding.bind, and the returned binding is what statsInclude holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PlanDetailBinding2 implements ViewBinding {
    /**
     * Private, unlike the children, and exposed only through getRoot.
     */
    private final RelativeLayout root;
    public final AppBarLayout appBar;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    /**
     * Plain View, so the divider lookup is never cast and accepts any view class.
     */
    public final View divider;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView startIcon;
    public final AppCompatImageView endIcon;
    public final ConstraintLayout footerLayout;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    /**
     * Holds the result of ImageOnlyBinding.bind applied to the stats_include view, not that view
     * itself.
     */
    public final ImageOnlyBinding statsInclude;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final AppCompatTextView footnote;
    public final Toolbar toolbar;

    /**
     * Assigns every argument unchanged. The parameter order must match the argument order in bind.
     * Many neighbours share a type (the two buttons, the two icons, the two ConstraintLayouts, the
     * four rows and the five labels), so a swap would still compile but put views in the wrong
     * fields.
     */
    private PlanDetailBinding2(RelativeLayout root, AppBarLayout appBar, MaterialButton primaryButton,
                MaterialButton secondaryButton, View divider, ConstraintLayout contentLayout,
                AppCompatImageView startIcon, AppCompatImageView endIcon, ConstraintLayout footerLayout,
                LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4,
                ImageOnlyBinding statsInclude, AppCompatTextView title, AppCompatTextView subtitle,
                TextView label1, TextView label2, TextView label3, TextView label4, TextView label5,
                AppCompatTextView footnote, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.footerLayout = footerLayout;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.statsInclude = statsInclude;
        this.title = title;
        this.subtitle = subtitle;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.footnote = footnote;
        this.toolbar = toolbar;
    }

    /**
     * Returns the RelativeLayout given to bind, typed more narrowly than ViewBinding's View.
     */
    @NonNull @Override public RelativeLayout getRoot() { return root; }

    /**
     * The generic lookup is assigned to View here, so no lookup can fail on class. Every cast is
     * deferred to the constructor call at the end.
     */
    public static PlanDetailBinding2 bind(@NonNull View rootView) {
        // All twenty-two lookups run before any check, so each id is searched even if an earlier
        // one is missing.
        View appBar = ViewBindings.findChildViewById(rootView, ViewIds.app_bar);
        View primary = ViewBindings.findChildViewById(rootView, ViewIds.primary_button);
        View secondary = ViewBindings.findChildViewById(rootView, ViewIds.secondary_button);
        View divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);
        View contentLayout = ViewBindings.findChildViewById(rootView, ViewIds.content_layout);
        View startIcon = ViewBindings.findChildViewById(rootView, ViewIds.start_icon);
        View endIcon = ViewBindings.findChildViewById(rootView, ViewIds.end_icon);
        View footerLayout = ViewBindings.findChildViewById(rootView, ViewIds.footer_layout);
        View row1 = ViewBindings.findChildViewById(rootView, ViewIds.row1);
        View row2 = ViewBindings.findChildViewById(rootView, ViewIds.row2);
        View row3 = ViewBindings.findChildViewById(rootView, ViewIds.row3);
        View row4 = ViewBindings.findChildViewById(rootView, ViewIds.row4);
        View stats = ViewBindings.findChildViewById(rootView, ViewIds.stats_include);
        View title = ViewBindings.findChildViewById(rootView, ViewIds.title);
        View subtitle = ViewBindings.findChildViewById(rootView, ViewIds.subtitle);
        View label1 = ViewBindings.findChildViewById(rootView, ViewIds.label1);
        View label2 = ViewBindings.findChildViewById(rootView, ViewIds.label2);
        View label3 = ViewBindings.findChildViewById(rootView, ViewIds.label3);
        View label4 = ViewBindings.findChildViewById(rootView, ViewIds.label4);
        View label5 = ViewBindings.findChildViewById(rootView, ViewIds.label5);
        View footnote = ViewBindings.findChildViewById(rootView, ViewIds.footnote);
        View toolbar = ViewBindings.findChildViewById(rootView, ViewIds.toolbar);

        // The checks follow lookup order, so when several views are missing only the first in this
        // sequence is named. getResourceName throws Resources.NotFoundException instead if the id
        // itself is not a resource.
        if (appBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.app_bar));
        if (primary == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.primary_button));
        if (secondary == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.secondary_button));
        if (divider == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.divider));
        if (contentLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.content_layout));
        if (startIcon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.start_icon));
        if (endIcon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.end_icon));
        if (footerLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.footer_layout));
        if (row1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.row1));
        if (row2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.row2));
        if (row3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.row3));
        if (row4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.row4));
        if (stats == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.stats_include));
        if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.title));
        if (subtitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.subtitle));
        if (label1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.label1));
        if (label2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.label2));
        if (label3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.label3));
        if (label4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.label4));
        if (label5 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.label5));
        if (footnote == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.footnote));
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.toolbar));

        // Arguments are evaluated left to right, and a view of the wrong class fails with
        // ClassCastException at its own cast. The casts from the root through row4 run before
        // ImageOnlyBinding.bind(stats), and any exception from that call stops the build before
        // title and the later views are cast. For example, if row2 is not a LinearLayout, its cast
        // throws and ImageOnlyBinding.bind is never called.
        return new PlanDetailBinding2(
            (RelativeLayout) rootView,
            (AppBarLayout) appBar,
            (MaterialButton) primary,
            (MaterialButton) secondary,
            divider,
            (ConstraintLayout) contentLayout,
            (AppCompatImageView) startIcon,
            (AppCompatImageView) endIcon,
            (ConstraintLayout) footerLayout,
            (LinearLayout) row1,
            (LinearLayout) row2,
            (LinearLayout) row3,
            (LinearLayout) row4,
            ImageOnlyBinding.bind(stats),
            (AppCompatTextView) title,
            (AppCompatTextView) subtitle,
            (TextView) label1,
            (TextView) label2,
            (TextView) label3,
            (TextView) label4,
            (TextView) label5,
            (AppCompatTextView) footnote,
            (Toolbar) toolbar
        );
    }

    /**
     * Inflates without a parent and leaves the root detached. With no parent, the root's layout
     * params are not built from a parent type.
     */
    public static PlanDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then calls addView, so the value passed to bind is
     * always the inflated root. Passing true to inflate would return parent instead. A null parent
     * with attachToParent true throws NullPointerException at addView.
     */
    public static PlanDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.plan_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

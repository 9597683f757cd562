/*
 * Exposes typed references to a screen laid out in a relative layout: an app bar and toolbar, a
 * scroll view with a content layout, title, subtitle, description and info texts, an image, a
 * progress bar, an action button and a custom price view. inflate builds the layout from a
 * resource, optionally adds it to a parent, and passes its root to bind. bind looks up twelve
 * children one after another and constructs the binding only when all are found. The first missing
 * id ends the search and is named in a NullPointerException, and getRoot returns the relative
 * layout given to bind.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.PremiumPriceView;

public final class ToolbarScrollBinding2 implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView infoText;

    /**
     * PremiumPriceView is a custom type; bind casts the found child to it, so another view type
     * under this id raises ClassCastException.
     */
    @NonNull
    public final PremiumPriceView premiumPriceView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Kept private and exposed only through getRoot, the accessor ViewBinding defines.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order, root first and then the twelve children; swapping two
     * TextView arguments would still compile but assign the wrong views, so keep this order in
     * step with bind.
     */
    private ToolbarScrollBinding2(@NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton materialButton, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView textView4, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull PremiumPriceView premiumPriceView) {
        this.rootView = relativeLayout;
        this.appBar = appBarLayout;
        this.actionButton = materialButton;
        this.contentLayout = linearLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.infoText = textView4;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.premiumPriceView = premiumPriceView;
    }

    @NonNull
    public static ToolbarScrollBinding2 bind(@NonNull View view) {
        // Each step sets id before its lookup and nests the next step inside the null check; if
        // the info text is missing, for example, the scroll view, toolbar and price view are never
        // searched and id already holds the info text id for the message.
        int id = ViewIds.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = ViewIds.actionButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (materialButton != null) {
                id = ViewIds.contentLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = ViewIds.titleText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ViewIds.subtitleText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = ViewIds.descriptionText;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                id = ViewIds.imageView;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = ViewIds.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (progressBar != null) {
                                        id = ViewIds.infoText;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView4 != null) {
                                            id = ViewIds.scrollView;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {
                                                id = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                if (toolbar != null) {
                                                    id = ViewIds.premiumPriceView;
                                                    PremiumPriceView premiumPriceView = (PremiumPriceView) ViewBindings.findChildViewById(view, id);
                                                    if (premiumPriceView != null) {
                                                        // The RelativeLayout cast is tried only after all
                                                        // twelve children are found, so a missing child is
                                                        // reported before a wrong root type.
                                                        return new ToolbarScrollBinding2((RelativeLayout) view, appBarLayout, materialButton, linearLayout, textView, textView2, textView3, imageView, progressBar, textView4, scrollView, toolbar, premiumPriceView);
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
        // getResourceName turns the numeric id into its resource name so the message shows which
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ToolbarScrollBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        // Overload for use with no parent: nothing is attached, and the root takes no layout
        // params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ToolbarScrollBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated RelativeLayout itself rather than
        // viewGroup, which is what bind casts; when attachToParent is true the root is added by
        // hand, so viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.toolbar_scroll_layout2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

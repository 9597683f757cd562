/*
 * Wraps one inflated layout whose root is a RelativeLayout and exposes its twelve required
 * children as public final fields, one of them as a nested EmptyStateBinding. Both inflate
 * overloads end in bind, which looks each child up by ID in a fixed order and passes the results
 * to the private constructor. bind can also be called directly on a view inflated elsewhere. The
 * object holds nothing but these references, so after bind returns every field is non-null and
 * never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class AppBarScrollBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns. bind casts the view it is given to RelativeLayout, so
     * a layout with another root type fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    /**
     * Built by EmptyStateBinding.bind from the view under ViewIds.includedLayout rather than
     * stored as a raw View, so callers reach that part of the layout through the nested binding.
     */
    public final EmptyStateBinding includedLayout;

    public final FrameLayout contentFrame;

    public final ImageView iconImage;

    public final LinearLayout listLayout;

    public final ScrollView scrollView;

    /**
     * Typed as AppCompatTextView, narrower than the other text fields, so the layout must declare
     * that class or a subclass under this ID.
     */
    public final AppCompatTextView sectionText;

    public final MaterialButton actionButton;

    public final TextView emptyText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final Toolbar toolbar;

    /**
     * Parameter order follows the lookup order in bind, not the field order above. titleText,
     * subtitleText and emptyText share the type TextView, so swapping two of them in the call at
     * the end of bind would still compile and wire the wrong views.
     */
    private AppBarScrollBinding(
            RelativeLayout rootView,
            AppBarLayout appBar,
            TextView titleText,
            TextView subtitleText,
            MaterialButton actionButton,
            FrameLayout contentFrame,
            ImageView iconImage,
            TextView emptyText,
            LinearLayout listLayout,
            ScrollView scrollView,
            EmptyStateBinding includedLayout,
            AppCompatTextView sectionText,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.emptyText = emptyText;
        this.listLayout = listLayout;
        this.scrollView = scrollView;
        this.includedLayout = includedLayout;
        this.sectionText = sectionText;
        this.toolbar = toolbar;
    }

    /**
     * Passes no parent, so parent-dependent layout params are not generated and the root is left
     * unattached for the caller to add.
     */
    public static AppBarScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppBarScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be generated. attachToRoot is false so
        // the returned view is the layout root itself, and attaching is then done by hand. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(ResourceIdsPrimary.appBarScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child view; throws naming the first ID that is missing.
    public static AppBarScrollBinding bind(View rootView) {
        // id always holds the most recently tried ID. When a lookup returns null, control drops
        // out of the nested ifs to the throw, and id names that view. For example, a missing
        // subtitle leaves id at ViewIds.appBarSubtitleText after appBar and titleText have passed.
        int id;
        id = ViewIds.appBar;
        // findChildViewById searches beneath rootView. Each cast throws ClassCastException if the
        // view found under an ID has an unrelated type.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.appBarTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.appBarSubtitleText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.actionButton;
                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ViewIds.contentFrame;
                        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentFrame != null) {
                            id = ViewIds.emptyIconImage;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = ViewIds.emptyText;
                                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (emptyText != null) {
                                    id = ViewIds.listLayout;
                                    LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (listLayout != null) {
                                        id = ViewIds.contentScrollView;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                        if (scrollView != null) {
                                            id = ViewIds.includedLayout;
                                            View includedLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (includedLayout != null) {
                                                // The nested binding is built as soon as the
                                                // included view is found, before sectionText and
                                                // toolbar are checked. If EmptyStateBinding.bind
                                                // throws, that exception propagates ahead of any
                                                // report of a missing section text or toolbar.
                                                EmptyStateBinding includedLayoutBinding = EmptyStateBinding.bind(includedLayout);
                                                id = ViewIds.sectionText;
                                                AppCompatTextView sectionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (sectionText != null) {
                                                    id = ViewIds.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        // Reached only when all twelve lookups succeeded.
                                                        // The root cast happens last, so a wrong root type
                                                        // is reported only after every child has been found.
                                                        return new AppBarScrollBinding((RelativeLayout) rootView, appBar, titleText, subtitleText, actionButton, contentFrame, iconImage, emptyText, listLayout, scrollView, includedLayoutBinding, sectionText, toolbar);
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
        // getResourceName turns the integer ID into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if id is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked and not caught here, so it reaches whoever called inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the return type of ViewBinding.getRoot to RelativeLayout so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

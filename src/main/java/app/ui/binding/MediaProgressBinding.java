/*
 * bind finds five children under a FrameLayout root. It turns the header and footer includes into
 * nested bindings as soon as each one is found. inflate builds the layout from its resource and
 * passes the root to bind. The first missing ID ends binding with a NullPointerException naming
 * that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.databinding.LayoutPremiumLpIntroductionBinding;

/**
 * Binds the media progress layout (the premium landing page), including two included layouts wrapped
 * in their own bindings: the introduction (header) and the plan purchase (footer).
 */
public final class MediaProgressBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView thumbnail;

    public final ImageView badge;

    public final LayoutPremiumLpIntroductionBinding header;

    public final ProgressBar progress;

    public final IncludedFooterBinding footer;

    private MediaProgressBinding(
            FrameLayout rootView,
            ImageView thumbnail,
            ImageView badge,
            LayoutPremiumLpIntroductionBinding header,
            ProgressBar progress,
            IncludedFooterBinding footer
    ) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.header = header;
        this.progress = progress;
        this.footer = footer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout; it is cast only at construction, after every lookup and both
     * nested binds have succeeded.
     */
    public static MediaProgressBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. For example, if the progress bar is missing, id
        // holds ViewIds.progress and the footer lookup never runs.
        int id;
        id = ViewIds.thumbnail;
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
        if (thumbnail != null) {
            id = ViewIds.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge != null) {
                id = ViewIds.header;
                View header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    // The header's nested binding is built before progress and footer are looked
                    // up. Any exception from inside that include therefore surfaces before those
                    // lookups run.
                    LayoutPremiumLpIntroductionBinding binding_header = LayoutPremiumLpIntroductionBinding.bind(header);
                    id = ViewIds.progress;
                    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        id = ViewIds.footer;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            // The footer is bound last, once every direct child has been found.
                            IncludedFooterBinding binding_footer = IncludedFooterBinding.bind(footer);
                            return new MediaProgressBinding((FrameLayout) rootView, thumbnail, badge, binding_header, progress, binding_footer);
                        }
                    }
                }
            }
        }
        // Common failure path for the five null checks; the message carries the resource name of
        // the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent. Because no parent is given, root layout attributes get no
     * parent to produce layout params and nothing is attached.
     */
    public static MediaProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaProgressBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root; attaching,
        // when requested, is done by hand.
        View root = inflater.inflate(ResourceIdsPrimary.mediaProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

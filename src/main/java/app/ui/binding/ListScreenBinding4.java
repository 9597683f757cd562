/*
 * Holds typed references to a list screen rooted in a RelativeLayout: app bar, retry button,
 * message text, progress bar, list and toolbar. Two entry points create it: inflate uses no
 * parent, while inflateWithParent takes a parent and can attach to it; both end in bind. bind
 * looks up the six ids in a fixed order and throws on the first one absent, naming it, so the
 * private constructor only ever receives views that were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding4 implements ViewBinding {
    private final RelativeLayout root;

    public final AppBarLayout appBar;

    public final MaterialButton retryButton;

    public final TextView messageText;

    public final ProgressBar progressBar;

    public final RecyclerView list;

    public final Toolbar toolbar;

    private ListScreenBinding4(RelativeLayout root, AppBarLayout appBar,
            MaterialButton retryButton, TextView messageText, ProgressBar progressBar,
            RecyclerView list, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.retryButton = retryButton;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static ListScreenBinding4 bind(View rootView) {
        // Order is appBar, retryButton, messageText, progressBar, list, toolbar; with both
        // retryButton and list absent, the message names retryButton because the lookup stops
        // there.
        int resourceId = ViewIds.appBar;
        // Leaving this block means a required view is missing.
        missingId: {
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (appBar == null) {
                break missingId;
            }
            resourceId = ViewIds.retryButton;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (retryButton == null) {
                break missingId;
            }
            resourceId = ViewIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (messageText == null) {
                break missingId;
            }
            resourceId = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, resourceId);
            if (progressBar == null) {
                break missingId;
            }
            resourceId = ViewIds.list;
            // Cast to RecyclerView; a view with this id of any other class throws
            // ClassCastException here, before any later lookup runs.
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, resourceId);
            if (list == null) {
                break missingId;
            }
            resourceId = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, resourceId);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast after the lookups, so a root that is not a RelativeLayout fails
            // only once all six children were found.
            return new ListScreenBinding4((RelativeLayout) rootView, appBar, retryButton, messageText, progressBar, list, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    /**
     * With a null parent the inflater has no parent to build layout params for the root, and with
     * false nothing is attached.
     */
    public static ListScreenBinding4 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static ListScreenBinding4 inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than passed to the inflater, so the result
        // is always the layout's own root; calling with true and a null parent reaches addView on
        // null.
        View rootView = inflater.inflate(ResourceIdsPrimary.listScreen4, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}

/*
 * Binds a page made of an app bar, a toolbar, a WebView, a progress bar, an action button, a
 * footer and a nested block bound through ImageOnlyBinding, all under a RelativeLayout root. The
 * inflate methods build the layout and pass its root to bind. bind resolves each child in a fixed
 * order, delegates the nested block to ImageOnlyBinding.bind, and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * The nested block is held as its own binding rather than as a view, so callers reach its
     * children through that binding.
     */
    @NonNull
    public final ImageOnlyBinding detailBlock;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    @NonNull public final View footer;

    private WebPageBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull RelativeLayout contentLayout, @NonNull MaterialButton actionButton,
            @NonNull ImageOnlyBinding detailBlock, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull WebView webView, @NonNull View footer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.detailBlock = detailBlock;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
        this.footer = footer;
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated root; when attachToParent is true,
        // parent must be non-null, since it receives the view through addView.
        View v = inflater.inflate(ResourceIdsPrimary.T1, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View view) {
        int id;
        missingId: {
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, ViewIds.B1);
            if (appBar == null) {
                id = ViewIds.B1;
                break missingId;
            }
            final RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.Ud);
            if (contentLayout == null) {
                id = ViewIds.Ud;
                break missingId;
            }
            final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, ViewIds.Vd);
            if (actionButton == null) {
                id = ViewIds.Vd;
                break missingId;
            }
            // The block is first found as a plain View, so a missing block is reported with this
            // layout's id before any nested lookup runs.
            final View detailBlock = ViewBindings.findChildViewById(view, ViewIds.be);
            if (detailBlock == null) {
                id = ViewIds.be;
                break missingId;
            }
            // The nested bind runs before the progress bar lookup, so any error it raises surfaces
            // before later children of this layout are checked.
            final ImageOnlyBinding detailBlockBinding = ImageOnlyBinding.bind(detailBlock);
            final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, ViewIds.Uv);
            if (progressBar == null) {
                id = ViewIds.Uv;
                break missingId;
            }
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, ViewIds.xG);
            if (toolbar == null) {
                id = ViewIds.xG;
                break missingId;
            }
            final WebView webView = (WebView) ViewBindings.findChildViewById(view, ViewIds.WI);
            if (webView == null) {
                id = ViewIds.WI;
                break missingId;
            }
            // id is assigned before the lookup, unlike the earlier steps, so the break below needs
            // no assignment of its own and the throw still reports the footer's id.
            id = ViewIds.footer;
            View footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, and the stored detailBlock is the nested
            // binding, not the view found by id.
            return new WebPageBinding((RelativeLayout) view, appBar, contentLayout, actionButton,
                    detailBlockBinding, progressBar, toolbar, webView, footer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

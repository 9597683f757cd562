/*
 * Binds a web page layout whose NestedScrollView root, also exposed as scrollContainer, holds a
 * custom empty-or-error view and a WebView. inflate creates the layout and calls bind. bind finds
 * the empty view, casts the root, then finds the WebView. Any missing child leads to a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.EmptyOrErrorView;

public final class WebPageBinding2 implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EmptyOrErrorView emptyView;

    /**
     * The root itself, so scrollContainer and getRoot return the same NestedScrollView.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final WebView webView;

    private WebPageBinding2(@NonNull NestedScrollView rootView,
            @NonNull EmptyOrErrorView emptyView, @NonNull NestedScrollView scrollContainer,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.scrollContainer = scrollContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.webEmpty;
            EmptyOrErrorView emptyView = ((EmptyOrErrorView) ViewBindings.findChildViewById(rootView, id));
            if (emptyView == null) {
                break missingId;
            }

            // The cast sits between lookups. A missing empty view is reported first; otherwise a
            // root of another type throws ClassCastException here, before the WebView is checked.
            NestedScrollView scrollContainer = (NestedScrollView) rootView;

            id = ViewIds.webView;
            WebView webView = ((WebView) ViewBindings.findChildViewById(rootView, id));
            if (webView == null) {
                break missingId;
            }

            // The repeated cast matches the earlier one and cannot fail here.
            return new WebPageBinding2((NestedScrollView) rootView, emptyView, scrollContainer, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching and adds the root to parent when asked; parent must then be
     * non-null.
     */
    @NonNull
    public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.webPageLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

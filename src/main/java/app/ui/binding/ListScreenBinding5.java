/*
 * Binds the list screen layout, whose RelativeLayout root holds an app bar, toolbar, buttons, a
 * progress bar, an EmptyOrErrorView and an included bar. inflate creates the view tree from the
 * list_screen5 resource and hands it to bind, which looks up each required child in a fixed order
 * and builds the binding only if all are found. The included bar is not kept as a raw view: bind
 * finds its container and passes it to ImageOnlyBinding.bind, storing the nested binding as
 * includedBar. The first missing view ends binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.EmptyOrErrorView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding5 implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton actionButton;

    public final AppBarLayout appBar;

    public final MaterialButton backButton;

    public final LinearLayout contentLayout;

    public final EmptyOrErrorView emptyView;

    public final FrameLayout frameLayout;

    /**
     * Nested binding for the included layout, built from the view found under
     * listScreenIncludedBar rather than from lookups of its children here.
     */
    public final ImageOnlyBinding includedBar;

    public final MaterialButton retryButton;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final Toolbar toolbar;

    private ListScreenBinding5(RelativeLayout rootView, AppBarLayout appBar, MaterialButton backButton,
                                LinearLayout contentLayout, ImageOnlyBinding includedBar,
                                FrameLayout frameLayout, MaterialButton retryButton,
                                EmptyOrErrorView emptyView, MaterialButton actionButton,
                                ProgressBar progressBar, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.includedBar = includedBar;
        this.frameLayout = frameLayout;
        this.retryButton = retryButton;
        this.emptyView = emptyView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public static ListScreenBinding5 bind(View rootView) {
        AppBarLayout appBar;
        MaterialButton backButton, retryButton, actionButton;
        LinearLayout contentLayout;
        // Holds the included layout's root only long enough to bind it; the constructor receives
        // the binding, not this view.
        View includedView;
        FrameLayout frameLayout;
        ImageOnlyBinding contentBinding;
        EmptyOrErrorView emptyView;
        ProgressBar progressBar;
        TextView titleText;
        Toolbar toolbar;
        // Tracks the lookup in progress so the exception at the end can name the first view of
        // this layout that is missing.
        int id;
        // appBar, progressBar and toolbar use the same ViewIds entries as the other screen
        // bindings in this package, so each of those layouts must declare these shared ids.
        id = ViewIds.appBar;
        appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.listScreenBackButton;
            backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = ViewIds.listScreenContent;
                contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ViewIds.listScreenIncludedBar;
                    includedView = ViewBindings.findChildViewById(rootView, id);
                    if (includedView != null) {
                        // The included layout is bound before the remaining lookups, so any
                        // exception from ImageOnlyBinding.bind surfaces ahead of a missing frame
                        // layout or any later view.
                        contentBinding = ImageOnlyBinding.bind(includedView);

                        id = ViewIds.listScreenFrame;
                        frameLayout = ViewBindings.findChildViewById(rootView, id);
                        if (frameLayout != null) {
                            id = ViewIds.listScreenRetryButton;
                            retryButton = ViewBindings.findChildViewById(rootView, id);
                            if (retryButton != null) {
                                id = ViewIds.emptyView;
                                emptyView = ViewBindings.findChildViewById(rootView, id);
                                if (emptyView != null) {
                                    id = ViewIds.listScreenActionButton;
                                    actionButton = ViewBindings.findChildViewById(rootView, id);
                                    if (actionButton != null) {
                                        id = ViewIds.progressBar;
                                        progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = ViewIds.listScreenTitle;
                                            titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = ViewIds.toolbar;
                                                toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // Reached only when every lookup succeeded; the root
                                                    // is cast to RelativeLayout here.
                                                    return new ListScreenBinding5((RelativeLayout) rootView, appBar, backButton, contentLayout, contentBinding, frameLayout, retryButton, emptyView, actionButton, progressBar, titleText, toolbar);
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
        // For example, with the app bar and back button found but no content layout, id is
        // ViewIds.listScreenContent here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload with no parent: the root's layout_ attributes get no container to build
     * layout params from, and the view is not attached.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * parent is given to inflate only so it can build layout params; attaching is done by addView
     * afterwards, and attachToRoot true with a null parent throws NullPointerException there.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(ResourceIdsPrimary.list_screen5, parent, false);

        if (attachToRoot) parent.addView(view);

        return bind(view);
    }

    /**
     * Returns the RelativeLayout stored by the constructor, narrowing ViewBinding's View return
     * type.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds an app bar, a toolbar, a scroll view and three DetailItemView children under a
 * RelativeLayout root. inflate and inflateAndAttach build the layout and hand it to bind. bind
 * resolves each child by id, stops at the first one missing and throws a NullPointerException
 * naming it. Because all references are final, a binding stays tied to the views found when bind
 * ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.DetailItemView;

public final class DetailBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    /**
     * The three DetailItemView fields share one type and differ only by the ids they are looked up
     * with.
     */
    @NonNull
    public final DetailItemView firstDetail;

    @NonNull
    public final DetailItemView secondDetail;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final DetailItemView thirdDetail;

    private DetailBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull DetailItemView firstDetail, @NonNull DetailItemView secondDetail,
            @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
            @NonNull DetailItemView thirdDetail) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.firstDetail = firstDetail;
        this.secondDetail = secondDetail;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.thirdDetail = thirdDetail;
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the returned root is detached and has no
        // layout params derived from a parent.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by hand below so that bind always
        // receives the inflated root itself rather than the parent.
        View v = inflater.inflate(ResourceIdsPrimary.U0, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it directly.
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
    public static DetailBinding bind(@NonNull View view) {
        int id;
        // Six lookups run in a fixed order; the first null sets id and leaves the block, so at
        // most one missing view is reported per call.
        missingId: {
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, ViewIds.B1);
            if (appBar == null) {
                id = ViewIds.B1;
                break missingId;
            }
            final DetailItemView firstDetail = (DetailItemView) ViewBindings.findChildViewById(view, ViewIds.wc);
            if (firstDetail == null) {
                id = ViewIds.wc;
                break missingId;
            }
            final DetailItemView secondDetail = (DetailItemView) ViewBindings.findChildViewById(view, ViewIds.Td);
            if (secondDetail == null) {
                id = ViewIds.Td;
                break missingId;
            }
            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, ViewIds.Fz);
            if (scrollView == null) {
                id = ViewIds.Fz;
                break missingId;
            }
            // This toolbar id is the same one AppBarBinding2 and WebPageBinding look up, so each
            // of those layouts declares a toolbar with it.
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, ViewIds.xG);
            if (toolbar == null) {
                id = ViewIds.xG;
                break missingId;
            }
            final DetailItemView thirdDetail = (DetailItemView) ViewBindings.findChildViewById(view, ViewIds.HI);
            if (thirdDetail == null) {
                id = ViewIds.HI;
                break missingId;
            }
            // The root is cast to RelativeLayout; any other root type throws ClassCastException
            // instead of returning a binding.
            return new DetailBinding((RelativeLayout) view, appBar, firstDetail, secondDetail,
                    scrollView, toolbar, thirdDetail);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

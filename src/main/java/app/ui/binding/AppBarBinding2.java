/*
 * Gives typed access to an app bar, a content frame and a toolbar inside a layout whose root is a
 * LinearLayout. The inflate methods build the layout from a resource and pass its root to bind.
 * bind looks up each child by id and either returns a binding or throws with the name of the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class AppBarBinding2 implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final Toolbar toolbar;

    private AppBarBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull FrameLayout contentFrame, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AppBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static AppBarBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attachToRoot false, so the inflater can work out the root's
        // layout params from the parent while attaching stays a separate, explicit step; with the
        // null parent from inflate, the root gets no parent-derived params.
        View v = inflater.inflate(ResourceIdsPrimary.T, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true, because addView is
            // called on it directly.
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding2 bind(@NonNull View view) {
        int id;
        // Lookups run in the declared order and leave the labelled block at the first null, so id
        // holds that view's id and later views are not checked; for example, with the app bar
        // present and the frame missing, id becomes ViewIds.r7.
        missingId: {
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, ViewIds.z1);
            if (appBar == null) {
                id = ViewIds.z1;
                break missingId;
            }
            final FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, ViewIds.r7);
            if (contentFrame == null) {
                id = ViewIds.r7;
                break missingId;
            }
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, ViewIds.xG);
            if (toolbar == null) {
                id = ViewIds.xG;
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another type fails with
            // ClassCastException rather than the NullPointerException below.
            return new AppBarBinding2((LinearLayout) view, appBar, contentFrame, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Binds a FrameLayout root around one TimelineHeaderView. There is no inflate method, so the
 * caller must supply a view that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.TimelineHeaderView;

public final class TimelineHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TimelineHeaderView headerView;

    private TimelineHeaderBinding(
        @NonNull FrameLayout root,
        @NonNull TimelineHeaderView headerView
    ) {
        this.root = root;
        this.headerView = headerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimelineHeaderBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.timelineHeader;
            // The result is assigned straight to TimelineHeaderView. A view of another type under
            // this id throws ClassCastException here instead of the missing-view error.
            TimelineHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            return new TimelineHeaderBinding((FrameLayout) rootView, headerView);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

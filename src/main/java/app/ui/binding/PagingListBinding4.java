/*
 * Binds a MaterialButton and a PagingStatelessRecyclerView under a FrameLayout root. Its single
 * inflate method takes a parent and an attach flag and then passes the inflated root to bind. bind
 * resolves both children and throws a NullPointerException naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

public final class PagingListBinding4 implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final PagingStatelessRecyclerView pagingList;

    private PagingListBinding4(@NonNull FrameLayout rootView,
            @NonNull MaterialButton actionButton,
            @NonNull PagingStatelessRecyclerView pagingList) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.pagingList = pagingList;
    }

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static PagingListBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated view itself; parent is used
        // for layout params and, when attachToParent is true, receives the view through addView,
        // so it must not be null then.
        View v = inflater.inflate(ResourceIdsPrimary.U2, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagingListBinding4 bind(@NonNull View view) {
        int id;
        // The button is checked first, so if both children are missing, the message names the
        // button's id.
        missingId: {
            final MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, ViewIds.kq);
            if (actionButton == null) {
                id = ViewIds.kq;
                break missingId;
            }
            final PagingStatelessRecyclerView pagingList =
                    (PagingStatelessRecyclerView) ViewBindings.findChildViewById(view, ViewIds.Hx);
            if (pagingList == null) {
                id = ViewIds.Hx;
                break missingId;
            }
            // The root is cast to FrameLayout only after both children have been found.
            return new PagingListBinding4((FrameLayout) view, actionButton, pagingList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

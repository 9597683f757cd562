/*
 * Binds a layout made of an outer FrameLayout root and one inner FrameLayout found by id. inflate
 * turns the resource into a tree, optionally attaches it, and calls bind. Because the same object
 * fills both the root slot and the public outerFrame field, outerFrame == getRoot() always holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class FrameContainerBinding3 implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout innerFrame;
    public final FrameLayout outerFrame;

    private FrameContainerBinding3(FrameLayout rootView,
                                   FrameLayout innerFrame,
                                   FrameLayout outerFrame) {
        this.rootView = rootView;
        this.innerFrame = innerFrame;
        this.outerFrame = outerFrame;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameContainerBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameContainerBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.frameContainer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Only innerFrame is looked up, because findChildViewById searches below the root and could
     * never return the root itself.
     */
    public static FrameContainerBinding3 bind(View view) {
        int id = ViewIds.innerFrame;
        FrameLayout inner = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (inner == null) {
            throw missingId(view, id);
        }
        // The root view also serves as the outer frame.
        FrameLayout frame = (FrameLayout) view;
        // frame is passed twice on purpose: the first argument backs getRoot and the third the
        // public outerFrame field.
        return new FrameContainerBinding3(frame, inner, frame);
    }

    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}

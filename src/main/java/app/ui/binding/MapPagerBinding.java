/*
 * Gives typed access to a layout rooted at a RelativeLayout that holds five FrameLayouts, four
 * MaterialButtons and a MapViewInScrollView. inflateAttached inflates ResourceIdsPrimary.mapPager
 * and passes the root to bind, which checks the ten children one by one in frame-button pairs and
 * ends with the map view. The binding is built only once every child is present; otherwise bind
 * throws naming the first missing id. Callers pass a parent, or null with attachToParent false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.MapViewInScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapPagerBinding implements ViewBinding {
    /**
     * Frames and buttons are declared in pairs, first through fourth, followed by a fifth frame
     * with no matching button field.
     */
    public final FrameLayout firstFrame;
    public final MaterialButton firstButton;
    public final FrameLayout secondFrame;
    public final MaterialButton secondButton;
    public final FrameLayout thirdFrame;
    public final MaterialButton thirdButton;
    public final FrameLayout fourthFrame;
    public final MaterialButton fourthButton;
    public final FrameLayout fifthFrame;
    public final MapViewInScrollView mapView;
    private final RelativeLayout rootView;

    /**
     * Arguments follow the field order; five are FrameLayout and four MaterialButton, so a swap
     * between two of the same type compiles and silently binds the wrong view.
     */
    private MapPagerBinding(RelativeLayout rootView, FrameLayout firstFrame, MaterialButton firstButton,
                            FrameLayout secondFrame, MaterialButton secondButton, FrameLayout thirdFrame,
                            MaterialButton thirdButton, FrameLayout fourthFrame, MaterialButton fourthButton,
                            FrameLayout fifthFrame, MapViewInScrollView mapView) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.firstButton = firstButton;
        this.secondFrame = secondFrame;
        this.secondButton = secondButton;
        this.thirdFrame = thirdFrame;
        this.thirdButton = thirdButton;
        this.fourthFrame = fourthFrame;
        this.fourthButton = fourthButton;
        this.fifthFrame = fifthFrame;
        this.mapView = mapView;
    }

    public static MapPagerBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Root is inflated detached and added by hand only when asked; a null parent together with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(ResourceIdsPrimary.mapPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup so the throw after the block reports the exact view that
     * was absent. Example: if firstFrame and firstButton are found but ViewIds.secondFrame is not,
     * id still holds ViewIds.secondFrame and the message names that resource.
     */
    public static MapPagerBinding bind(View root) {
        int id = ViewIds.firstFrame;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (firstFrame == null) {
                break missingId;
            }
            id = ViewIds.firstButton;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (firstButton == null) {
                break missingId;
            }
            id = ViewIds.secondFrame;
            FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (secondFrame == null) {
                break missingId;
            }
            id = ViewIds.secondButton;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (secondButton == null) {
                break missingId;
            }
            id = ViewIds.thirdFrame;
            FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (thirdFrame == null) {
                break missingId;
            }
            id = ViewIds.thirdButton;
            MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (thirdButton == null) {
                break missingId;
            }
            id = ViewIds.fourthFrame;
            FrameLayout fourthFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (fourthFrame == null) {
                break missingId;
            }
            id = ViewIds.fourthButton;
            MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (fourthButton == null) {
                break missingId;
            }
            id = ViewIds.fifthFrame;
            FrameLayout fifthFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (fifthFrame == null) {
                break missingId;
            }
            id = ViewIds.mapView;
            // The cast requires the view under this id to be a MapViewInScrollView or a subclass;
            // any other view class raises ClassCastException here rather than the missing-view
            // error.
            MapViewInScrollView mapView = (MapViewInScrollView) ViewBindings.findChildViewById(root, id);
            if (mapView == null) {
                break missingId;
            }

            return new MapPagerBinding((RelativeLayout) root, firstFrame, firstButton,
                    secondFrame, secondButton, thirdFrame, thirdButton,
                    fourthFrame, fourthButton, fifthFrame, mapView);
        }

        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

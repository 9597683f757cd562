/*
 * Binds a layout whose root is an InterceptableLinearLayout holding a divider, a FrameLayout,
 * three TextViews and a RecyclerView. inflate builds the tree from ResourceIdsPrimary.listScreen
 * and passes it to bind. bind casts the root, resolves the six children by ID in order, and throws
 * a NullPointerException naming the resource of the first missing child. The root is exposed
 * twice: through getRoot and through the body field, both set to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

public final class ListScreenBinding3 implements ViewBinding {
    private final InterceptableLinearLayout rootView;

    /**
     * body refers to the same object as rootView, because bind passes the root view for both.
     */
    public final InterceptableLinearLayout body;
    public final View divider;
    public final FrameLayout frame;
    public final TextView firstText;
    public final TextView secondText;
    public final RecyclerView recyclerView;
    public final TextView thirdText;

    private ListScreenBinding3(
            InterceptableLinearLayout rootView,
            InterceptableLinearLayout body,
            View divider,
            FrameLayout frame,
            TextView firstText,
            TextView secondText,
            RecyclerView recyclerView,
            TextView thirdText
    ) {
        this.rootView = rootView;

        this.body = body;
        this.divider = divider;
        this.frame = frame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.recyclerView = recyclerView;
        this.thirdText = thirdText;
    }

    /**
     * The root cast comes first, so a root of another type fails with ClassCastException before
     * any child lookup runs.
     */
    public static ListScreenBinding3 bind(View view) {

        InterceptableLinearLayout body = (InterceptableLinearLayout) view;

        // A single id variable is reassigned before each lookup, and the message is built from it
        // at the moment of failure, so it names the child that was absent.
        int id = ViewIds.listScreenDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.listScreenFrame;
        // A null result passes the cast without error and is reported by the check below; a view
        // of another type throws ClassCastException here.
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.listScreenFirstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.listScreenSecondText;
        TextView secondText = (TextView) ViewBindings.findChildViewById(view, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.listScreenRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        id = ViewIds.listScreenThirdText;
        TextView thirdText = (TextView) ViewBindings.findChildViewById(view, id);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    view.getResources().getResourceName(id));
        }

        // The root is cast again for the rootView argument; it is the same object already held in
        // body.
        return new ListScreenBinding3((InterceptableLinearLayout) view, body, divider, frame, firstText, secondText,
                recyclerView, thirdText);
    }

    public static ListScreenBinding3 inflate(LayoutInflater layoutInflater,
                                            ViewGroup viewGroup,
                                            boolean attachToParent) {
        // Inflated detached so the parent's layout params apply; when attachToParent is true,
        // viewGroup must be non-null for addView.
        android.view.View root = layoutInflater.inflate(ResourceIdsPrimary.listScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }
}

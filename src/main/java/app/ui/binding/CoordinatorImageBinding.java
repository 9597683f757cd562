/*
 * Binds a CoordinatorLayout root that contains an image, a FrameLayout and an included sub-layout,
 * which gets its own binding object. inflate creates the tree and passes its root to bind. bind
 * finds the two plain children, then finds the included view and hands it to
 * InterceptableListBinding2.bind, so the resulting holder nests one binding inside another.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class CoordinatorImageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding rather than a view. Its root is the child found under the list id.
     */
    @NonNull
    public final InterceptableListBinding2 list;

    @NonNull
    public final FrameLayout itemOperationLayout;

    @NonNull
    public final ImageView image;

    private CoordinatorImageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull InterceptableListBinding2 list, @NonNull FrameLayout itemOperationLayout,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.list = list;
        this.itemOperationLayout = itemOperationLayout;
        this.image = image;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.coordinatorImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorImageBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            // Lookup order here is image, itemOperationLayout, list, which differs from the field
            // and constructor order. This order decides which id is reported when several are
            // absent.
            id = ViewIds.image;
            ImageView _Image = ViewBindings.findChildViewById(rootView, id);
            if (_Image == null) {
                break missingId;
            }

            id = ViewIds.itemOperationLayout;
            FrameLayout _ItemOperationLayout = ViewBindings.findChildViewById(rootView, id);
            if (_ItemOperationLayout == null) {
                break missingId;
            }

            id = ViewIds.list;
            // Fetched as a plain View so it can be handed to the nested bind method.
            View _List = ViewBindings.findChildViewById(rootView, id);
            if (_List == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind leaves this method directly and never
            // reaches the message built after the block.
            InterceptableListBinding2 _Binding = InterceptableListBinding2.bind(_List);

            // Arguments are reordered to match the constructor, with the list binding first and
            // the image last.
            return new CoordinatorImageBinding((CoordinatorLayout) rootView, _Binding,
                    _ItemOperationLayout, _Image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

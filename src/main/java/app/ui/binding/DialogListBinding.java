/*
 * Binds a dialog whose ScrollView root holds a header, a message, a RecyclerView list and a
 * confirm button. inflate builds the hierarchy from ResourceIdsPrimary.dialogListLayout and passes
 * it to bind. bind checks the children in order and throws a NullPointerException naming the first
 * one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.DialogHeaderView;

public final class DialogListBinding implements ViewBinding {
    /**
     * The root and the public scrollView field hold the same ScrollView instance, so getRoot and
     * scrollView are interchangeable.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DialogHeaderView header;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialButton confirmButton;

    private DialogListBinding(
        @NonNull ScrollView root,
        @NonNull ConstraintLayout contentLayout,
        @NonNull DialogHeaderView header,
        @NonNull TextView messageText,
        @NonNull RecyclerView itemList,
        @NonNull ScrollView scrollView,
        @NonNull MaterialButton confirmButton
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.header = header;
        this.messageText = messageText;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    /**
     * This is the only inflate overload, so callers state the parent and the attach flag
     * themselves. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.dialogListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogListBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.dialogContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.dialogHeader;
            DialogHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The cast sits between the itemList and confirmButton lookups. A non-ScrollView root
            // passes the first four checks and then throws ClassCastException instead of the
            // missing-view error.
            ScrollView scrollView = (ScrollView) rootView;

            id = ViewIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root is cast a second time, giving the same object already held in scrollView.
            return new DialogListBinding((ScrollView) rootView, contentLayout, header, messageText,
                    itemList, scrollView, confirmButton);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

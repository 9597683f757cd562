/*
 * Binds a layout whose RelativeLayout root holds two material buttons, an image and a message
 * text. inflate builds the tree from a layout resource, optionally attaches it to a parent, and
 * hands the root to bind. bind finds all four children by id before constructing the holder. There
 * is no single-argument inflate here, so callers always supply the parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ButtonPairBinding implements ViewBinding {
    /**
     * The same object the inflater produced; getRoot returns it so callers can place it in a
     * hierarchy.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton pairButton;

    @NonNull
    public final MaterialButton pairLeftButton;

    @NonNull
    public final AppCompatImageView pairImageView;

    @NonNull
    public final TextView pairMessageTextView;

    private ButtonPairBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton pairButton,
            @NonNull MaterialButton pairLeftButton, @NonNull AppCompatImageView pairImageView,
            @NonNull TextView pairMessageTextView) {
        this.rootView = rootView;
        this.pairButton = pairButton;
        this.pairLeftButton = pairLeftButton;
        this.pairImageView = pairImageView;
        this.pairMessageTextView = pairMessageTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view the layout root. With true,
        // inflate would return the parent, and bind would receive the parent instead.
        View root = inflater.inflate(ResourceIdsPrimary.buttonPair, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // Checks run pairButton, pairLeftButton, pairImageView, pairMessageTextView; only the
        // first absent one is reported.
        missingId: {
            id = ViewIds.pairButton;
            MaterialButton _Btn = ViewBindings.findChildViewById(rootView, id);
            if (_Btn == null) {
                break missingId;
            }

            id = ViewIds.pairLeftButton;
            MaterialButton _BtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (_BtnLeft == null) {
                break missingId;
            }

            id = ViewIds.pairImageView;
            AppCompatImageView _Img = ViewBindings.findChildViewById(rootView, id);
            if (_Img == null) {
                break missingId;
            }

            id = ViewIds.pairMessageTextView;
            TextView _Msg = ViewBindings.findChildViewById(rootView, id);
            if (_Msg == null) {
                break missingId;
            }

            // The cast assumes a RelativeLayout root. Any other root type throws
            // ClassCastException here instead of the missing-view exception.
            return new ButtonPairBinding((RelativeLayout) rootView, _Btn, _BtnLeft, _Img, _Msg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a layout whose root is itself an EditText: bind casts the given view and uses that one
 * object as both root and text1, so there is no child lookup and no missing-id path. inflate
 * builds the layout from ResourceIdsPrimary.editText, attaches it to parent only when asked, and
 * binds the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

public final class EditTextBinding implements ViewBinding {
    @NonNull
    private final EditText rootView;

    @NonNull
    public final EditText text1;

    private EditTextBinding(@NonNull EditText rootView, @NonNull EditText text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public EditText getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        // Explicit null check, since casting null would not throw and would leave null in both
        // fields; a root that is not an EditText fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        EditText text1 = (EditText) rootView;
        return new EditTextBinding(text1, text1);
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.editText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

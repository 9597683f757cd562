/*
 * Wraps a bare FrameLayout root with no looked-up children, so binding only checks the root and
 * casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// Raw binding for simple frame layout
public final class FrameBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private FrameBinding2(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public static FrameBinding2 bind(@NonNull View rootView) {
        // With no children to look up, this null check and the cast below are the only ways bind
        // can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameBinding2((FrameLayout) rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}

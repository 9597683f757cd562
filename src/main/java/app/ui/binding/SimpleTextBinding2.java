/*
 * Wraps a layout made of a single TextView. bind rejects a null root with a NullPointerException
 * naming rootView, then casts it, so any other view class fails with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding2 implements ViewBinding {
    private final TextView rootText;

    private SimpleTextBinding2(TextView rootText) {
        this.rootText = rootText;
    }

    @Override
    public TextView getRoot() {
        return rootText;
    }

    public static SimpleTextBinding2 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SimpleTextBinding2((TextView) rootView);
    }

}

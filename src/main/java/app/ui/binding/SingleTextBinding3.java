/*
 * Wraps a layout made of a single TextView, exposing it both as the root and as text, which always
 * refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding3 implements ViewBinding {
    private final TextView root;

    public final TextView text;

    private SingleTextBinding3(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static SingleTextBinding3 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        TextView textView = (TextView) rootView;
        return new SingleTextBinding3(textView, textView);
    }
}

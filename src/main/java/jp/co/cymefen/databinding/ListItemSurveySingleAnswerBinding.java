/*
 * Binds a single-choice survey row whose only required child is a RadioDetailView inside a
 * FrameLayout. bind looks the radio up once, throws with the resource name if it is missing, and
 * keeps the root for getRoot.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RadioDetailView;

/**
 * View binding of layout/list_item_survey_single_answer: the views that its row holder sets.
 */
public final class ListItemSurveySingleAnswerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioDetailView radio;

    private ListItemSurveySingleAnswerBinding(@NonNull FrameLayout rootView, @NonNull RadioDetailView radio) {
        this.rootView = rootView;
        this.radio = radio;
    }

    @NonNull
    public static ListItemSurveySingleAnswerBinding bind(@NonNull View view) {
        // The lookup covers the root's descendants only, and a null result means the layout lacks
        // the radio ID.
        RadioDetailView radio = ViewBindings.findChildViewById(view, ViewIds.radio);
        if (radio == null) return missing(view, ViewIds.radio);
        // The root must really be a FrameLayout, or this cast throws ClassCastException.
        return new ListItemSurveySingleAnswerBinding((FrameLayout) view, radio);
    }

    private static ListItemSurveySingleAnswerBinding missing(View view, int id) {
        // getResourceName makes the failure message readable, for example a message ending with
        // the package, type and entry name of the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

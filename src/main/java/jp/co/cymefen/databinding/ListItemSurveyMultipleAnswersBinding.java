/*
 * Binds a survey answer row that holds one CheckboxDetailView under a FrameLayout root. bind fails
 * fast with a named NullPointerException when the checkbox ID is absent, and getRoot returns the
 * view that bind received.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.CheckboxDetailView;

/**
 * View binding of layout/list_item_survey_multiple_answers: the views that its row holder sets.
 */
public final class ListItemSurveyMultipleAnswersBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckboxDetailView checkbox;

    private ListItemSurveyMultipleAnswersBinding(@NonNull FrameLayout rootView, @NonNull CheckboxDetailView checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @NonNull
    public static ListItemSurveyMultipleAnswersBinding bind(@NonNull View view) {
        // Only descendants are searched, so the root view itself can never be the checkbox.
        CheckboxDetailView checkbox = ViewBindings.findChildViewById(view, ViewIds.checkbox);
        if (checkbox == null) return missing(view, ViewIds.checkbox);
        // A root of any other class than FrameLayout makes this cast throw ClassCastException.
        return new ListItemSurveyMultipleAnswersBinding((FrameLayout) view, checkbox);
    }

    private static ListItemSurveyMultipleAnswersBinding missing(View view, int id) {
        // Never returns normally; the generic return type only lets bind write return missing(...)
        // as a single statement.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

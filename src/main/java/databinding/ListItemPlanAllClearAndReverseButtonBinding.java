/*
 * Binds a row layout whose root is a FrameLayout holding two buttons. bind looks each button up by
 * id in a fixed order, and the first one not found makes missing throw a NullPointerException
 * naming that id's resource. The private constructor runs only when both lookups succeed, so every
 * public field is non-null once a binding exists.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_plan_all_clear_and_reverse_button: its root and the views that the plan course-time holders set.
 */
public final class ListItemPlanAllClearAndReverseButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button allClearButton;
    @NonNull
    public final Button reverseButton;

    private ListItemPlanAllClearAndReverseButtonBinding(@NonNull FrameLayout rootView, Button allClearButton, Button reverseButton) {
        this.rootView = rootView;
        this.allClearButton = allClearButton;
        this.reverseButton = reverseButton;
    }

    @NonNull
    public static ListItemPlanAllClearAndReverseButtonBinding bind(@NonNull View view) {
        // id is reused for both lookups so that missing reports whichever id failed;
        // allClearButton is checked first, so if both buttons are absent the message names it.
        int id;
        id = ViewIds.allClearButton;
        Button allClearButton = ViewBindings.findChildViewById(view, id);
        if (allClearButton == null) return missing(view, id);
        id = ViewIds.reverseButton;
        Button reverseButton = ViewBindings.findChildViewById(view, id);
        if (reverseButton == null) return missing(view, id);
        return new ListItemPlanAllClearAndReverseButtonBinding((FrameLayout) view, allClearButton, reverseButton);
    }

    private static ListItemPlanAllClearAndReverseButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}

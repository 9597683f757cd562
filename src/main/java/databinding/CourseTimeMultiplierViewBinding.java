/*
 * Wraps an already inflated root in a static data binding and finds the multiplier text and the
 * information icon once, in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;

/**
 * Data binding of layout/course_time_multiplier_view: the multiplier's text and the information
 * icon, which CourseTimeMultiplierView sets.
 */
public class CourseTimeMultiplierViewBinding extends StaticDataBinding {
    @NonNull
    public final TextView courseTimeText;

    @NonNull
    public final ImageView informationImageView;

    public CourseTimeMultiplierViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // findViewById searches root and its descendants and gives null for an absent id; no check
        // follows here.
        this.courseTimeText = root.findViewById(ViewIds.courseTimeText);
        this.informationImageView = root.findViewById(ViewIds.informationImageView);
    }
}

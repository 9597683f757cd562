/*
 * Resolves layout ids and root tags to binding classes for the data binding runtime. The static
 * block fills one table from layout id to a local constant and another from root tag to layout id.
 * getDataBinder uses the first table to pick a case, then requires the view's tag to equal the
 * expected tag before building the binding. collectDependencies adds the base adapters mapper to
 * the list it returns.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.R;

/**
 * Maps the data-binding layouts of this package (the square button and the course-time multiplier)
 * to their binding classes; any other layout id gives null, and any other tag 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means a layout not handled here.
     */
    private static final int LAYOUT_COURSETIMEMULTIPLIERVIEW = 1;

    private static final int LAYOUT_SQUAREBUTTON = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_time_multiplier_view, LAYOUT_COURSETIMEMULTIPLIERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.square_button, LAYOUT_SQUAREBUTTON);
        LAYOUT_IDS_BY_TAG.put("layout/course_time_multiplier_view_0", R.layout.course_time_multiplier_view);
        LAYOUT_IDS_BY_TAG.put("layout/square_button_0", R.layout.square_button);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.square_button yields 2, while an unknown id yields 0, which fails
        // the test below and leads to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_COURSETIMEMULTIPLIERVIEW:
                    if ("layout/course_time_multiplier_view_0".equals(tag)) {
                        return new CourseTimeMultiplierViewBinding(component, view);
                    }
                    // A known layout with a different tag throws rather than falling back to null.
                    throw new IllegalArgumentException("The tag for course_time_multiplier_view is invalid. Received: " + tag);
                case LAYOUT_SQUAREBUTTON:
                    if ("layout/square_button_0".equals(tag)) {
                        return new SquareButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for square_button is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout, or a first view that has a
        // tag. It throws only when a known layout's first view has no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag maps to 0.
        Integer layoutId = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

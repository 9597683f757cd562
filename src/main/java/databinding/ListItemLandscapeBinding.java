/*
 * Binds a landscape row laid out as two LinearLayout rows of three image cells each. bind finds
 * each row and cell by id under the root. It hands every cell view to
 * ViewLandscapeImageBinding.bind, so the six item fields are nested bindings rather than plain
 * views. Lookups run row1, first to third, row2, then fourth to sixth, and the first absent id
 * aborts the whole binding through missing.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_landscape: the views that its row holder sets.
 */
public final class ListItemLandscapeBinding implements ViewBinding {

    /**
     * Returned by getRoot as a LinearLayout; the cast in bind throws if the inflated root is
     * another class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final ViewLandscapeImageBinding firstItem;

    @NonNull
    public final ViewLandscapeImageBinding secondItem;

    @NonNull
    public final ViewLandscapeImageBinding thirdItem;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final ViewLandscapeImageBinding fourthItem;

    @NonNull
    public final ViewLandscapeImageBinding fifthItem;

    @NonNull
    public final ViewLandscapeImageBinding sixthItem;

    private ListItemLandscapeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout row1, @NonNull ViewLandscapeImageBinding firstItem, @NonNull ViewLandscapeImageBinding secondItem, @NonNull ViewLandscapeImageBinding thirdItem, @NonNull LinearLayout row2, @NonNull ViewLandscapeImageBinding fourthItem, @NonNull ViewLandscapeImageBinding fifthItem, @NonNull ViewLandscapeImageBinding sixthItem) {
        this.rootView = rootView;
        this.row1 = row1;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.row2 = row2;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
    }

    @NonNull
    public static ListItemLandscapeBinding bind(@NonNull View view) {
        // row1 and row2 are found only to be stored. The cell lookups below search from the root,
        // not from inside these rows, so a cell id is accepted wherever it sits in the tree.
        LinearLayout row1 = ViewBindings.findChildViewById(view, ViewIds.row1);
        if (row1 == null) return missing(view, ViewIds.row1);
        View firstItemView = ViewBindings.findChildViewById(view, ViewIds.firstItem);
        if (firstItemView == null) return missing(view, ViewIds.firstItem);
        // Each nested bind runs right after its cell is found, so any exception it throws surfaces
        // before the later cells are checked.
        ViewLandscapeImageBinding firstItem = ViewLandscapeImageBinding.bind(firstItemView);
        View secondItemView = ViewBindings.findChildViewById(view, ViewIds.secondItem);
        if (secondItemView == null) return missing(view, ViewIds.secondItem);
        ViewLandscapeImageBinding secondItem = ViewLandscapeImageBinding.bind(secondItemView);
        View thirdItemView = ViewBindings.findChildViewById(view, ViewIds.thirdItem);
        if (thirdItemView == null) return missing(view, ViewIds.thirdItem);
        ViewLandscapeImageBinding thirdItem = ViewLandscapeImageBinding.bind(thirdItemView);
        LinearLayout row2 = ViewBindings.findChildViewById(view, ViewIds.row2);
        if (row2 == null) return missing(view, ViewIds.row2);
        View fourthItemView = ViewBindings.findChildViewById(view, ViewIds.fourthItem);
        if (fourthItemView == null) return missing(view, ViewIds.fourthItem);
        ViewLandscapeImageBinding fourthItem = ViewLandscapeImageBinding.bind(fourthItemView);
        View fifthItemView = ViewBindings.findChildViewById(view, ViewIds.fifthItem);
        if (fifthItemView == null) return missing(view, ViewIds.fifthItem);
        ViewLandscapeImageBinding fifthItem = ViewLandscapeImageBinding.bind(fifthItemView);
        View sixthItemView = ViewBindings.findChildViewById(view, ViewIds.sixthItem);
        if (sixthItemView == null) return missing(view, ViewIds.sixthItem);
        ViewLandscapeImageBinding sixthItem = ViewLandscapeImageBinding.bind(sixthItemView);
        // The nine values reach the constructor in declaration order. Swapping two arguments of
        // the same type, such as thirdItem and fourthItem, would still compile but point fields at
        // the wrong cells.
        return new ListItemLandscapeBinding((LinearLayout) view, row1, firstItem, secondItem, thirdItem, row2, fourthItem, fifthItem, sixthItem);
    }

    /**
     * Throws instead of returning, so each check in bind reads as a single return statement.
     */
    private static ListItemLandscapeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

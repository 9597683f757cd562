/*
 * Turns a layout id plus the root view's tag into one of five generated binding objects, and turns
 * a tag string back into a layout id. The static layoutIds table gives each known layout a small
 * index, and getDataBinder branches on that index and then requires the view's tag to be that
 * layout's exact string. getLayoutId answers the reverse question through the nested
 * LayoutIdLookup table, which holds the same five tags. collectDependencies hands back mapper
 * instances from two library modules.
 */
package jp.co.cymefen;

import res.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.cymefen.databinding.FragmentSearchTabBinding;
import jp.co.cymefen.databinding.LayoutSearchTabContentBottomSheetBinding;
import jp.co.cymefen.databinding.LayoutSearchTabExploreBottomSheetBinding;
import jp.co.cymefen.databinding.ListItemExploreHeaderDataBinding;
import jp.co.cymefen.databinding.ListItemExploreItemDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the five layouts listed here to their binding classes. For any other layout id, getDataBinder
 * returns null and getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the LayoutIds fields and values are a private index from 1 to 5 used only by the branches
     * in getDataBinder. SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not one of
     * these five.
     */
    private static final SparseIntArray layoutIds;

    static {
        // The order of these puts fixes the index numbers that the branches in getDataBinder test.
        // For example, a layoutId equal to LayoutIds.M4 gets index 4, which leads to the
        // list_item_explore_header check.
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIds = sparseIntArray;
        sparseIntArray.put(LayoutIds.I2, 1);
        sparseIntArray.put(LayoutIds.d3, 2);
        sparseIntArray.put(LayoutIds.e3, 3);
        sparseIntArray.put(LayoutIds.M4, 4);
        sparseIntArray.put(LayoutIds.N4, 5);
    }

    /**
     * Returns a new list with exactly two mappers from library modules, so layouts defined in
     * those modules can be resolved by them rather than here.
     */
    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // An unknown id yields 0, so the whole block is skipped and the method returns null at its
        // end.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag fails here, before any tag string is
            // compared.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each index is ruled out in turn, and its check sits in the matching else branch
            // further down. For example, index 3 passes the tests for 1 and 2, fails the test for
            // 3, and reaches the explore bottom sheet tag check.
            if (localizedLayoutId != 1) {
                if (localizedLayoutId != 2) {
                    if (localizedLayoutId != 3) {
                        if (localizedLayoutId != 4) {
                            if (localizedLayoutId != 5) {
                                return null;
                            }
                            // The tag must match exactly, including the "_0" suffix. A known
                            // layout with a different tag throws IllegalArgumentException naming
                            // the received tag rather than returning null.
                            if ("layout/list_item_explore_item_0".equals(tag)) {
                                return new ListItemExploreItemDataBinding(mapper, view);
                            }
                            throw new IllegalArgumentException("The tag for list_item_explore_item is invalid. Received: " + tag);
                        } else if ("layout/list_item_explore_header_0".equals(tag)) {
                            return new ListItemExploreHeaderDataBinding(mapper, view);
                        } else {
                            throw new IllegalArgumentException("The tag for list_item_explore_header is invalid. Received: " + tag);
                        }
                    } else if ("layout/layout_search_tab_explore_bottom_sheet_0".equals(tag)) {
                        return new LayoutSearchTabExploreBottomSheetBinding(mapper, view);
                    } else {
                        throw new IllegalArgumentException("The tag for layout_search_tab_explore_bottom_sheet is invalid. Received: " + tag);
                    }
                } else if ("layout/layout_search_tab_content_bottom_sheet_0".equals(tag)) {
                    return new LayoutSearchTabContentBottomSheetBinding(mapper, view);
                } else {
                    throw new IllegalArgumentException("The tag for layout_search_tab_content_bottom_sheet is invalid. Received: " + tag);
                }
            } else if ("layout/fragment_search_tab_0".equals(tag)) {
                return new FragmentSearchTabBinding(mapper, view);
            } else {
                throw new IllegalArgumentException("The tag for fragment_search_tab is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null for a null or empty array, an
        // unknown layout, or a tagged first view, and throws only when the layout is known and the
        // first view has no tag. Views after the first are never examined.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without looking at the table.
        if (tag == null) {
            return 0;
        }
        // Reverse of the check in getDataBinder: the key for a tag string, or 0 when the tag is null or not
        // listed.
        Integer layoutId = (Integer) LayoutIdLookup.layoutIdsByTag.get(tag);
        // Guards the unboxing, because HashMap.get returns null for a tag that is not in the
        // table.
        return layoutId == null ? 0 : layoutId.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only binding id 0 has a name here. Every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Holds the same five tags that getDataBinder compares against. Adding a layout means changing
     * both tables and the branches in getDataBinder.
     */
    private abstract static class LayoutIdLookup {
        /**
         * Keys are the tag strings and values are the boxed LayoutIds ints, which getDataBinder
         * can then accept as its layoutId.
         */
        static final HashMap layoutIdsByTag;

        static {
            HashMap hashMap = new HashMap(5);
            layoutIdsByTag = hashMap;
            hashMap.put("layout/fragment_search_tab_0", LayoutIds.I2);
            hashMap.put("layout/layout_search_tab_content_bottom_sheet_0", LayoutIds.d3);
            hashMap.put("layout/layout_search_tab_explore_bottom_sheet_0", LayoutIds.e3);
            hashMap.put("layout/list_item_explore_header_0", LayoutIds.M4);
            hashMap.put("layout/list_item_explore_item_0", LayoutIds.N4);
        }
    }
}

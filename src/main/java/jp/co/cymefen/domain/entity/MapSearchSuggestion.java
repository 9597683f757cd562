/*
 * Builds the rows of a search suggestion list, in which a header row introduces each section and
 * item rows follow it. getFirstSuggestions emits a history section and then a category section,
 * and getSuggestionsFromMapNames emits a map section. A section is added only when its input is
 * non-empty, so null or empty input gives an empty list. Rows are made only through the private
 * factories, which set the type from Type; headers get an icon and the header flag, while category
 * items keep their Category in tag.
 */
package jp.co.cymefen.domain.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.cymefen.R;
import jp.co.cymefen.util.CollectionUtils;

public class MapSearchSuggestion {
    /**
     * Set only on headers; items keep 0.
     */
    private int iconResId;
    private boolean isHeader;
    private String title;
    /**
     * Holds the Category for category items and stays null for other rows.
     */
    private Object tag;
    private int type;

    /**
     * Row kinds: odd values are headers, and the next even value is the matching item.
     */
    public static class Type {
        public static final int CATEGORY_HEADER = 3;
        public static final int CATEGORY_ITEM = 4;
        public static final int HISTORY_HEADER = 1;
        public static final int HISTORY_ITEM = 2;
        public static final int MAP_HEADER = 5;
        public static final int MAP_ITEM = 6;
    }

    private MapSearchSuggestion() {
    }

    private static MapSearchSuggestion createCategoryItem(Category category) {
        MapSearchSuggestion item = createItem(Type.CATEGORY_ITEM, category.getName());
        item.tag = category;
        return item;
    }

    private static MapSearchSuggestion createHeader(int type, String title) {
        MapSearchSuggestion header = new MapSearchSuggestion();
        header.type = type;
        header.iconResId = getResIdByType(type);
        header.title = title;
        header.isHeader = true;
        return header;
    }

    private static MapSearchSuggestion createItem(int type, String title) {
        MapSearchSuggestion mapSearchSuggestionItem = new MapSearchSuggestion();
        mapSearchSuggestionItem.type = type;
        mapSearchSuggestionItem.title = title;
        return mapSearchSuggestionItem;
    }

    /**
     * createHeader is the only caller, so only the three header types are looked up; other types
     * fall to the search icon.
     */
    private static int getResIdByType(int type) {
        switch (type) {
            case Type.HISTORY_HEADER:
                return R.drawable.ic_vc_map_history_24dp;
            case Type.CATEGORY_HEADER:
                return R.drawable.ic_vc_label_24px;
            case Type.MAP_HEADER:
                return R.drawable.ic_vc_map;
            default:
                return R.drawable.ic_vc_search_black_24dp;
        }
    }

    public static ArrayList<MapSearchSuggestion> getFirstSuggestions(Context context, ArrayList<String> searchKeywordHistories, ArrayList<Category> categories) {
        // Histories come first and then categories, with each section's items kept in input order.
        ArrayList<MapSearchSuggestion> suggestions = new ArrayList();
        if (!CollectionUtils.isEmpty(searchKeywordHistories)) {
            suggestions.add(createHeader(Type.HISTORY_HEADER, context.getString(R.string.search_keyword_history)));
            Iterator it = searchKeywordHistories.iterator();
            while (it.hasNext()) {
                suggestions.add(createItem(Type.HISTORY_ITEM, (String) it.next()));
            }
        }
        if (!CollectionUtils.isEmpty(categories)) {
            suggestions.add(createHeader(Type.CATEGORY_HEADER, context.getString(R.string.category)));
            Iterator it2 = categories.iterator();
            while (it2.hasNext()) {
                suggestions.add(createCategoryItem((Category) it2.next()));
            }
        }
        return suggestions;
    }

    public static ArrayList<MapSearchSuggestion> getSuggestionsFromMapNames(Context context, ArrayList<String> mapNames) {
        ArrayList<MapSearchSuggestion> suggestions = new ArrayList();
        if (!CollectionUtils.isEmpty(mapNames)) {
            suggestions.add(createHeader(Type.MAP_HEADER, context.getString(R.string.map)));
            Iterator it = mapNames.iterator();
            while (it.hasNext()) {
                suggestions.add(createItem(Type.MAP_ITEM, (String) it.next()));
            }
        }
        return suggestions;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public Object getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isHeader() {
        return this.isHeader;
    }
}

/*
 * Backs a RecyclerView for selecting maps, with a fixed check-all row at position 0 followed by
 * one row per map. Selection lives on each Map through setSelected. Toggling the check-all row
 * selects or deselects every map, and toggling a single map recomputes the check-all state. After
 * each change the callback receives the whole list, so the caller can read which maps are
 * selected.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import j.b.j_2;
import j.b.v.i_2;

import java.util.ArrayList;

import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;
import jp.co.cymefen.presentation.viewholder.CheckAllViewHolder;
import jp.co.cymefen.presentation.viewholder.MapEditViewHolder;

public class MapEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter<Map> {

    private static final int VIEW_MAP = 0;
    private static final int VIEW_CHECK_ALL = 1;
    private Callback callback;
    private boolean isCheckAll;
    /**
     * Kept by reference, so the selection flags are written straight onto the caller's elements.
     */
    private ArrayList<Map> maps;

    public interface Callback {
        void onCheckStateChanged(ArrayList<Map> allMaps);
    }

    public MapEditAdapter(ArrayList<Map> maps) {
        this.maps = maps;
        // Runs before any callback can be set, so here it only clears every map's selection and
        // refreshes.
        setCheckAll(false);
    }

    /**
     * Resets the flag and empties the list but sends no notify call.
     */
    public void clear() {
        this.isCheckAll = false;
        maps.clear();
    }

    @Override
    public void addAll(ArrayList<Map> items, boolean shouldReset) {
        if (shouldReset) {
            maps.clear();
        }

        // When items is null nothing is notified, even if shouldReset has just cleared the list.
        if (items != null) {
            maps.addAll(items);
            notifyDataSetChanged();
        }
    }

    private void setCheckAll(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        for (Map map : maps) {
            map.setSelected(this.isCheckAll);
        }
        if (callback != null) {
            callback.onCheckStateChanged(maps);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the check-all row, even when the list is empty.
        return (position == 0) ? VIEW_CHECK_ALL : VIEW_MAP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_MAP:
                return new MapEditViewHolder(viewGroup);
            case VIEW_CHECK_ALL:
                return new CheckAllViewHolder(viewGroup);
            default:
                throw new IllegalStateException("This view type is not allowed here.");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_MAP:
                // Map rows start at position 1, so position 1 shows maps[0].
                int pos = position - 1;
                Map map = maps.get(pos);
                MapEditViewHolder mapEditViewHolder = (MapEditViewHolder) holder;
                // The click flips this map's flag, reports the list, updates the check-all row and
                // then redraws this row, using the position captured at this bind.
                mapEditViewHolder.render(map, v -> {
                    map.setSelected(!map.isSelected());
                    if (callback != null) {
                        callback.onCheckStateChanged(maps);
                    }
                    changeCheckAllStateIfNeeded();
                    notifyItemChanged(position);
                });
                break;
            case VIEW_CHECK_ALL:
                CheckAllViewHolder checkAllViewHolder = (CheckAllViewHolder) holder;
                // Clicking inverts the current state: from unchecked every map becomes selected,
                // and from checked every map becomes deselected.
                checkAllViewHolder.render(isCheckAll, v -> setCheckAll(!isCheckAll));
                break;
            default:
                throw new IllegalStateException("This view type is not allowed here.");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the check-all row, so an empty list gives 1.
        return maps.size() + 1;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // The "check all" row is checked only while every map is selected.
    private void changeCheckAllStateIfNeeded() {
        // Row 0 is refreshed in both branches, so the check-all view always matches the recomputed
        // flag.
        if ((Boolean) j_2.a(maps).a((i_2<Map>) Map::isSelected).b()) {
            isCheckAll = true;
            notifyItemChanged(0);
        } else {
            isCheckAll = false;
            notifyItemChanged(0);
        }
    }
}

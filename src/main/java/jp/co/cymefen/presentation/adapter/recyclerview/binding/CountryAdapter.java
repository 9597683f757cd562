/*
 * Builds a selectable list of prefectures grouped under one header per region, from the countries
 * passed to addAll, and tracks which prefectures are selected. With limit 1 it works as a single
 * choice: picking a new prefecture replaces the old one, and the old row is redrawn. With a larger
 * limit a click toggles the prefecture, and a toast is shown instead of adding past the limit.
 * getSelectedItems returns the current selection list.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import j.b.j_2;
import j.b.v.i_2;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Country;
import jp.co.cymefen.domain.entity.Prefecture;
import jp.co.cymefen.domain.entity.Region;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.viewholder.SelectionHeadViewHolder;
import jp.co.cymefen.presentation.viewholder.SelectionViewHolder;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One list row: a header carries only a title and a content row only a prefecture, and
     * viewType records which constructor built it.
     */
    private static class Item {
        private static int VIEW_TYPE_HEADER = 1;
        private static int VIEW_TYPE_CONTENT = 2;

        String title;
        Prefecture prefecture;

        int viewType;

        public Item(String title) {
            this.viewType = VIEW_TYPE_HEADER;
            this.title = title;
        }

        public Item(Prefecture prefecture) {
            this.viewType = VIEW_TYPE_CONTENT;
            this.prefecture = prefecture;
        }
    }

    private Context context;
    private ArrayList<Item> items;
    /**
     * Starts as the caller's list, or a new empty one for null. Removal in multi-select replaces
     * it with a new list, so from then on the caller's list no longer follows the selection.
     */
    private ArrayList<Prefecture> selectedPrefectures;
    private int limit;

    public CountryAdapter(Context context, ArrayList<Prefecture> prefectures, int limit) {
        this.context = context;
        this.selectedPrefectures = prefectures == null ? new ArrayList<>() : prefectures;
        this.limit = limit;
        // Starts with no rows, because an empty country list yields an empty item list.
        items = getItems(new ArrayList<>());
    }

    private boolean isSelected(Prefecture prefecture) {
        if (CollectionUtils.isEmpty(selectedPrefectures)) {
            return false;
        }

        for (Prefecture selectedPrefecture : selectedPrefectures) {
            if (selectedPrefecture.getId() == prefecture.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Position of the content row for a prefecture, matched by id and skipping headers; -1 if no
     * row holds it.
     */
    private int getItemPosition(Prefecture prefecture) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).prefecture == null) {
                continue;
            }

            if (items.get(i).prefecture.getId() == prefecture.getId()) {
                return i;
            }
        }

        return -1;
    }

    // Returns the position of a previously selected item that needs refreshing, or -1.
    private int select(Prefecture prefecture) {
        boolean isSelected = isSelected(prefecture);
        // Single choice: clicking the already selected prefecture changes nothing. Otherwise the
        // old selection is swapped for the new one, and the old row's position is returned so it
        // can be redrawn unchecked, e.g. an old row at 3 gives 3. If the old prefecture has no
        // row, -1 comes back and nothing extra is redrawn.
        if (limit == 1) {
            if (isSelected) {
                return -1;
            }

            if (selectedPrefectures.size() >= 1) {
                int previousPosition = getItemPosition(selectedPrefectures.get(0));
                selectedPrefectures.clear();
                selectedPrefectures.add(prefecture);
                return previousPosition;
            } else {
                selectedPrefectures.add(prefecture);
            }
        } else {
            if (isSelected) {
                // The lambda keeps prefectures whose id differs from the clicked one, and the
                // result is copied into a new ArrayList that replaces the field.
                selectedPrefectures = new ArrayList<>(j_2.a(selectedPrefectures)
                        .c((i_2<Prefecture>) p -> p.getId() != prefecture.getId()).f().b());
            } else {
                // At the limit, e.g. limit 3 with three already selected, a click on an unselected
                // row only shows a toast; removing a selection is never blocked.
                if (selectedPrefectures.size() >= limit) {
                    Toast.makeText(context, R.string.reach_max, Toast.LENGTH_LONG).show();
                } else {
                    selectedPrefectures.add(prefecture);
                }
            }
        }

        return -1;
    }

    /**
     * Appends the new rows after any rows already present rather than replacing them, then redraws
     * all rows.
     */
    public void addAll(ArrayList<Country> countries) {
        items.addAll(getItems(countries));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    public ArrayList<Prefecture> getSelectedItems() {
        return selectedPrefectures;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Item item = items.get(position);
        if (item.viewType == Item.VIEW_TYPE_HEADER) {
            SelectionHeadViewHolder holder = (SelectionHeadViewHolder) viewHolder;
            holder.setText(item.title);
        } else {
            SelectionViewHolder holder = (SelectionViewHolder) viewHolder;
            holder.setMaterialDialogPadding();
            holder.setText(item.prefecture.getName());
            holder.setSelected(isSelected(item.prefecture));
            // After select, the previously chosen row (single choice only) is redrawn through
            // notifyItemChanged, while this row's check state is set directly.
            holder.itemView.setOnClickListener(v -> {
                int previous = select(item.prefecture);
                if (previous != -1) {
                    notifyItemChanged(previous);
                }

                holder.setSelected(isSelected(item.prefecture));
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Item.VIEW_TYPE_HEADER) {
            return SelectionHeadViewHolder.createViewHolder(parent);
        } else {
            // The second argument is true whenever more than one prefecture may be chosen.
            return SelectionViewHolder.createViewHolder(parent, limit != 1);
        }
    }

    /**
     * Flattens countries into rows: for each region a header "Country(Region)", e.g. "A(B)" for
     * country A and region B, followed by its prefectures. A country with no regions adds nothing,
     * and a region without prefectures adds only its header.
     */
    private ArrayList<Item> getItems(ArrayList<Country> countries) {
        ArrayList<Item> items = new ArrayList<>();
        if (CollectionUtils.isEmpty(countries)) {
            return items;
        }

        for (Country country : countries) {
            ArrayList<Region> regions = country.getRegions();
            if (regions.size() == 0) {
                continue;
            } else {
                for (Region region : regions) {
                    items.add(new Item(country.getName() + "(" + region.getName() + ")"));
                    if (!CollectionUtils.isEmpty(region.getPrefectures())) {
                        for (Prefecture prefecture : region.getPrefectures()) {
                            items.add(new Item(prefecture));
                        }
                    }
                }
            }
        }

        return items;
    }
}

/*
 * Backs a single-choice list of outdoor levels. The constructor's name presets the selection once
 * items come in through addAll. Taps move the selection, and getSelectedItem reports the current
 * item, or null if there is none.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.domain.entity.OutdoorLevel;
import jp.co.cymefen.m.CollectionUtils;
import jp.co.cymefen.presentation.viewholder.SelectionViewHolder;

public class LevelAdapter extends RecyclerView.Adapter<SelectionViewHolder> {

    private ArrayList<OutdoorLevel> contents;
    private String initSelectedName;
    /**
     * Stays -1 until a name matches or a row is tapped; -1 makes getSelectedItem return null.
     */
    private int selectedIndex = -1;

    public LevelAdapter(String selectedName) {
        initSelectedName = selectedName;
        contents = new ArrayList<>();
    }

    public void addAll(List<OutdoorLevel> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                OutdoorLevel contents = items.get(i);
                // The loop stops at the first match. The position is taken within items, so it
                // lines up with adapter positions only when no items were added before.
                if (contents.getName().equals(initSelectedName)) {
                    selectedIndex = i;
                    break;
                }

            }
            this.contents.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // No contents means zero rows.
        return CollectionUtils.isEmpty(contents) ? 0 : contents.size();
    }

    public OutdoorLevel getSelectedItem() {
        return selectedIndex == -1 ? null : contents.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        OutdoorLevel content = contents.get(position);
        holder.setMaterialDialogPadding();
        holder.setText(content.getName());
        holder.setSelected(selectedIndex == position);

        // Clicking the selected row is ignored. A new choice re-binds the former row to clear its
        // highlight, while the tapped holder is set selected in place.
        holder.itemView.setOnClickListener(view -> {
            if (selectedIndex == position) {
                return;
            }

            int former_index = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(former_index);
            holder.setSelected(true);
        });
    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SelectionViewHolder.createViewHolder(parent, false);
    }
}

/*
 * Shows haves as rows with a check mark and lets the user toggle which ones are selected. Rows
 * start empty and come only through addAll. The selection is the list passed to the constructor,
 * which row clicks add to and remove from in place, so the caller reads the result from its own
 * list. A row matches a selected entry by id, not by object.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Have;
import jp.co.cymefen.databinding.ListItemHaveEditBinding;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.adapter.BindingHolder;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;

public class CheckableHavesAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> implements IAdapter<Have> {

    private Context context;
    private ArrayList<Have> items;
    /**
     * Owned by the caller and changed directly by row clicks; when it is empty, no row shows as
     * checked.
     */
    private ArrayList<Have> selectedItems;

    public CheckableHavesAdapter(Context context, ArrayList<Have> selectedItems) {
        this.context = context;
        items = new ArrayList<>();
        this.selectedItems = selectedItems;
    }

    private boolean isChecked(Have have) {
        if (CollectionUtils.isEmpty(selectedItems)) {
            return false;
        }

        for (Have selectedItem : selectedItems) {
            if (have.getId() == selectedItem.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first entry with the same id, then stops; a have that isn't in the
     * selection leaves it unchanged.
     */
    private void removeFromSelected(Have have) {
        if (CollectionUtils.isEmpty(selectedItems)) {
            return;
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getId() == have.getId()) {
                selectedItems.remove(i);
                return;
            }
        }
    }

    @Override
    public void addAll(ArrayList<Have> items, boolean isRefreshed) {
        // On refresh the rows are cleared first; a null batch then adds nothing, but all rows are
        // still redrawn.
        if (isRefreshed) {
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> viewHolder, int position) {
        ListItemHaveEditBinding binding = (ListItemHaveEditBinding) viewHolder.binding;

        final Have have = items.get(position);
        binding.setHave(have);
        binding.actionImageView.setImageResource(R.drawable.ic_vc_check_24dp);
        binding.actionImageView.setColorFilter(BitmapDescriptorHelper.getTint(context));
        // The check icon is set on each bind and shown only when the have's id is in the
        // selection.
        binding.actionImageView.setVisibility(isChecked(have) ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnClickListener(v -> {
            // A click toggles the selection and flips the icon on this row directly, without
            // notifying the adapter, since only this row changes.
            if (isChecked(have)) {
                removeFromSelected(have);
                binding.actionImageView.setVisibility(View.GONE);
            } else {
                selectedItems.add(have);
                binding.actionImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.list_item_have_edit);
    }
}

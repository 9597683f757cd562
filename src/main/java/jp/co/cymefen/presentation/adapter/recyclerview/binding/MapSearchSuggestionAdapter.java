/*
 * Shows search suggestions in a RecyclerView, where each entry is either a header or a selectable
 * item, both drawn from one shared layout. getItemViewType marks headers. Binding shows the header
 * or item section of the layout and hides the other. Item clicks and the clear-history button are
 * passed to the Callback given at construction.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.databinding.MapSearchBinding;
import jp.co.cymefen.domain.entity.MapSearchSuggestion;
import jp.co.cymefen.presentation.adapter.BindingHolder;

public class MapSearchSuggestionAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_TYPE = 2;

    private Context context;
    private ArrayList<MapSearchSuggestion> items;
    private Callback callback;

    public interface Callback {
        void onClickItem(MapSearchSuggestion item);
        void onClickHistoryCleared();
    }

    public MapSearchSuggestionAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<MapSearchSuggestion> items) {
        // A null list is replaced by an empty one, so getItemCount and binding never read null; a
        // non-null list is kept by reference.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MapSearchSuggestion item = items.get(position);
        if (item.isHeader()) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_TYPE;
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the type only decides at bind time which
        // section is visible.
        return new BindingHolder<>(context, parent, R.layout.list_item_map_search);
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> holder, int position) {
        MapSearchSuggestion item = items.get(position);
        MapSearchBinding binding = (MapSearchBinding) holder.binding;

        // Uses the type recorded on the holder, which matches getItemViewType for this position.
        if (holder.getItemViewType() == VIEW_TYPE_HEADER) {
            renderHeader(item, binding, position);
        } else {
            renderItem(item, binding, position);
        }
    }

    private void renderItem(MapSearchSuggestion item, MapSearchBinding binding, int position) {
        // Both visibilities are set on every bind because a recycled holder may last have shown a
        // header.
        binding.headerLayout.setVisibility(View.GONE);
        binding.itemLayout.setVisibility(View.VISIBLE);
        binding.itemTitleTextView.setText(item.getTitle());
        // The click captures this item, so rebinding the row with another item replaces the
        // listener.
        binding.itemContainer.setOnClickListener(v -> callback.onClickItem(item));
    }

    private void renderHeader(MapSearchSuggestion item, MapSearchBinding binding, int position) {
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.itemLayout.setVisibility(View.GONE);
        binding.headerTitleTextView.setText(item.getTitle());

        // Only the history header offers a clear button.
        if (item.getType() == 1) {
            binding.clearHistoryButton.setVisibility(View.VISIBLE);
            binding.clearHistoryButton.setOnClickListener(v -> callback.onClickHistoryCleared());
            binding.clearHistoryButton.setColorFilter(ContextCompat.getColor(context, R.color.text_secondary));
        } else {
            // The listener is removed as well as hidden, so a recycled header row never keeps the
            // clear action from an earlier bind.
            binding.clearHistoryButton.setVisibility(View.GONE);
            binding.clearHistoryButton.setOnClickListener(null);
        }
    }
}

/*
 * Lists summits the user has climbed, each row with name, prefectures, climb count and altitude,
 * and passes a clicked summit to the listener if one is set. The list given to the constructor is
 * kept and changed in place by addAll. On refresh addAll clears it first, then appends any
 * non-null batch and redraws all rows.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Summit;
import jp.co.cymefen.databinding.ListItemClimbedMountainBinding;
import jp.co.cymefen.util.DistanceFormatter;
import jp.co.cymefen.presentation.adapter.BindingHolder;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;

public class ClimbedMountainAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> implements IAdapter<Summit> {

    public interface EventListener {
        void onClick(Summit summit);
    }

    private Context context;
    private ArrayList<Summit> items;
    private EventListener listener;

    public ClimbedMountainAdapter(Context context, ArrayList<Summit> items) {
        this.context = context;
        this.items = items;
    }

    private boolean hasListener() {
        return listener != null;
    }

    @Override
    public void addAll(ArrayList<Summit> items, boolean isRefreshed) {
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

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> viewHolder, int position) {
        Summit summit = items.get(position);
        ListItemClimbedMountainBinding binding = (ListItemClimbedMountainBinding) viewHolder.binding;
        binding.nameTextView.setText(summit.getName());
        // When the formatted prefecture text is empty the line is hidden; otherwise it is shown
        // and filled. Both branches set the visibility because a recycled row may carry the other
        // state. The formatter runs twice with the same input.
        if (TextUtils.isEmpty(DistanceFormatter.formatPrefectures(summit.getPrefectures()))) {
            binding.prefectureTextView.setVisibility(View.GONE);
        } else {
            binding.prefectureTextView.setVisibility(View.VISIBLE);
            binding.prefectureTextView.setText(DistanceFormatter.formatPrefectures(summit.getPrefectures()));
        }

        // Count and altitude go through format strings, so their units and wording live in the
        // string resources.
        binding.countTextView.setText(context.getString(R.string.format_count, summit.getSummitCount()));
        binding.altitudeTextView.setText(context.getString(R.string.format_altitude, summit.getAltitude()));

        // Clicks are taken on the inner item layout, and the listener is checked at click time.
        binding.itemLayout.setOnClickListener(v -> {
            if (hasListener()) {
                listener.onClick(summit);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.list_item_climbed_mountain);
    }
}

/*
 * Shows the haves being edited, each row with a clear button that removes it. The list passed in
 * is the one held and changed: add appends new haves, a clear click deletes from it, and getHaves
 * returns that same list. After a removal the listener, if one is set, is told which have was
 * removed.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Have;
import jp.co.cymefen.databinding.ListItemHaveEditBinding;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.presentation.adapter.BindingHolder;

public class HaveEditAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {

    public interface OnHaveDeleteListener {
        void onHaveDelete(Have have);
    }

    private Context context;
    private ArrayList<Have> items;
    private OnHaveDeleteListener listener;

    public HaveEditAdapter(Context context, ArrayList<Have> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Ignores a have whose id is already listed, so each id appears at most once; a new have goes
     * to the end, and only that row is inserted.
     */
    public void add(Have have) {
        for (Have currentHave : items) {
            if (have.getId() == currentHave.getId()) {
                return;
            }
        }

        items.add(have);
        notifyItemInserted(items.size() - 1);
    }

    public ArrayList<Have> getHaves() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnHaveDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> viewHolder, int position) {
        final Have have = items.get(position);
        ListItemHaveEditBinding binding = (ListItemHaveEditBinding) viewHolder.binding;
        binding.setHave(have);
        binding.actionImageView.setImageResource(R.drawable.ic_vc_clear_24dp);
        binding.actionImageView.setColorFilter(BitmapDescriptorHelper.getTint(context));
        binding.actionImageView.setOnClickListener(v -> {
            // The position is looked up at click time rather than taken from bind time, because
            // earlier removals shift the rows after this holder was bound.
            int position1 = items.indexOf(have);
            // indexOf uses equals. If the have is no longer in the list it returns -1, and the
            // click is ignored.
            if (position1 < 0) {
                return;
            }
            items.remove(position1);
            // The adapter is notified before the listener runs, so the row is already gone when
            // the listener sees the removal.
            notifyItemRemoved(position1);
            if (listener != null) {
                listener.onHaveDelete(have);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.list_item_have_edit);
    }
}

/*
 * Backs a RecyclerView list of maps, with an optional caption row at the top and each map drawn as
 * a plain row or, once a climb listener is set, as a row with a climb action. The caption exists
 * only while a climb listener is set and hasLocation is true, and it moves every map one position
 * down. getItemViewType, onBindViewHolder and getItemCount all apply that same offset. Click
 * handlers are built on each bind but read the listener fields at click time, so listeners set
 * after binding still receive clicks.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;
import jp.co.cymefen.presentation.viewholder.DownloadedMapViewHolder;
import jp.co.cymefen.presentation.viewholder.MapViewHolder;
import jp.co.cymefen.presentation.viewholder.TextViewHolder;

public class MapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter<Map> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct.
     */
    private static final int VIEW_MAP = 0;
    private static final int VIEW_CLIMB_MAP = 1;
    private static final int VIEW_CLIMB_MAP_CAPTION = 2;

    private boolean hasLocation = false;
    private OnClickClimbListener onClickClimbListener;
    private OnClickMapListener onClickMapListener;
    private OnLongClickMapListener onLongClickMapListener;
    /**
     * Assigned straight from the constructor argument, so clear and addAll change the caller's own
     * list.
     */
    private ArrayList<Map> maps;

    public interface OnClickClimbListener {
        void onClickClimb(Map map);
    }

    public interface OnLongClickMapListener {
        void onLongClickMap(Map map);
    }

    public interface OnClickMapListener {
        void onClickMap(Map map);
    }

    public MapAdapter(ArrayList<Map> maps) {
        this.maps = maps;
    }

    /**
     * Empties the list without any notify call, so the rows on screen change only once the adapter
     * is notified elsewhere.
     */
    public void clear() {
        maps.clear();
    }

    @Override
    public void addAll(ArrayList<Map> items, boolean shouldReset) {
        if (shouldReset) {
            maps.clear();
        }

        // A null list still clears when shouldReset is true, and the change is notified.
        if (items != null) {
            maps.addAll(items);
        }
        // A notify is skipped only when nothing can have changed: no reset and a null list.
        if (shouldReset || items != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the caption only while hasCaption holds; otherwise it is an ordinary map
        // row.
        if (position == 0 && hasCaption()) {
            return VIEW_CLIMB_MAP_CAPTION;
        }

        // Every map row gets the same type, chosen by whether a climb listener is set. Setting or
        // removing that listener switches all rows between MapViewHolder and
        // DownloadedMapViewHolder on the next rebind.
        return onClickClimbListener == null ? VIEW_MAP : VIEW_CLIMB_MAP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_MAP:
                return new MapViewHolder(viewGroup);
            case VIEW_CLIMB_MAP:
                return new DownloadedMapViewHolder(viewGroup);
            case VIEW_CLIMB_MAP_CAPTION:
                return TextViewHolder.createViewHolder(viewGroup);
            default:
                throw new IllegalStateException("This view type is not allowed here.");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_MAP:
            case VIEW_CLIMB_MAP:
                // Converts an adapter position to a list index: with a caption and three maps,
                // positions 1 to 3 give indexes 0 to 2.
                int pos = hasCaption() ? position - 1 : position;
                renderMapViewHolder(viewType, holder, pos);
                break;
            case VIEW_CLIMB_MAP_CAPTION:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.setDividerVisibility(true);
                textViewHolder.setText(R.string.sorted_by_nearby_mountains);
                textViewHolder.setPadding(16.0f);
                break;
            default:
                throw new IllegalStateException("This view type is not allowed here.");
        }
    }

    private void renderMapViewHolder(int viewType, RecyclerView.ViewHolder holder, int position) {
        Map map = maps.get(position);
        switch (viewType) {
            case VIEW_MAP:
                MapViewHolder mapViewHolder = (MapViewHolder) holder;
                mapViewHolder.render(map, createOnClickMapListener(map), createOnLongClickListener(map));
                break;
            case VIEW_CLIMB_MAP:
                DownloadedMapViewHolder downloadedMapViewHolder = (DownloadedMapViewHolder) holder;
                downloadedMapViewHolder.render(map, createOnClickMapListener(map), createOnLongClickListener(map), createOnClickClimbListener(map));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the caption: two maps with a caption give 3, and an empty list with a
        // caption still gives 1, so the caption shows alone.
        return hasCaption() ? maps.size() + 1 : maps.size();
    }

    /**
     * Changes whether the caption appears, and so also changes getItemCount, but nothing is
     * notified here.
     */
    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    public void setOnClickClimbListener(OnClickClimbListener listener) {
        this.onClickClimbListener = listener;
    }

    public void setOnClickMapListener(OnClickMapListener listener) {
        this.onClickMapListener = listener;
    }

    public void setOnLongClickMapListener(OnLongClickMapListener listener) {
        this.onLongClickMapListener = listener;
    }

    /**
     * Both conditions are required; a location alone adds no caption while no climb listener is
     * set.
     */
    private boolean hasCaption() {
        return this.onClickClimbListener != null && hasLocation;
    }

    private View.OnClickListener createOnClickClimbListener(Map map) {
        return v -> {
            if (onClickClimbListener != null) {
                onClickClimbListener.onClickClimb(map);
            }
        };
    }

    private View.OnClickListener createOnClickMapListener(Map map) {
        return v -> {
            if (onClickMapListener != null) {
                onClickMapListener.onClickMap(map);
            }
        };
    }

    /**
     * Returns true, consuming the long press, only when a listener handled it. With none set it
     * returns false, so the view's default long-click handling goes on.
     */
    private View.OnLongClickListener createOnLongClickListener(Map map) {
        return v -> {
            if (onLongClickMapListener != null) {
                onLongClickMapListener.onLongClickMap(map);

                return true;
            }

            return false;
        };
    }
}

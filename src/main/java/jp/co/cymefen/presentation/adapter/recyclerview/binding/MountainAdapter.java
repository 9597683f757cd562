/*
 * Shows mountains in a RecyclerView as either a grid or a linear list, fixed by the factory method
 * that builds the adapter. In grid mode an optional clickable header takes position 0 whenever a
 * header click listener is set, and later positions are offset by one; linear mode never has a
 * header. Grid cells also show the distance from a stored location when one is set. Each mountain
 * row passes clicks to the Callback, and images load through Picasso from the first image's square
 * thumbnail.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.databinding.MountainGridBinding;
import jp.co.cymefen.databinding.MountainHeaderBinding;
import jp.co.cymefen.databinding.MountainLinearBinding;
import jp.co.cymefen.domain.entity.Mountain;
import jp.co.cymefen.presentation.adapter.BindingHolder;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.DistanceFormatter;

public class MountainAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> implements IAdapter<Mountain> {
    private static final int VIEW_TYPE_GRID = 0;
    private static final int VIEW_TYPE_LINEAR = 1;
    private static final int VIEW_TYPE_HEADER = 2;

    private Context context;
    private Callback callback;
    private ArrayList<Mountain> mountains;
    private LatLng location;
    private View.OnClickListener onClickHeaderViewListener;
    /**
     * Fixed at construction to VIEW_TYPE_GRID or VIEW_TYPE_LINEAR; VIEW_TYPE_HEADER is only ever
     * returned for a single position.
     */
    private int defaultViewType;
    private boolean hideLastDivider;

    public interface Callback {
        void onClick(Mountain mountain);
    }

    /**
     * Private, so the layout mode can only be chosen through the two factory methods.
     */
    private MountainAdapter(Context context, Callback callback, int defaultViewType) {
        this.context = context;
        this.callback = callback;
        mountains = new ArrayList<>();
        this.defaultViewType = defaultViewType;
    }

    public static MountainAdapter createGridAdapter(Context context, Callback callback) {
        return new MountainAdapter(context, callback, VIEW_TYPE_GRID);
    }

    public static MountainAdapter createLinearAdapter(Context context, Callback callback) {
        return new MountainAdapter(context, callback, VIEW_TYPE_LINEAR);
    }

    @Override
    public void addAll(ArrayList<Mountain> items, boolean shouldReset) {
        if (shouldReset) {
            mountains.clear();
        }

        if (items != null) {
            mountains.addAll(items);
        }
        // Notifies on every call, even when nothing was reset and items is null.
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_GRID:
                return new BindingHolder<>(context, parent, R.layout.list_item_mountain_grid);
            case VIEW_TYPE_LINEAR:
                return new BindingHolder<>(context, parent, R.layout.list_item_mountain_linear);
            default:
                // Only VIEW_TYPE_HEADER reaches here, and its binding is cast to
                // MountainHeaderBinding when bound.
                return new BindingHolder<>(context, parent, R.layout.list_item_mountain_nearby);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Linear mode ignores the header listener, so every position is a mountain row.
        if (defaultViewType != VIEW_TYPE_GRID) {
            return VIEW_TYPE_LINEAR;
        }

        // Example: in grid mode with a header listener and four mountains, position 0 is the
        // header and positions 1 to 4 are grid cells.
        return hasHeaderView() && position == 0 ? VIEW_TYPE_HEADER :VIEW_TYPE_GRID;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> holder, int position) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_GRID:
                // Position 1 shows mountains[0] when a header is present.
                int pos = hasHeaderView() ? position - 1 : position;
                renderGridLayout(mountains.get(pos), (MountainGridBinding) holder.binding);
                break;
            case VIEW_TYPE_LINEAR:
                // Linear positions are list indexes directly, since linear mode has no header.
                renderLinearLayout(mountains.get(position), isLastDivider(position), (MountainLinearBinding) holder.binding);
                break;
            default:
                renderHeaderLayout((MountainHeaderBinding) holder.binding);
                break;
        }
    }

    private boolean isLastDivider(int position) {
        // True only for the final row and only when hideLastDivider is set; with five linear rows,
        // position 4 gives 4 + 1 == 5.
        return position + 1 == getItemCount() && hideLastDivider;
    }

    /**
     * Counts the mountains plus one slot for the header when the grid adapter shows a header.
     */
    @Override
    public int getItemCount() {
        return mountains.size() + (defaultViewType == VIEW_TYPE_GRID && hasHeaderView() ? 1 : 0);
    }

    /**
     * Read at bind time, so a change shows only after the affected rows are rebound.
     */
    public void setHideLastDivider(boolean hideLastDivider) {
        this.hideLastDivider = hideLastDivider;
    }

    /**
     * A null location hides the distance text in grid cells.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Setting or clearing this listener adds or removes the grid header and changes getItemCount,
     * without notifying.
     */
    public void setOnHeaderViewListener(View.OnClickListener onClickHeaderViewListener) {
        this.onClickHeaderViewListener = onClickHeaderViewListener;
    }

    private void renderLinearLayout(Mountain mountain, boolean shouldHideDivider, MountainLinearBinding mountainLinearBinding) {
        mountainLinearBinding.nameTextView.setText(mountain.getName());
        mountainLinearBinding.descriptionTextView.setText(mountain.getShortDescription());
        mountainLinearBinding.divider.setVisibility(shouldHideDivider ? View.GONE : View.VISIBLE);

        // With no image, any pending load is cancelled and the no-image picture is shown.
        if (!CollectionUtils.isEmpty(mountain.getImages())) {
            // Only the first image of the mountain is loaded.
            RequestCreator requestCreator = Picasso.get().load(mountain.getImages().get(0).getThumbSquareUrl());
            requestCreator.placeholder(R.color.placeholder);
            requestCreator.error(R.drawable.noimage);
            requestCreator.into(mountainLinearBinding.imageView);
        } else {
            Picasso.get().cancelRequest(mountainLinearBinding.imageView);
            mountainLinearBinding.imageView.setImageResource(R.drawable.noimage);
        }
        mountainLinearBinding.prefecturesTextView.setText(mountain.getPrefecturesText());
        mountainLinearBinding.itemLayout.setOnClickListener(v -> callback.onClick(mountain));
    }

    private void renderGridLayout(Mountain mountain, MountainGridBinding mountainGridBinding) {
        mountainGridBinding.nameTextView.setText(mountain.getName());
        mountainGridBinding.descriptionTextView.setText(mountain.getShortDescription());
        mountainGridBinding.prefecturesTextView.setText(mountain.getPrefecturesText());

        if (!CollectionUtils.isEmpty(mountain.getImages())) {
            RequestCreator requestCreator = Picasso.get().load(mountain.getImages().get(0).getThumbSquareUrl());
            requestCreator.placeholder(R.color.placeholder);
            requestCreator.error(R.drawable.noimage);
            requestCreator.into(mountainGridBinding.imageView);
        } else {
            Picasso.get().cancelRequest(mountainGridBinding.imageView);
            mountainGridBinding.imageView.setImageResource(R.drawable.noimage);
        }

        // Only grid cells read location; linear rows never show a distance.
        if (location == null) {
            mountainGridBinding.distanceTextView.setVisibility(View.GONE);
        } else {
            mountainGridBinding.distanceTextView.setVisibility(View.VISIBLE);
            // getDistance returns metres from Location.distanceBetween, or 0 when the mountain has
            // no coordinate. DistanceFormatter turns that number into the text inserted into the
            // string resource.
            String distanceText = DistanceFormatter.format(MountainAdapter.getDistance(location, mountain));
            mountainGridBinding.distanceTextView.setText(context.getString(R.string.distance_from_here, distanceText));
        }

        // The click is set on the whole cell's root view, while linear rows set it on itemLayout.
        mountainGridBinding.getRoot().setOnClickListener(v -> callback.onClick(mountain));
    }

    private void renderHeaderLayout(MountainHeaderBinding binding) {
        // The header row exists only while this listener is non-null, so the row always receives a
        // listener.
        binding.headerLayout.setOnClickListener(onClickHeaderViewListener);
    }

    private static float getDistance(LatLng myLocation, Mountain mountain) {
        if (mountain.getCoord() == null) {
            // A missing coordinate yields 0, which is still formatted and shown as a distance.
            return 0;
        }

        // The mountain's coordinate is stored as [longitude, latitude].
        float[] results = new float[3];
        Location.distanceBetween(myLocation.getLatitude(),
                myLocation.getLongitude(),
                mountain.getCoord().get(1),
                mountain.getCoord().get(0),
                results);
        // results[0] holds the distance in metres; the other slots receive bearings, which are not
        // read.
        return results[0];
    }

    private boolean hasHeaderView()
    {
        return onClickHeaderViewListener != null;
    }
}

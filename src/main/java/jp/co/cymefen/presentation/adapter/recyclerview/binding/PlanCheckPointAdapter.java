/*
 * Turns a flat list of checkpoints into a RecyclerView list of mixed rows. For each day returned
 * by CheckpointPlan.divideCheckpointsDayByDay it adds a title row with the day's active and rest
 * totals, then either one no-place row or the day's places with a move-time row between each
 * neighbouring pair. The row list is built once in the constructor and never rebuilt, so
 * getItemCount, getItemViewType and onBindViewHolder all read the same fixed sequence. Each row's
 * class picks its view type, which picks both the layout in onCreateViewHolder and the render
 * method in onBindViewHolder. Clicks on place rows go to the optional EventListener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.database.DbLandmarkType;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.databinding.PlaceItemBinding;
import jp.co.cymefen.databinding.MoveTimeItemBinding;
import jp.co.cymefen.databinding.TitleItemBinding;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.util.DateFormatter;
import jp.co.cymefen.presentation.adapter.BindingHolder;

public class PlanCheckPointAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {
    /**
     * Receives the checkpoint behind a tapped place row; only place rows report clicks.
     */
    public interface EventListener {
        void clickItem(Checkpoint checkpoint);
    }

    /**
     * Title row model: day number plus the day's totals, kept as nullable Long so renderTitle can
     * show a dash when a total is missing or not positive.
     */
    private class CheckpointTitle {
        int numberOfDay;
        Long activeTime;
        Long breakTime;

        CheckpointTitle(int numberOfDay, Long activeTime, Long breakTime) {
            this.numberOfDay = numberOfDay;
            this.activeTime = activeTime;
            this.breakTime = breakTime;
        }
    }

    private class CheckpointPlace {
        Checkpoint checkpoint;

        CheckpointPlace(Checkpoint checkpoint) {
            this.checkpoint = checkpoint;
        }
    }

    /**
     * Gap in the same unit as the pass times; renderMoveTime divides it by 60 for its minute
     * format.
     */
    private class CheckpointMoveTime {
        long moveTime;

        CheckpointMoveTime(long moveTime) {
            this.moveTime = moveTime;
        }
    }

    /**
     * Marker row for a day with no checkpoints; it carries no data, and onBindViewHolder leaves
     * its layout as inflated.
     */
    private class CheckpointNoPlace {
    }

    /**
     * Row kinds: getItemViewType derives them from the row object's class and onCreateViewHolder
     * maps each to a layout, so a new row class needs entries in both.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_PLACE = 1;
    private static final int VIEW_TYPE_MOVETIME = 2;
    private static final int VIEW_TYPE_NO_PLACE = 3;

    private Context context;
    /**
     * Flattened rows in display order, mixing the four row classes; the initial empty list is
     * replaced in the constructor.
     */
    private ArrayList<Object> contents = new ArrayList<>();
    private List<DbLandmarkType> dbLandmarkTypes;
    private EventListener listener;

    /**
     * Rows are built right away into a new list, so adding or removing checkpoints in the passed
     * list later does not change what is shown.
     */
    public PlanCheckPointAdapter(Context context, ArrayList<Checkpoint> checkpoints, long startDateAt, long endDateAt, List<DbLandmarkType> dbLandmarkTypes) {
        this.context = context;

        this.contents = createContents(checkpoints, startDateAt, endDateAt);
        this.dbLandmarkTypes = dbLandmarkTypes;
    }

    /**
     * Per day the order is title, then place, move, place, move, ..., place, so a move row only
     * sits between two places. Example: a day with A, B, C gives title, A, move(A to B), B, move(B
     * to C), C; if B is a sleep stop the day ends at B and C is not listed.
     */
    private ArrayList<Object> createContents(ArrayList<Checkpoint> checkpoints, long startDateAt, long endDateAt) {
        ArrayList<Object> contents = new ArrayList<>();

        for (CheckpointPlan plan : CheckpointPlan.divideCheckpointsDayByDay(checkpoints, startDateAt, endDateAt)) {
            contents.add(new CheckpointTitle(plan.getNumberOfDay(),
                    plan.getTotalActiveTime(),
                    plan.getTotalRestTime()));

            // An empty day still gets its title, followed by exactly one no-place row.
            if (plan.getCheckpoints().isEmpty()) {
                contents.add(new CheckpointNoPlace());
                continue;
            }

            int totalCheckpointOfDay = plan.getCheckpoints().size();
            int index = 0;

            // The loop exits either at a sleep stop or after the day's last checkpoint, both
            // before a move row is added, so no day ends with a move row.
            while (true) {
                Checkpoint checkpoint = plan.getCheckpoints().get(index);
                contents.add(new CheckpointPlace(checkpoint));

                // A sleep stop closes the day: any later checkpoints in the same day are left out
                // of the list.
                if ("sleep".equals(checkpoint.getStayType())) break;
                index++;
                if (index == totalCheckpointOfDay) break;

                Checkpoint nextCheckpoint = plan.getCheckpoints().get(index);

                // Move time stays 0 unless both ends have a pass time; renderMoveTime then clears
                // the text.
                long moveTime = 0L;
                if (checkpoint.hasPassAt() && nextCheckpoint.hasPassAt()) {
                    // Only a rest stop's stay time is subtracted. Example: A passed at 1000 with a
                    // rest stay of 600, B passed at 3400 gives 3400 - (1000 + 600) = 1800, shown
                    // as 30 minutes; without the rest type the gap would be 2400.
                    long checkpointStayTime = "rest".equals(checkpoint.getStayType()) ? checkpoint.getStayTime() : 0L;
                    moveTime = nextCheckpoint.getPassAt() - (checkpoint.getPassAt() + checkpointStayTime);
                }
                contents.add(new CheckpointMoveTime(moveTime));
            }
        }

        return contents;
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     * A zero move clears the text, so a recycled row shows nothing from an earlier leg.
     */
    private void renderMoveTime(MoveTimeItemBinding binding, CheckpointMoveTime move) {
        long moveTime = move.moveTime;
        if (moveTime == 0) {
            binding.moveTimeTextView.setText("");
            return;
        }
        // Integer division truncates, so a gap of 90 shows as 1 minute.
        binding.moveTimeTextView.setText(context.getString(R.string.format_minute, moveTime / 60));
    }

    /**
     * Fills a place row with the landmark name (empty when there is no landmark), a time line, the
     * landmark-type icon and an optional click handler.
     */
    private void renderPlace(PlaceItemBinding binding, CheckpointPlace place) {
        Checkpoint checkpoint = place.checkpoint;
        Landmark landmark = checkpoint.getLandmark();

        String placeName = landmark != null ? landmark.getName() : "";
        binding.nameTextView.setText(placeName);

        // Pieces are joined with single spaces: the pass time, then for a rest stop with a
        // non-zero stay a "~" and the leave time (pass plus stay), then the sleep label; with no
        // pass time and no sleep label, the no-passing-time text stands alone.
        List<String> texts = new ArrayList<>();
        if (checkpoint.hasPassAt()) {
            texts.add(DateFormatter.formatTime(checkpoint.getPassAt()));

            if ("rest".equals(checkpoint.getStayType()) && checkpoint.getStayTime() != 0) {
                texts.add("~");
                texts.add(DateFormatter.formatTime(checkpoint.getPassAt() + checkpoint.getStayTime()));
            }
        }
        if ("sleep".equals(checkpoint.getStayType())) {
            texts.add("(" + context.getString(R.string.checkpoint_sleep) + ")");
        }
        if (texts.isEmpty()) {
            texts.add(context.getString(R.string.no_passing_time));
        }
        binding.timeTextView.setText(TextUtils.join(" ", texts));

        // Without a landmark, type id 0 is passed to the icon lookup.
        Bitmap bitmap = BitmapDescriptorHelper.getBitmap(context, dbLandmarkTypes, landmark != null  ? landmark.getLandmarkTypeId() : 0);
        binding.iconImageView.setImageBitmap(bitmap);

        // Set the listener before rows bind; a row bound while it is null gets no click handler
        // here.
        if (hasListener()) {
            binding.getRoot().setOnClickListener(v -> {
                listener.clickItem(checkpoint);
            });
        }
    }

    /**
     * Shows the day number and the active and break totals; a null, zero or negative total appears
     * as "-".
     */
    private void renderTitle(TitleItemBinding binding, CheckpointTitle title) {
        binding.dayTextView.setText(context.getString(R.string.date_number, title.numberOfDay));

        String activeTime = title.activeTime != null && title.activeTime > 0 ? DateFormatter.formatDuration(title.activeTime) : "-";
        String breakTime = title.breakTime != null && title.breakTime > 0 ? DateFormatter.formatDuration(title.breakTime) : "-";

        String activeTimeText = context.getString(R.string.active_time) + " " + activeTime + " / " + context.getString(R.string.break_time) + " " + breakTime;
        binding.timeTextView.setText(activeTimeText);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown row class throws IllegalStateException instead of falling back to some type.
        Object o = contents.get(position);
        if (o instanceof CheckpointTitle) {
            return VIEW_TYPE_TITLE;
        } else if (o instanceof  CheckpointPlace) {
            return VIEW_TYPE_PLACE;
        } else if (o instanceof  CheckpointMoveTime) {
            return VIEW_TYPE_MOVETIME;
        } else if (o instanceof  CheckpointNoPlace) {
            return VIEW_TYPE_NO_PLACE;
        } else {
            throw new IllegalStateException("Undefined viewType.");
        }
    }

    public void setListener(EventListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> holder, int position) {
        Object o = contents.get(position);

        // The casts hold because onCreateViewHolder inflated the matching layout for this same
        // view type; no-place rows match no case and are not bound.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                renderTitle((TitleItemBinding) holder.binding, (CheckpointTitle) o);
                break;
            case VIEW_TYPE_PLACE:
                renderPlace((PlaceItemBinding) holder.binding, (CheckpointPlace) o);
                break;
            case VIEW_TYPE_MOVETIME:
                renderMoveTime((MoveTimeItemBinding) holder.binding, (CheckpointMoveTime) o);
                break;
        }
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own layout; an unlisted type throws.
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return new BindingHolder<>(context, parent, R.layout.list_item_cp_title);
            case VIEW_TYPE_PLACE:
                return new BindingHolder<>(context, parent, R.layout.list_item_cp);
            case VIEW_TYPE_MOVETIME:
                return new BindingHolder<>(context, parent, R.layout.list_item_cp_move);
            case VIEW_TYPE_NO_PLACE:
                return new BindingHolder<>(context, parent, R.layout.list_item_cp_none);
            default:
                throw new IllegalStateException("Undefined viewType.");
        }
    }
}

/*
 * Lists one day's checkpoints from a CheckpointPlan, followed by a single footer row with
 * previous-day and next-day buttons. Every edit (add, delete, move, set pass time or break time,
 * clear all) goes through CheckpointPlan, which returns a status code. Rows are refreshed only
 * when CheckpointPlan.isAccepted accepts that code, and every edit except move reports the code to
 * callback.onStatusCodePublished. When LocalUserDataRepository has checkpoint time shift turned
 * on, changing one checkpoint's pass time or break time moves the later pass times by the same
 * difference. The footer variant is fixed at construction, usually from getFooterType.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import jp.co.cymefen.R;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.database.DbLandmarkType;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.editor.PlanPostEditor;
import jp.co.cymefen.k.ListItemCheckpointBinding;
import jp.co.cymefen.k.ListItemCheckpointFooterBinding;
import jp.co.cymefen.m.BitmapDescriptorHelper;
import jp.co.cymefen.m.CheckpointTimeUtils;
import jp.co.cymefen.m.CollectionUtils;
import jp.co.cymefen.m.DateFormatter;
import jp.co.cymefen.presentation.adapter.BindingHolder;

import q.b.a.q_2;

public class PlanEditCheckpointAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {

    /**
     * Checkpoint rows fill positions 0 to size-1, and the footer takes position size.
     */
    private static final int VIEW_TYPE_CHECKPOINT = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    /**
     * Footer variants decide which day buttons show: a single day shows neither, the first day
     * only next, a middle day both, and the last day only previous.
     */
    private static final int FOOTER_ONE_DAY = 0;
    private static final int FOOTER_FIRST_DAY = 1;
    private static final int FOOTER_MIDDLE_DAY = 2;
    private static final int FOOTER_LAST_DAY = 3;

    public interface Callback {
        void onClickActionMore(int i, Checkpoint checkpoint);
        void onClickCheckpoint(Checkpoint checkpoint);
        void onClickCheckpointTime(int i, Checkpoint checkpoint);
        void onClickNextDay();
        void onClickPreviousDay();
        void onClickRemoveAllCheckpoints();
        void onClickRemoveAllCheckpointsTimes();
        void onStatusCodePublished(int i);
    }

    /**
     * Set once from the constructor and read only when binding the footer.
     */
    private int footerType;
    private Callback callback;
    private Context context;
    private CheckpointPlan checkpointPlan;
    private LocalUserDataRepository localUserDataRepo;
    private List<DbLandmarkType> dbLandmarkTypes;

    /**
     * For example, with three day plans, i = 0 gives FOOTER_FIRST_DAY, i = 2 gives FOOTER_LAST_DAY
     * and i = 1 gives FOOTER_MIDDLE_DAY; with one plan it is always FOOTER_ONE_DAY.
     */
    public static int getFooterType(int i, PlanPostEditor editor) {
        int type = FOOTER_ONE_DAY;
        if (editor.getCheckpointPlans().size() > 1) {
            type = i == 0 ? FOOTER_FIRST_DAY : i == editor.getCheckpointPlans().size() - 1 ? FOOTER_LAST_DAY : FOOTER_MIDDLE_DAY;
        }
        return type;
    }

    /**
     * Returns null for other holders and for footer bindings, so the drag highlight methods leave
     * the footer untouched.
     */
    private ListItemCheckpointBinding getListItemCheckpointBinding(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof BindingHolder)) {
            return null;
        }
        ViewDataBinding binding = ((BindingHolder) viewHolder).binding;
        if (binding instanceof ListItemCheckpointBinding) {
            return (ListItemCheckpointBinding) binding;
        }
        return null;
    }

    /**
     * The footer is always last, because getItemCount adds one to the checkpoint count.
     */
    private boolean isFooter(int i) {
        return i == getItemCount() - 1;
    }

    private void setLandmarkImage(ImageView imageView, Landmark landmark) {
        // A checkpoint without a landmark gets the generic checkpoint icon; otherwise the icon
        // comes from the landmark's type id and the types given through setDbLandmarkTypes.
        imageView.setImageBitmap(landmark == null ? BitmapDescriptorHelper.createBitmap(context, R.drawable.ic_vc_cp_land) : BitmapDescriptorHelper.createLandmarkBitmap(context, dbLandmarkTypes, landmark.getLandmarkTypeId()));
    }

    /**
     * Adds timeShift to every checkpoint after index whose pass time is non-zero. A new time that
     * CheckpointTimeUtils.isWithinDay rejects for the plan date is skipped, and that checkpoint
     * keeps its old time. For example, a shift of 600 moves 36000 to 36600. Afterwards diffCount
     * rows from startIndex are rebound: with index 1 and five checkpoints, that is rows 2 to 4.
     */
    private void timeShiftFutureCheckpoints(int index, long timeShift) {
        int startIndex = index + 1;
        int currentCount = checkpointPlan.getCheckpoints().size();
        int diffCount = currentCount - startIndex;

        for (int i = startIndex; i < currentCount; i++) {
            Checkpoint checkpoint = checkpointPlan.getCheckpoints().get(i);
            if (checkpoint.getPassAt() != 0) {
                long passAt = checkpoint.hasPassAt() ? checkpoint.getPassAt() : this.checkpointPlan.getDate();
                long newTime = passAt + timeShift;
                if (CheckpointTimeUtils.isWithinDay(checkpointPlan.getDate(), newTime, q_2.g())) {
                    checkpointPlan.updateCheckpointPassAt(i, newTime);
                }
            }
        }

        notifyItemRangeChanged(startIndex, diffCount);
    }

    public void add(Landmark landmark) {
        int status = checkpointPlan.addCheckpoint(landmark);
        if (CheckpointPlan.isAccepted(status)) {
            // The new checkpoint is the last one. The footer is refreshed because its buttons and
            // empty view depend on whether any checkpoints exist, and the earlier rows are
            // rebound: after a fourth is added, those are rows 0 to 2.
            notifyItemInserted(checkpointPlan.getCheckpoints().size() - 1);
            notifyItemChanged(getItemCount() - 1);
            notifyItemRangeChanged(0, getItemCount() - 2);
        }
        // Published whether or not the plan accepted the add.
        callback.onStatusCodePublished(status);
    }

    public void clearView(RecyclerView.ViewHolder viewHolder) {
        ListItemCheckpointBinding binding = getListItemCheckpointBinding(viewHolder);
        if (binding != null) {
            // Restores the white background that onSelectedChanged replaced while the row was
            // held.
            binding.rootLayout.setBackgroundResource(R.color.white);
        }
    }

    public void deleteCheckpoint(int index) {
        int status = checkpointPlan.removeCheckpoint(index);
        if (CheckpointPlan.isAccepted(status)) {
            int size = checkpointPlan.getCheckpoints().size();
            // Rows on both sides of the removed position, including the footer, are rebound,
            // because each row's displayed number comes from its position.
            notifyItemRemoved(index);
            notifyItemRangeChanged(0, index);
            notifyItemRangeChanged(index, size + 1);
        }
        callback.onStatusCodePublished(status);
    }

    public void deleteCheckpointTime(int index) {
        int status = checkpointPlan.removeCheckpointTime(index);
        if (CheckpointPlan.isAccepted(status)) {
            int size = checkpointPlan.getCheckpoints().size();
            // Rebinds the edited row and the rows from it onward.
            notifyItemChanged(index);
            notifyItemRangeChanged(index, size);
        }
        callback.onStatusCodePublished(status);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty plan shows one row: the footer with its
        // empty view.
        return checkpointPlan.getCheckpoints().size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i < checkpointPlan.getCheckpoints().size() ? VIEW_TYPE_CHECKPOINT : VIEW_TYPE_FOOTER;
    }

    public boolean move(int fromIndex, int toIndex) {
        // Moves from or onto the footer are refused before the plan is touched.
        if (isFooter(fromIndex) || isFooter(toIndex)) {
            return false;
        }
        int status = checkpointPlan.moveCheckpoint(fromIndex, toIndex);
        if (CheckpointPlan.isAccepted(status)) {
            // Both rows are rebound after the move because their "N." numbers come from their
            // positions. Unlike the other edits, no status is published here; the result is
            // returned only as a boolean.
            notifyItemMoved(fromIndex, toIndex);
            notifyItemChanged(fromIndex);
            notifyItemChanged(toIndex);
            return true;
        }
        return false;
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
        ListItemCheckpointBinding binding = getListItemCheckpointBinding(viewHolder);
        if (binding != null) {
            // State 2 gives the grey highlight, and any other state restores white.
            int colorRes = state == 2 ? R.color.grey_200 : R.color.white;
            binding.rootLayout.setBackgroundResource(colorRes);
        }
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_CHECKPOINT) {
            Checkpoint checkpoint = checkpointPlan.getCheckpoints().get(position);
            ListItemCheckpointBinding binding = ((ListItemCheckpointBinding) holder.binding);
            // Numbers continue from earlier days: with 3 checkpoints before this day, position 0
            // shows "4. name". A missing landmark shows an empty name.
            binding.nameText.setText(String.format(Locale.US, "%d. %s", checkpointPlan.getPreviousCheckpointCount() + position +1 , checkpoint.getLandmark() != null ? checkpoint.getLandmark().getName() : ""));
            // The break label shows only for stay type "rest".
            if (checkpoint.getStayType() != null && "rest".equals(checkpoint.getStayType())) {
                binding.breakTimeText.setVisibility(View.VISIBLE);
                binding.breakTimeText.setText(context.getString(R.string.minutes_break, checkpoint.getStayTimeMinute()));
            } else {
                binding.breakTimeText.setVisibility(View.GONE);
            }
            if (checkpoint.hasPassAt()) {
                binding.passTimeText.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                // Pass times are multiplied by 1000 before formatting, so they are held in
                // seconds.
                binding.passTimeText.setText(DateFormatter.formatTime(checkpoint.getPassAt() * 1000));
            } else {
                binding.passTimeText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                binding.passTimeText.setText(R.string.no_passing_time);
            }

            setLandmarkImage(binding.landmarkImage, checkpoint.getLandmark());
            binding.checkpointLayout.setOnClickListener(v -> callback.onClickCheckpoint(checkpoint));
            // These listeners keep the position from bind time.
            binding.passTimeLayout.setOnClickListener(v -> callback.onClickCheckpointTime(position, checkpoint));
            binding.moreButton.setOnClickListener(v -> callback.onClickActionMore(position, checkpoint));
        } else {
            ListItemCheckpointFooterBinding binding = (ListItemCheckpointFooterBinding) holder.binding;
            boolean checkpointExists = !CollectionUtils.isEmpty(checkpointPlan.getCheckpoints());
            binding.previousDayButton.setOnClickListener(v -> callback.onClickPreviousDay());
            binding.nextDayButton.setOnClickListener(v -> callback.onClickNextDay());
            // The labels are taken one second before the plan date and one second after its end of
            // day, converted to milliseconds.
            String previousDay = DateFormatter.formatDate((checkpointPlan.getDate() - 1) * 1000);
            String nextDay = DateFormatter.formatDate((CheckpointTimeUtils.getEndOfDay(checkpointPlan.getDate()) + 1) * 1000);
            binding.previousDayText.setText(previousDay);
            binding.nextDayText.setText(nextDay);
            // With no checkpoints, both day buttons are hidden whatever the footer type, and the
            // empty view is shown below.
            if (CollectionUtils.isEmpty(checkpointPlan.getCheckpoints())) {
                binding.previousDayButton.setVisibility(View.GONE);
                binding.nextDayButton.setVisibility(View.GONE);
            } else {
                switch (footerType) {
                    case FOOTER_ONE_DAY:
                        binding.previousDayButton.setVisibility(View.GONE);
                        binding.nextDayButton.setVisibility(View.GONE);
                        break;
                    case FOOTER_FIRST_DAY:
                        binding.previousDayButton.setVisibility(View.GONE);
                        binding.nextDayButton.setVisibility(View.VISIBLE);
                        break;
                    case FOOTER_MIDDLE_DAY:
                        binding.previousDayButton.setVisibility(View.VISIBLE);
                        binding.nextDayButton.setVisibility(View.VISIBLE);
                        break;
                    case FOOTER_LAST_DAY:
                        binding.previousDayButton.setVisibility(View.VISIBLE);
                        binding.nextDayButton.setVisibility(View.GONE);
                        break;
                }
            }
            binding.emptyView.setVisibility(!checkpointExists ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == VIEW_TYPE_CHECKPOINT ? R.layout.list_item_checkpoint : R.layout.list_item_checkpoint_footer;
        return new BindingHolder<>(context, parent, layoutId);
    }

    /**
     * The whole list changes, so every row is refreshed.
     */
    public void removeAllCheckpoints() {
        int status = checkpointPlan.removeAllCheckpoints();
        if (CheckpointPlan.isAccepted(status)) {
            notifyDataSetChanged();
        }
        callback.onStatusCodePublished(status);
    }

    /**
     * Every pass time may change, so all rows are rebound.
     */
    public void removeAllCheckpointsTimes() {
        int status = checkpointPlan.removeAllCheckpointsTimes();
        if (CheckpointPlan.isAccepted(status)) {
            notifyDataSetChanged();
        }
        callback.onStatusCodePublished(status);
    }

    public void setDbLandmarkTypes(List<DbLandmarkType> dbLandmarkTypes) {
        this.dbLandmarkTypes = dbLandmarkTypes;
    }

    public void update(int position, long passAt) {
        Checkpoint checkpoint = checkpointPlan.getCheckpoints().get(position);
        // The difference is taken before updating. A checkpoint without a pass time counts from
        // the plan date: with date D and a new time of D+3600, later checkpoints shift by 3600.
        long passAtBefore = checkpoint.hasPassAt() ? checkpoint.getPassAt() : checkpointPlan.getDate();
        long timeShift = passAt - passAtBefore;

        int status = checkpointPlan.updateCheckpointPassAt(position, passAt);
        if (CheckpointPlan.isAccepted(status)) {
            notifyItemChanged(position);
            // Refreshes the footer as well as the edited row.
            notifyItemChanged(getItemCount() - 1);
            if (localUserDataRepo.isUsingCheckpointTimeShift()) {
                timeShiftFutureCheckpoints(position, timeShift);
            }
        }

        callback.onStatusCodePublished(status);
    }

    public void updateBreakTime(int position, int breakTime) {
        Checkpoint checkpoint = checkpointPlan.getCheckpoints().get(position);
        // The shift is the change in stay time; for example, going from 600 to 900 moves later
        // pass times by 300.
        long timeShift = breakTime - checkpoint.getStayTime();
        int status = checkpointPlan.updateCheckpointStayTime(position, breakTime);

        if (CheckpointPlan.isAccepted(status)) {
            notifyItemChanged(position);
            if (localUserDataRepo.isUsingCheckpointTimeShift()) {
                timeShiftFutureCheckpoints(position, timeShift);
            }
        }

        callback.onStatusCodePublished(status);
    }

    @SuppressLint({"UseSparseArrays"})
    public PlanEditCheckpointAdapter(Context context, CheckpointPlan checkpointPlan, LocalUserDataRepository localUserDataRepository, Callback callback, int i) {
        this.context = context;
        this.checkpointPlan = checkpointPlan;
        this.callback = callback;
        localUserDataRepo = localUserDataRepository;
        footerType = i;
    }
}

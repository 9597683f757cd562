/*
 * Shows one checkpoint plan from the injected editor as a drag-to-reorder list, and sends the
 * user's actions to the list adapter or the host activity. onAttach injects the editor and
 * repository first, then picks the plan at this page's index, and onCreateView builds the adapter
 * over that same plan object. Edits go through the adapter, while reorders and accepted status
 * codes are reported to the host via Callback.onUpdatedCheckpoint with the page index.
 * selectedCheckpointPosition carries the row a time-picker tap was for until the picked time comes
 * back in onSetTime.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.c;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.editor.PlanPostEditor;
import jp.co.cymefen.databinding.RecyclerViewLayoutBinding;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.presentation.activity.PlanEditCheckpointActivity;
import jp.co.cymefen.presentation.adapter.recyclerview.PlanEditCheckpointAdapter;
import jp.co.cymefen.presentation.fragment.dialog.PlanEditCheckpointActionBottomSheetDialogFragment;
import jp.co.cymefen.presentation.fragment.dialog.PlanEditCheckpointBottomSheetDialogFragment;
import jp.co.cymefen.presentation.fragment.dialog.TimePickerDialogFragment;

public class PlanEditCheckpointFragment extends CymefenBaseFragment implements PlanEditCheckpointAdapter.Callback, TimePickerDialogFragment.OnTimeSetListener, PlanEditCheckpointBottomSheetDialogFragment.Callback {
    /**
     * Package-visible so the members injector in this package can assign it; it and
     * localUserDataRepository stay null until the inject call in onAttach.
     */
    PlanPostEditor editor;
    LocalUserDataRepository localUserDataRepository;

    private RecyclerViewLayoutBinding binding;
    private PlanEditCheckpointAdapter adapter;
    /**
     * Read from the "index" argument; it both selects the plan from editor.getCheckpointPlans()
     * and is the value reported back to the host.
     */
    private int viewPagerIndex;
    private CheckpointPlan checkpointPlan;

    /**
     * Set when a row's time is tapped and read when the picker returns a time, and saved in
     * onSaveInstanceState so a recreated fragment still applies the time to the same row.
     */
    private int selectedCheckpointPosition;

    /**
     * Drag directions are UP | DOWN and swipe directions are 0, so rows can only be dragged
     * vertically and onSwiped never has work to do; the callbacks use adapter lazily, which is
     * assigned before attachToRecyclerView runs.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // ItemTouchHelper calls clearView when a drag ends, so the adapter learns the drag is
            // over after the default cleanup.
            adapter.clearView(viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // The host is told only when the adapter accepted the move, and the same boolean tells
            // ItemTouchHelper whether the item really moved.
            boolean result = adapter.move(source.getAdapterPosition(), target.getAdapterPosition());
            Callback callback = getCallback();
            if (result && callback != null) {
                callback.onUpdatedCheckpoint(viewPagerIndex);
            }
            return result;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Called as a drag starts or ends, so the adapter hears about selection changes after
            // the default handling.
            adapter.onSelectedChanged(viewHolder, actionState);
        }
    });

    /**
     * The index goes into arguments, not a constructor, because the framework recreates fragments
     * through the no-arg constructor and restores only their arguments; creating the fragment
     * another way leaves getArguments() null and onAttach fails.
     */
    public static Fragment createInstance(int viewPagerIndex) {
        Bundle args = new Bundle();
        args.putInt("index", viewPagerIndex);

        Fragment fragment = new PlanEditCheckpointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment is detached or the host activity does not implement Callback,
     * so callers skip the notification rather than fail.
     */
    private Callback getCallback() {
        if (getActivity() == null || !(getActivity() instanceof Callback)) return null;
        return (Callback) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);

        Bundle args = getArguments();
        viewPagerIndex = args.getInt("index");
        // The index must be within the editor's plan list, or List.get throws
        // IndexOutOfBoundsException.
        checkpointPlan = editor.getCheckpointPlans().get(viewPagerIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_recyclerview, container, false);
        // Restored before the adapter is built, so a time picked after recreation still goes to
        // the saved row.
        if (savedInstanceState != null) {
            selectedCheckpointPosition = savedInstanceState.getInt("selectedCheckpointPosition");
        }

        // The adapter receives this page's plan object, and its footer type is chosen from this
        // page's index and the editor.
        adapter = new PlanEditCheckpointAdapter(getContext(), checkpointPlan, localUserDataRepository, this, PlanEditCheckpointAdapter.getFooterType(viewPagerIndex, editor));
        // Landmark types are only passed when the host is PlanEditCheckpointActivity; under any
        // other host the adapter is built without them.
        if (getActivity() instanceof PlanEditCheckpointActivity) {
            adapter.setDbLandmarkTypes(((PlanEditCheckpointActivity) getActivity()).getDbLandmarkTypes());
        }

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list's scroll gestures are not passed on to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        recyclerView.setAdapter(adapter);

        // Attached after the adapter is set, because the drag callbacks above call into adapter.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedCheckpointPosition", selectedCheckpointPosition);
    }

    public void smoothScrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void onTapLandmark(Landmark landmark) {
        adapter.add(landmark);
    }

    @Override
    public void onClickCheckpoint(Checkpoint checkpoint) {
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onClickedCheckpoint(checkpoint.getLandmark());
        }
    }

    @Override
    public void onSetTime(long epochSecond) {
        // The picked time goes to the row stored when the picker was opened, not to whichever row
        // is tapped now.
        adapter.update(selectedCheckpointPosition, epochSecond);
    }

    @Override
    public void onStatusCodePublished(int statusCode) {
        Callback callback = getCallback();
        // Notifying the host and showing the message are separate steps: a code that is not
        // accepted still shows its message, and a resource id of 0 means there is no message to
        // show.
        if (CheckpointPlan.isAccepted(statusCode) && callback != null) {
            callback.onUpdatedCheckpoint(viewPagerIndex);
        }

        int messageResId = CheckpointPlan.getStatusMessageResId(statusCode);
        if (messageResId != 0) {
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClickNextDay() {
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onClickNextDay();
        }
    }

    @Override
    public void onClickPreviousDay() {
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onClickPreviousDay();
        }
    }

    @Override
    public void onClickRemoveAllCheckpoints() {
        // Removal runs only from the positive button; because the dialog is cancelable, dismissing
        // it any other way leaves the list unchanged.
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.title(R.string.remove_all_routes);
        builder.message(R.string.dialog_remove_all_routes_message);
        builder.positiveText(Integer.valueOf(android.R.string.yes));
        builder.negativeText(Integer.valueOf(android.R.string.no));
        builder.onPositive(dialog -> {
            adapter.removeAllCheckpoints();
        });
        builder.cancelable(true);
        builder.show();
    }

    @Override
    public void onClickRemoveAllCheckpointsTimes() {
        // Same confirm-then-act pattern as removing all checkpoints: only the positive button
        // calls removeAllCheckpointsTimes.
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.title(R.string.clear_all_passing_times);
        builder.message(R.string.dialog_clear_all_passing_times_message);
        builder.positiveText(Integer.valueOf(android.R.string.yes));
        builder.negativeText(Integer.valueOf(android.R.string.no));
        builder.onPositive(dialog -> {
            adapter.removeAllCheckpointsTimes();
        });
        builder.cancelable(true);
        builder.show();
    }

    @Override
    public void onClickDeleteCheckpoint(int checkpointPosition) {
        adapter.deleteCheckpoint(checkpointPosition);
    }

    @Override
    public void onClickEditBreakTime(int checkpointPosition) {
        showBreakTimeSettingDialog(checkpointPosition);
    }

    @Override
    public void onClickDeleteCheckpointTime(int checkpointPosition) {
        adapter.deleteCheckpointTime(checkpointPosition);
    }

    @Override
    public void onClickCheckpointTime(int checkpointPosition, Checkpoint checkpoint) {
        // Stored before the picker opens so onSetTime, called later with only a time, knows which
        // row to update.
        selectedCheckpointPosition = checkpointPosition;
        // The picker starts at the time the plan suggests for this position rather than at the
        // current clock.
        TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(checkpointPlan.getSuggestedEpochSecond(checkpointPosition));
        fragment.show(getChildFragmentManager(), fragment.getTag());
    }

    @Override
    public void onClickActionMore(int checkpointPosition, Checkpoint checkpoint) {
        // Shown on the child fragment manager, so the sheet belongs to this fragment, which
        // implements the sheet's Callback.
        PlanEditCheckpointBottomSheetDialogFragment.show(getChildFragmentManager(), checkpointPosition, checkpoint);
    }

    private void showBreakTimeSettingDialog(int checkpointPosition) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.title(R.string.input_break_time);
        builder.customView(R.layout.view_dialog_break_time, false);
        builder.positiveText(Integer.valueOf(android.R.string.ok));
        builder.onPositive(dialog -> {
            // The text is read when OK is pressed; empty or non-numeric input fails to parse and
            // leaves time at 0.
            String timeString = ((EditText) dialog.g().findViewById(R.id.edit_text)).getText().toString();
            int time = 0;
            try {
                time = Integer.parseInt(timeString);
            } catch (NumberFormatException e) {
            }

            // 「分」単位で入力される休憩時間を「秒」単位に変更
            if (time > 0) time = time * 60;

            adapter.updateBreakTime(checkpointPosition, time);
        });
        builder.negativeText(Integer.valueOf(android.R.string.cancel));
        // Built instead of shown directly so the edit text can be looked up and the show listener
        // attached before the dialog appears.
        final c alertDialog = builder.build();
        final EditText editText = (EditText) alertDialog.g().findViewById(R.id.edit_text);
        // The keyboard is asked for in the show listener because showSoftInput needs the edit text
        // to be on screen.
        alertDialog.setOnShowListener(dialog -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
        alertDialog.show();
    }

    public void clickMenu() {
        // Both flags are read from the current plan on each tap, so the action sheet always
        // reflects the latest edits; the sheet is shown on this fragment's own manager, not its
        // child manager.
        boolean hasPoi = checkpointPlan.hasPassAtCheckpoints();
        boolean hasItem = !CollectionUtils.isEmpty(checkpointPlan.getCheckpoints());
        PlanEditCheckpointActionBottomSheetDialogFragment.show(getFragmentManager(), hasPoi, hasItem);
    }

    /**
     * Implemented by the host activity; every call site checks for it, so a host that does not
     * implement it silently receives nothing.
     */
    public interface Callback {

        void onUpdatedCheckpoint(int viewPagerIndex);

        void onClickedCheckpoint(Landmark landmark);

        void onClickNextDay();

        void onClickPreviousDay();
    }
}

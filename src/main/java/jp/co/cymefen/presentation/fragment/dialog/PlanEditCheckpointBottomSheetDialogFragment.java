/*
 * Bottom-sheet menu of actions on one checkpoint, opened through the static show method, which
 * packs the list position and the Checkpoint into the arguments. setupDialog reads them back,
 * titles the sheet with the landmark name, and reveals the break-time and clear-passing-time rows
 * only when the checkpoint qualifies. Each tapped row is routed to the Callback interface. Results
 * go to the parent fragment, not the activity, so the sheet has to be shown through a parent
 * fragment's child fragment manager for any callback to fire.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.presentation.view.SingleLineView;

public class PlanEditCheckpointBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String KEY_CHECKPOINT = Checkpoint.class.getSimpleName();

    public static void show(FragmentManager fragmentManager, int position, Checkpoint checkpoint) {
        Bundle arguments = new Bundle();
        // The position is handed back unchanged to every Callback method. The Checkpoint travels
        // through the arguments bundle as a Serializable.
        arguments.putInt("position", position);
        arguments.putSerializable(KEY_CHECKPOINT, checkpoint);

        PlanEditCheckpointBottomSheetDialogFragment fragment = new PlanEditCheckpointBottomSheetDialogFragment();
        fragment.setArguments(arguments);
        // getTag() is still null on a freshly created fragment, so the sheet is added without a
        // tag.
        fragment.show(fragmentManager, fragment.getTag());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View rootView = View.inflate(getContext(), R.layout.fragment_plan_edit_checkpoint_bottom_sheet_dialog, null);
        dialog.setContentView(rootView);

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams()).getBehavior();
        if ( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).a(callback);
        }

        // Declared final so the click listeners below can capture it; every callback receives this
        // same value.
        final int position = getArguments().getInt("position", 0);

        Checkpoint checkpoint = (Checkpoint) getArguments().getSerializable(Checkpoint.class.getSimpleName());
        // A missing checkpoint means the fragment was not created through show. Setup stops here
        // with an exception instead of failing later on getLandmark.
        if (checkpoint == null) {
            throw new IllegalStateException("Use `EditCheckpointBottomSheetDialogFragment.show()` methods to show.");
        }

        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        SingleLineView editBreakTimeView = (SingleLineView) rootView.findViewById(R.id.edit_break_time_view);
        SingleLineView clearPassingTimeView = (SingleLineView) rootView.findViewById(R.id.clear_passing_time_view);
        SingleLineView deleteRouteView = (SingleLineView) rootView.findViewById(R.id.delete_route_view);

        titleTextView.setText(checkpoint.getLandmark().getName());

        // Both optional rows are only ever made visible here, never hidden; otherwise they keep
        // the visibility set in the layout. For example, a stay type of "rest" without a pass time
        // reveals the break-time row but not the clear-passing-time row.
        if ("rest".equals(checkpoint.getStayType())) {
            editBreakTimeView.setVisibility(View.VISIBLE);
        }

        if (checkpoint.hasPassAt()) {
            clearPassingTimeView.setVisibility(View.VISIBLE);
        }

        editBreakTimeView.setOnClickListener(v -> {
            dismiss();
            // Every row dismisses first and then notifies the parent only if it implements
            // Callback. Under any other parent, a tap just closes the sheet.
            if (getParentFragment() != null && getParentFragment() instanceof Callback) {
                ((Callback) getParentFragment()).onClickEditBreakTime(position);
            }
        });
        clearPassingTimeView.setOnClickListener(v -> {
            dismiss();
            if (getParentFragment() != null && getParentFragment() instanceof Callback) {
                ((Callback) getParentFragment()).onClickDeleteCheckpointTime(position);
            }
        });
        deleteRouteView.setOnClickListener(v -> {
            dismiss();
            if (getParentFragment() != null && getParentFragment() instanceof Callback) {
                ((Callback) getParentFragment()).onClickDeleteCheckpoint(position);
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Implemented by the parent fragment; each method receives the position that was given to
     * show.
     */
    public interface Callback {
        void onClickEditBreakTime(int position);
        void onClickDeleteCheckpointTime(int position);
        void onClickDeleteCheckpoint(int position);
    }

    /**
     * Created at construction, so it exists before setupDialog registers it. STATE_HIDDEN closes
     * the dialog fragment when the sheet is dragged away.
     */
    private BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}

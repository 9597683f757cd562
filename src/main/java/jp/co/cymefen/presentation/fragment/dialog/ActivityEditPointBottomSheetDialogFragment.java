/*
 * Shows a bottom-sheet menu of three delete actions for the hosting ActivityEditPointActivity.
 * setupDialog inflates the sheet layout, registers a state callback with the sheet's
 * BottomSheetBehavior, and wires each button to dismiss the sheet and then call the matching
 * delete method on the host activity. If the host is not an ActivityEditPointActivity, a tap only
 * closes the sheet.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.activity.ActivityEditPointActivity;

public class ActivityEditPointBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View rootView = View.inflate(getContext(), R.layout.fragment_activity_edit_point_bottom_sheet_dialog, null);
        dialog.setContentView(rootView);

        // The inflated view's parent is the sheet container created by setContentView, so its
        // CoordinatorLayout params carry the BottomSheetBehavior. This lookup must come after
        // setContentView, because before that call the view has no parent.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams()).getBehavior();
        if ( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).a(callback);
        }

        // Each button dismisses first and then calls the host. With any other host activity, the
        // tap just closes the sheet.
        rootView.findViewById(R.id.delete_prev).setOnClickListener(v -> {
            dismiss();
            if (getActivity() != null && getActivity() instanceof ActivityEditPointActivity) {
                ((ActivityEditPointActivity) getActivity()).deletePrevLine();
            }
        });

        rootView.findViewById(R.id.delete_this).setOnClickListener(v -> {
            dismiss();
            if (getActivity() != null && getActivity() instanceof ActivityEditPointActivity) {
                ((ActivityEditPointActivity) getActivity()).deleteThisLine();
            }
        });

        rootView.findViewById(R.id.delete_next).setOnClickListener(v -> {
            dismiss();
            if (getActivity() != null && getActivity() instanceof ActivityEditPointActivity) {
                ((ActivityEditPointActivity) getActivity()).deleteNextLine();
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * The callback is built in a field initializer, so it already exists when setupDialog passes
     * it to the behavior. Reacting to STATE_HIDDEN makes a sheet dragged fully away also dismiss
     * the dialog fragment.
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

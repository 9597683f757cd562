/*
 * Time-of-day picker for a timestamp held as a long. newInstance converts the long through
 * CheckpointTimeUtils into a k_2 value stored in the arguments. onCreateDialog restores that
 * value, finds the listener on the host activity or else the parent fragment, and opens a 24-hour
 * TimePickerDialog at the value's time. The picked hour and minute are passed through b and c on
 * the kept value, and the result goes back as a long through OnTimeSetListener.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import jp.co.cymefen.R;
import jp.co.cymefen.util.CheckpointTimeUtils;

import q.b.a.k_2;

public class TimePickerDialogFragment extends DialogFragment {

    private static final String PREFIX = TimePickerDialogFragment.class.getSimpleName() + ".";
    /**
     * Prefixing the key with the class name keeps it distinct inside the arguments bundle.
     */
    private static final String KEY_DATETIME = PREFIX + "dateTime";

    private OnTimeSetListener callback;
    private k_2 offsetDateTime;

    private Dialog getTimePickerDialog(int hour, int minute) {
        // The final true selects 24-hour mode, and the lambda forwards the picked hour and minute
        // to onTimeSelected.
        Dialog dialog = new TimePickerDialog(getActivity(), (view, selectedHour, selectedMinute) -> onTimeSelected(selectedHour, selectedMinute), hour, minute, true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_radius_dialog_fragment);
        return dialog;
    }

    public static TimePickerDialogFragment newInstance(long dateTime) {
        k_2 offsetDateTime = CheckpointTimeUtils.toOffsetDateTime(dateTime);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATETIME, offsetDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    private void onTimeSelected(int hour, int minute) {
        // The result replaces the field before conversion, so toMillis and the callback see the
        // updated value.
        offsetDateTime = offsetDateTime.b(hour).c(minute);
        long dateTime = CheckpointTimeUtils.toMillis(offsetDateTime);
        callback.onSetTime(dateTime);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The value is reloaded from the arguments on every onCreateDialog, so a recreated dialog
        // starts again from the newInstance value rather than from an earlier selection.
        offsetDateTime = (k_2) getArguments().getSerializable(KEY_DATETIME);
        if (offsetDateTime == null) {
            throw new IllegalStateException("This fragment must be set OffsetDateTime.");
        }
        // The activity is checked first, so if both the activity and the parent fragment implement
        // the listener, the activity gets the result. If neither does, the fragment fails here
        // rather than when a time is chosen.
        if (getActivity() instanceof OnTimeSetListener) {
            callback = (OnTimeSetListener) getActivity();
        } else if (getParentFragment() instanceof OnTimeSetListener) {
            callback = (OnTimeSetListener) getParentFragment();
        } else {
            throw new IllegalStateException("The parent activity / fragment must set TimePickerDialogFragment.OnTimeSetListener.");
        }
        // e() and f() supply the picker's initial hour and minute.
        int hour = offsetDateTime.e();
        int minute = offsetDateTime.f();
        return getTimePickerDialog(hour, minute);
    }

    public interface OnTimeSetListener {
        void onSetTime(long dateTime);
    }
}

/*
 * Wraps CommonDataLoadingDialog in a DialogFragment so the loading overlay is shown and removed
 * through a fragment manager. onCreateDialog makes the dialog impossible for the user to close, so
 * it goes away only when code calls dismiss. dismissAllowingStateLoss is skipped while the
 * fragment has no fragment manager.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * フラグメント出現の場合
 *  CommonDataLoadingDialogFragment dialog = CommonDataLoadingDialogFragment.newInstance();
 *  dialog.show(getSupportFragmentManager(), CommonDataLoadingDialogFragment.class.getSimpleName());
 *
 *  終了の場合
 *  dialog.dismiss();
 *
 */

@SuppressLint("ValidFragment")
public class CommonDataLoadingDialogFragment extends DialogFragment {

    public static CommonDataLoadingDialogFragment newInstance(){
        return new CommonDataLoadingDialogFragment();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Without a fragment manager (not yet shown, or already removed), the super call is
        // skipped and the request is ignored.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new CommonDataLoadingDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the back key, so it never reaches the dialog.
        // Other keys return false and are handled normally.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        return dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

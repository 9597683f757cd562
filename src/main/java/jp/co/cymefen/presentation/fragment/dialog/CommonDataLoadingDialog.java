/*
 * Plain, title-less Dialog that shows the data-loading layout across the whole window over a
 * transparent background. It can be used alone or wrapped by CommonDataLoadingDialogFragment.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import jp.co.cymefen.R;

/**
 * これ一枚利用したい場合
 * CommonDataLoadingDialog loading = new CommonDataLoadingDialog(context);
 *
 */

public class CommonDataLoadingDialog extends Dialog {
    public CommonDataLoadingDialog(Context context) {
        super(context);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_data_loading);
        // MATCH_PARENT on both axes, together with the transparent background below, lets the
        // layout cover the screen without the default dialog frame.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

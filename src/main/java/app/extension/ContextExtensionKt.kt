/*
 * Toast, unit and power-state helpers on Context. Every toast variant resolves its text and then
 * calls showToast(String, Int), which hands the text to ToastHolder. Error toasts pass the
 * throwable straight to RepositoryErrorBundle.
 */
package app.extension

import android.content.Context
import android.os.PowerManager
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.StringRes
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.view.customview.util.ToastHolder

fun Context.showToast(text: String, duration: Int = Toast.LENGTH_LONG) {
    ToastHolder.showToast(this, text, duration)
}

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) = showToast(getString(resId), duration)

fun Context.showErrorToast(throwable: Throwable?) {
    RepositoryErrorBundle.showToast(this, throwable)
}

@JvmName("showErrorToastOn")
fun showErrorToast(context: Context, throwable: Throwable?) = context.showErrorToast(throwable)

fun Context.showErrorToastIf404(throwable: Throwable) {
    RepositoryErrorBundle.showToastIf404(this, throwable)
}

fun Context.dpToPx(dp: Float): Float {
    // Scales by the display density: with density 2.0, 8dp gives 16f.
    return TypedValue.applyDimension(
        /* unit = */ TypedValue.COMPLEX_UNIT_DIP,
        /* value = */ dp,
        /* metrics = */ resources.displayMetrics,
    )
}

fun Context.isPowerSaveMode2(): Boolean {
    // Any exception while getting or casting the power service is reported as not being in power
    // save mode.
    return try {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.isPowerSaveMode
    } catch (e: Exception) {
        false
    }
}

fun Context.showFormattedToast(id: Int, arg: Int = 1) {
    // arg fills the resource's format argument and is 1 when omitted; the toast uses the long
    // duration.
    val text = getString(id, arg)
    this.showToast(text)
}

fun Context.showToastRes(@StringRes id: Int) {
    showToast(getString(id))
}

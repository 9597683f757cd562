/*
 * Builds and shows a dialog that summarizes a finished activity: distance, elapsed time, an
 * optional count and, in one case, person and activity counts. Callers use the companion show,
 * which creates the dialog and calls the instance show. That method wires closing to the callback,
 * fills every view, then displays the dialog. A one-time layout listener adjusts the content's
 * padding once the image has a measured height.
 */
package jp.co.cymefen.presentation.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import ec.ViewCongratulationsBinding
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.cymefen.R
import kc.TimeFormatter
import kc.inflate
import mc.DeviceUtils

class CongratulationsView(
    windowContext: Context
) : Dialog(windowContext, R.style.CymefenDialog) {

    private val binding: ViewCongratulationsBinding = inflate(R.layout.view_congratulations)
    /**
     * Kept in a field so the listener can unregister itself from inside its own callback. It stays
     * null until the instance show runs, and the remove method then does nothing.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        fun show(
            context: Context,
            distance: Float,
            time: Long,
            count: Int,
            hasCount: Boolean,
            personCount: Int,
            activityCount: Int,
            isSafeWatch: Boolean,
            onDismiss: () -> Unit,
        ) {
            CongratulationsView(context).show(
                distance, time, count, hasCount, personCount, activityCount, isSafeWatch, onDismiss
            )
        }
    }

    private fun removeOnGlobalLayoutListener() {
        val listener = globalLayoutListener ?: return
        binding.imageView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    fun show(
        distance: Float,
        time: Long,
        count: Int,
        hasCount: Boolean,
        personCount: Int,
        activityCount: Int,
        isSafeWatch: Boolean,
        onDismiss: () -> Unit
    ) {
        // Centers the content vertically within the upper 206/384 of the image
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Integer maths truncates. For an image 768 px tall, 768 * 206 / 384 = 412; with
            // content 212 px tall, the padding is (412 - 212) / 2 = 100. Content taller than the
            // band gives a negative value.
            val imageViewHeight = binding.imageView.height * 206 / 384
            val paddingTop = (imageViewHeight - binding.contentLayout.height) / 2
            binding.contentLayout.setPadding(0, paddingTop, 0, 0)
            // Setting padding causes another layout pass, so the listener removes itself after its
            // first run to avoid recalculating on every later layout.
            removeOnGlobalLayoutListener()
        }
        binding.imageView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // The close button and cancelling both dismiss the dialog and then run onDismiss, so the
        // caller is notified either way.
        binding.closeButton.setOnClickListener {
            dismiss()
            onDismiss()
        }
        setOnCancelListener {
            dismiss()
            onDismiss()
        }

        // Under 1000 the value is truncated to whole meters, so 999.7 shows as "999 m".
        if (distance < 1000) {
            binding.distanceText.text = distance.toInt().toString()
            binding.distanceUnitText.text = "m"
        } else {
            // Building the BigDecimal from the decimal string and rounding with FLOOR truncates to
            // one decimal. For example, 1560 gives 1.56, shown as "1.5 km".
            val value = BigDecimal((distance / 1000.0).toString())
            val roundValue = value.setScale(1, RoundingMode.FLOOR).toDouble()
            binding.distanceText.text = String.format("%.1f", roundValue)
            binding.distanceUnitText.text = "km"
        }
        binding.timeText.text = TimeFormatter.format(time)
        if (hasCount) {
            binding.countText.text = count.toString()
            binding.countText.visibility = View.VISIBLE
            binding.countUnitText.visibility = View.VISIBLE
            binding.noCountText.visibility = View.GONE
        } else {
            binding.countText.visibility = View.GONE
            binding.countUnitText.visibility = View.GONE
            binding.noCountText.visibility = View.VISIBLE
        }
        // まもるっち連携可能&連携済みの時に表示、ない時は隠す
        if (DeviceUtils.getDeviceType(context) != 1001 || !isSafeWatch) {
            binding.safeWatchLayout.visibility = View.GONE
            binding.descriptionText.setText(R.string.hello_comm_off_activity_finish)
        } else {
            // The resource strings are format patterns that take the counts as their arguments.
            val personText =
                String.format(context.getString(R.string.format_person), personCount)
            val countText =
                String.format(context.getString(R.string.format_count), activityCount)
            binding.personCountText.text = personText
            binding.activityCountText.text = countText
            binding.safeWatchLayout.visibility = View.VISIBLE
            binding.descriptionText.setText(R.string.safe_watch_activity_complete_description)
        }
        // This is the Dialog's own show, called only after every view has been filled.
        show()
    }
}

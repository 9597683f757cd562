/*
 * Shows one photo thumbnail with an optional "DAYn - time" caption, configured entirely from the
 * argument bundle that createInstance builds. Argument values are read lazily, so they are first
 * read once the fragment has its arguments. A tap forwards the image id to a host that implements
 * OnClickPhotoListener, unless clicks are disabled. The time zone is optional; when it is absent,
 * null is passed to the date helpers.
 */
package jp.co.cymefen.view.fragment

import app.extension.requireSerializable
import app.res.ColorRes
import res.LayoutIds
import app.res.ViewIds
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DateUtils

class PhotoFragment : CymefenBaseFragment() {

    private var onClickPhotoListener: OnClickPhotoListener? = null

    /**
     * Reference point the caption's day count is measured from; defaults to 0.
     */
    private val startAt by lazy { requireArguments().getLong("start_at", 0) }
    private val showDate by lazy { requireArguments().getBoolean("show_date", true) }
    private val disableClick by lazy { requireArguments().getBoolean(KEY_DISABLE_CLICK, false) }
    /**
     * The same resource serves as the root background and as Picasso's placeholder while the
     * thumbnail loads.
     */
    private val backgroundResId by lazy { requireArguments().getInt("background_res_id", ColorRes.photo_background) }

    interface OnClickPhotoListener {
        fun onClickPhoto(imageId: Long)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnClickPhotoListener) {
            onClickPhotoListener = context
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.view_photo, container, false)

        val rootLayout = view.findViewById<RelativeLayout>(ViewIds.root_layout)
        val imageView = view.findViewById<ImageView>(ViewIds.iv_photo)
        val dateView = view.findViewById<TextView>(ViewIds.tv_date)

        rootLayout.setBackgroundResource(backgroundResId)

        val bundle = requireArguments()
        // The "image" key must be present; createInstance always stores it.
        val image = bundle.requireSerializable("image") as Image

        Picasso.get().load(image.thumbUrl).placeholder(backgroundResId).into(imageView)

        imageView.setOnClickListener {
            // If the host does not implement the listener, the tap is ignored.
            onClickPhotoListener?.onClickPhoto(image.id)
        }
        // A disabled view does not deliver clicks, so the listener above never fires when
        // disableClick is set.
        imageView.isEnabled = !disableClick

        // The key check tells an absent zone apart from 0f, because getFloat returns 0f for a
        // missing key; createInstance stores the key only for a non-null zone.
        val timeZone = if (arguments != null && arguments?.containsKey("images_time_zone") == true) {
            arguments?.getFloat("images_time_zone")
        } else {
            null
        }

        // hideLocation forces the date to 0L, which hides the caption just like a missing takenAt.
        val date = if (image.hideLocation) 0L else image.takenAt
        if (date != 0L && showDate) {
            dateView.visibility = View.VISIBLE
            val days = DateUtils.countDaysInclusive(startAt, date, timeZone)
            val time = DateTextFormatter.formatHourMinutePaddedZoned(date, timeZone)

            // For example, 3 days with a formatted time of 09:05 displays "DAY3 - 09:05".
            dateView.text = String.format("DAY%d - %s", days, time)
        } else {
            dateView.visibility = View.GONE
        }

        return view
    }

    companion object {
        /**
         * The other argument keys are literal strings, which must match exactly between
         * createInstance and the lazy readers.
         */
        private const val KEY_DISABLE_CLICK = "disable_click"

        fun createInstance(image: Image, imagesTimeZone: Float?, startAt: Long, showDate: Boolean, disableClick: Boolean, backgroundResId: Int): PhotoFragment {
            val fragment = PhotoFragment()
            val bundle = Bundle()
            bundle.putSerializable("image", image)
            if (imagesTimeZone != null) {
                bundle.putFloat("images_time_zone", imagesTimeZone)
            }
            bundle.putLong("start_at", startAt)
            bundle.putBoolean("show_date", showDate)
            bundle.putBoolean(KEY_DISABLE_CLICK, disableClick)
            bundle.putInt("background_res_id", backgroundResId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

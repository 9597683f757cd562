/*
 * Shows one image's thumbnail, with an optional date line, in a fragment configured only by the
 * argument Bundle that createInstance builds. onCreateView loads thumbUrl with Picasso, using the
 * background resource as both the layout background and the placeholder. A tap on the image sends
 * image.id to a host that implements OnClickPhotoListener, unless clicks are disabled by argument.
 * The date line shows "DAY" followed by a day number, then a formatted date, both computed from
 * the start time, the time the photo was taken and an optional time zone value.
 */
package jp.co.cymefen.presentation.fragment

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

import d6.BundleUtil

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Image

import W5.DateTextFormatter
import W5.DayNumberCalculator

class PhotoFragment : CymefenBaseFragment() {
    interface OnClickPhotoListener {
        fun onClickPhoto(imageId: Long)
    }

    companion object {
        /**
         * This key is shared by createInstance, which writes the flag, and the disableClick
         * property, which reads it.
         */
        private const val KEY_DISABLE_CLICK = "disable_click"

        fun createInstance(
            image: Image,
            tickerTimeZone: Float?,
            startAt: Long,
            showDate: Boolean,
            disableClick: Boolean,
            backgroundResId: Int,
        ): PhotoFragment {
            val fragment = PhotoFragment()
            val args = Bundle()
            args.putSerializable("image", image)
            // The key is left out when the time zone is null, so onCreateView checks containsKey
            // to get null back instead of a default float.
            if (tickerTimeZone != null) {
                args.putFloat("images_time_zone", tickerTimeZone)
            }
            args.putLong("start_at", startAt)
            args.putBoolean("show_date", showDate)
            args.putBoolean(KEY_DISABLE_CLICK, disableClick)
            args.putInt("background_res_id", backgroundResId)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * These lazy values are read on first use in onCreateView, after the arguments are set, and
     * fall back to the given defaults if a key is missing.
     */
    private val startAt by lazy { requireArguments().getLong("start_at", 0L) }
    private val showDate by lazy { requireArguments().getBoolean("show_date", true) }
    private val disableClick by lazy { requireArguments().getBoolean(KEY_DISABLE_CLICK, false) }
    private val backgroundResId by lazy { requireArguments().getInt("background_res_id", R.color.black) }
    private var onClickPhotoListener: OnClickPhotoListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnClickPhotoListener) {
            onClickPhotoListener = context
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_photo, container, false)

        val layout = view.findViewById<RelativeLayout>(R.id.photo_layout)
        val photoImageView = view.findViewById<ImageView>(R.id.photo_image_view)
        val dateTextView = view.findViewById<TextView>(R.id.date_text_view)

        layout.setBackgroundResource(backgroundResId)
        val arguments1 = requireArguments()
        val image = BundleUtil.getSerializableCompat<Image>(arguments1, "image")
        Picasso.get().load(image.thumbUrl).placeholder(backgroundResId).into(photoImageView)
        // The listener is checked at tap time, so taps do nothing when the host did not implement
        // OnClickPhotoListener.
        photoImageView.setOnClickListener { v -> if (onClickPhotoListener != null) onClickPhotoListener!!.onClickPhoto(image.id) }
        // A disabled view does not deliver the click to its listener, but the thumbnail still
        // shows.
        photoImageView.isEnabled = !disableClick
        var ticker: Float? = null
        // ticker stays null when the key is absent and is passed as null to both the day
        // calculator and the date formatter.
        if (getArguments() != null && getArguments()!!.containsKey("images_time_zone")) {
            if (getArguments() != null) {
                ticker = getArguments()!!.getFloat("images_time_zone")
            }
        }

        // A photo with a hidden location shows no date
        val takenAt = if (image.hideLocation) 0L else image.takenAt
        // If takenAt is 0 or showDate is false, the row is set to GONE so it takes no space in the
        // layout.
        if (takenAt != 0L && showDate) {
            dateTextView.visibility = View.VISIBLE
            // For a day number of 3, the text is "DAY3 - " followed by the formatter's output for
            // takenAt.
            val formattedDayTaken = java.lang.String.format("DAY%d - %s", DayNumberCalculator.getDayNumber(startAt, takenAt, ticker), DateTextFormatter.format(takenAt, ticker))
            dateTextView.text = formattedDayTaken
        } else {
            dateTextView.visibility = View.GONE
        }

        return view
    }
}

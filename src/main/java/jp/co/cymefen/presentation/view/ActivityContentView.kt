/*
 * Shows one recorded activity: the header with the user's name, the summary figures, a
 * prohibited-area warning, the route map and the average-pace section, each shown or hidden by the
 * activity's flags. setup must run first, since it stores the activity, fragment manager and
 * viewer flags that the render steps and the map fragment read. render then redraws every section
 * from a new activity. Route points are drawn through renderPointsOrGradientPoints, and any map
 * call creates the map fragment on first use.
 */
package jp.co.cymefen.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.g_2
import androidx.fragment.app.FragmentManager

import dd.p_2

import hc.un

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.fragment.MapboxFragment

import nc.j_2
import nc.v1_2
import nc.w1_2

import uc.j0_2

class ActivityContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = g_2.h<un>(
        LayoutInflater.from(context),
        R.layout.view_activity_content,
        this,
        true
    )

    /**
     * Null until a map method first runs; after that the same fragment is reused.
     */
    private var mapboxFragment: MapboxFragment? = null

    /**
     * Optional callbacks; if one is null, its click does nothing.
     */
    var onMapClick: (() -> Unit)? = null
    var onUserClick: (() -> Unit)? = null
    var onAveragePaceClick: (() -> Unit)? = null

    /**
     * Reading these before setup assigns them throws, so setup must come before any render or map
     * call.
     */
    private lateinit var activity: Activity
    private lateinit var fragmentManager: FragmentManager
    private var isPremium: Boolean = false
    private var isMe: Boolean = false

    /**
     * Creates the map fragment only on the first call and places it in mapWrapperLayout, so
     * repeated calls never add a second fragment.
     */
    private fun getMapWrapperFragmentSafely(): MapboxFragment {
        if (mapboxFragment == null) {
            mapboxFragment = MapboxFragment.createInstance(activity)
            fragmentManager.p().also {
                it.b(R.id.mapWrapperLayout, mapboxFragment!!)
                it.i()
            }
        }
        return mapboxFragment!!
    }

    private fun renderActivityHeader() {
        binding.X1.text = activity.user?.name ?: ""
        binding.X1.setOnClickListener {
            onUserClick?.invoke()
        }
        // A missing user counts as not a partner guide; INVISIBLE keeps T's layout space while it
        // is hidden.
        val isPartnerGuide = activity.user?.isPartnerGuide ?: false
        j0_2.x(binding.X1, if (isPartnerGuide) 20 else 0)
        binding.T.visibility =
            if (isPartnerGuide) View.VISIBLE else View.INVISIBLE
    }

    private fun renderActivityMapIfNeeded() {
        // The map shows only when the activity has points and is not waiting for regularization.
        val visible = activity.hasPoints && !activity.isWaitingRegularization

        binding.W.visibility =
            if (!visible) View.GONE else View.VISIBLE
    }

    private fun renderActivityRegularizationInProgressIfNeeded() {
        binding.x1.visibility =
            if (!activity.isWaitingRegularization) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun renderActivitySummaryIfNeeded() {
        // While regularization is pending, both summary containers stay hidden and no figures are
        // written.
        if (activity.isWaitingRegularization) {
            binding.U1.visibility = View.GONE
            binding.K1.visibility = View.GONE
            return
        }

        binding.U1.visibility = View.VISIBLE
        binding.K1.visibility = View.VISIBLE
        binding.Q1.text = j_2.g(activity.duration)
        binding.V1.text = String.format("%d", activity.cumulativeUp)
        binding.S.text = String.format("%d", activity.cumulativeDown)
        // Below 1000 the distance shows in whole meters, with the fraction cut off (999.7 shows as
        // 999 m).
        if (activity.distance < 1000) {
            binding.Q.text = activity.distance.toInt().toString()
            binding.R.text = "m"
        } else {
            val distInKm = activity.distance / 1000
            // Building the BigDecimal from the string keeps the decimal digits, and FLOOR never
            // rounds up: 1999 m becomes 1.999 and shows as 1.9 km, not 2.0.
            val scaledDistInKm = BigDecimal(distInKm.toString()).setScale(1, RoundingMode.FLOOR)
                .toDouble()
            binding.Q.text = String.format("%.1f", scaledDistInKm)
            binding.R.text = "km"
        }
    }

    private fun renderProhibitedAreaWarningIfNeeded() {
        // The warning is shown only for activities that passed through a no-entry area.
        if (!activity.isNoEntryPassedThrough) {
            binding.s1.visibility = View.GONE
        } else {
            binding.s1.visibility = View.VISIBLE
            val context = getContext()
            val strForAnchor =
                if (context == null) "" else context.getString(R.string.prohibited_area_caution_for_activity_detail)
            val spannableForAnchor = SpannableStringBuilder(strForAnchor)
            val context2: Context? = getContext()
            val anchor = if (context2 == null) "" else context2.getString(R.string.prohibited_area_now)
            // Finds the anchor phrase inside the caution text; if it is not there, the text stays
            // plain with no link.
            val matcher = Pattern.compile(anchor, 2).matcher(spannableForAnchor)
            if (matcher.find()) {
                spannableForAnchor.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.color = androidx.core.content.a_2.getColor(this@ActivityContentView.getContext(), R.color.text_link)
                        tp.setUnderlineText(false)
                    }

                    override fun onClick(v: View) {
                        val activityContext = this@ActivityContentView.getContext()
                        activityContext.startActivity(WebViewActivity.createIntent(activityContext, "https://r.trailbook.example/7996"))
                    }
                }, matcher.start(), matcher.end(), 33)
            }

            binding.v1.text = spannableForAnchor
            binding.v1.movementMethod = LinkMovementMethod.getInstance()

            // This listener is set only when the warning is shown, and a click does nothing if the
            // activity has no map.
            binding.P.setOnClickListener {
                activity.map?.run {
                    val mapId = this.id
                    val activityContext = this@ActivityContentView.getContext()
                    activityContext.startActivity(WebViewActivity.createIntent(activityContext, "https://trailbook.example/maps/$mapId/trails/?hide_field_memos=true"))
                }
            }
        }
    }

    private fun renderWalkingPaceIfNeeded() {
        // The pace section needs points, no pending regularization, a non-null pace, and either
        // the owner viewing or a published pace.
        val visible = activity.hasPoints && !activity.isWaitingRegularization && (isMe || activity.averagePacePublished) && activity.averagePace != null

        binding.G.visibility = if (visible) View.VISIBLE else View.GONE
        binding.L.visibility = if (visible && (isMe || isPremium)) View.VISIBLE else View.GONE
        binding.D.visibility = if (visible && isMe) View.VISIBLE else View.GONE
        binding.J.visibility = if (visible && !isMe && !isPremium) View.VISIBLE else View.GONE
        // Unlike the others, this depends only on ownership and publication, so the owner sees it
        // even when the pace section is hidden.
        binding.U.visibility =
            if (isMe && !activity.averagePacePublished) View.VISIBLE else View.GONE

        if (isMe || isPremium) {
            // The values are filled for owners and premium viewers even when the section is
            // hidden; a null or zero pace gives a value of 0. Example: a pace of 2.5 gives 1 / 2.5
            // * 100 = 40, which shows as 30 and 50, and K receives 40.
            val averagePace = if (activity.averagePace == null) 0.0 else activity.averagePace!!
            val bar = (if (averagePace == 0.0) 0.0 else 1 / averagePace) * 100
            val percents = getAveragePacePercentTexts(bar)
            binding.Z.text = percents.first
            binding.Y.text = percents.second
            binding.K.text = w1_2.d(context, bar.toInt())
        }
        binding.D.setOnClickListener {
            val content = if (activity.isPrivate) R.string.average_pace_popup_message_short else R.string.average_pace_popup_message
            PopupTextWindow.showWithLinkText(context, it, content, R.string.average_pace_popup_message_link) {
                onAveragePaceClick?.invoke()
            }
        }
        binding.J.setOnClickListener {
            LimitDialog.show(context, LimitType.ACTIVITY_AVERAGE_PACE_LIMIT)
        }
    }

    /**
     * Stores the new activity, then redraws every section; the map route is drawn separately.
     */
    fun render(activity: Activity) {
        this.activity = activity

        renderActivityHeader()
        renderActivityRegularizationInProgressIfNeeded()
        renderProhibitedAreaWarningIfNeeded()
        renderActivitySummaryIfNeeded()
        renderActivityMapIfNeeded()
        renderWalkingPaceIfNeeded()
    }

    fun renderPointsOrGradientPoints(points: List<Point>, activitySplitSections: List<ActivitySplitSection>) {
        // An empty list returns early, so no map fragment is created for it.
        if (points.isNotEmpty()) {
            getMapWrapperFragmentSafely().drawRouteOrGradientRoute(points, activitySplitSections)
        }
    }

    /**
     * Stores the state the render steps need and draws the header, leaving the other sections
     * until render.
     */
    fun setup(activity: Activity, fragmentManager: FragmentManager, isPremium: Boolean, isMe: Boolean) {
        this.activity = activity
        this.fragmentManager = fragmentManager
        this.isPremium = isPremium
        this.isMe = isMe

        arrayOf(binding.V, binding.X, binding.T1, binding.R1, binding.S1).forEach { view ->
            v1_2.s(view)
        }

        // X and O both trigger the same map callback.
        binding.X.setOnClickListener {
            onMapClick?.invoke()
        }

        binding.O.setOnClickListener {
            onMapClick?.invoke()
        }

        renderActivityHeader()
    }

    /**
     * The first band is 0 to 10 and later bands are 20 wide. A value of exactly 10 gives 0 and 10,
     * and 10.5 gives 10 and 30.
     */
    private fun getAveragePacePercentTexts(value: Double): p_2<String, String> {
        // Get upper and lower limit in increments of 20
        // example) if value is 40, lower = 30, upper = 50
        var lower = 0
        var upper = 10
        while (upper < value) {
            lower = upper
            upper += 20
        }
        return p_2(lower.toString(), upper.toString())
    }

    /**
     * Like the two map methods below, this creates the map fragment if it does not yet exist, then
     * hands the call to it.
     */
    fun isVisible3dButtonOnMap() {
        getMapWrapperFragmentSafely().also {
            it.isVisible3dButton(activity)
        }
    }

    fun isVisiblePaceButtonOnMap() {
        getMapWrapperFragmentSafely().also {
            it.isVisiblePaceButton()
        }
    }

    fun updatePaceButtonImageOnMap() {
        getMapWrapperFragmentSafely().also {
            it.updatePaceButtonImage()
        }
    }
}

/*
 * Row that fills a chart-and-photo view with an activity's route points and split sections. render
 * sets the premium flag, the ownership flag and the activity. It then draws the pace chart or the
 * normal chart, turns off touch, initialises the tabs and installs callbacks. drawChart later
 * switches chart type without passing new data.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.V6_2
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.view.ActivityChartAndPhotoView

class ActivityChartViewHolder(parent: ViewGroup) : BindingHolder<V6_2>(parent, K_2.d3) {

    /**
     * Keeps the constructor's parent available to callers.
     */
    val parent: ViewGroup = parent

    fun drawChart(isPaceChart: Boolean) {
        if (isPaceChart) {
            binding.B.drawPaceChart()
        } else {
            binding.B.drawNormalChart()
        }
    }

    fun render(
        activity: Activity,
        points: List<Point>,
        splitSections: List<ActivitySplitSection>,
        isPremium: Boolean,
        isMe: Boolean,
        isPaceChart: Boolean,
        onTabClick: (() -> Unit)?,
        onPaceGraphPremiumButtonClick: () -> Unit
    ) {
        binding.B.setIsPremium(isPremium)
        binding.B.setIsMe(isMe)
        binding.B.setActivity(activity)

        // The pace chart is drawn only for the user's own activity: with isMe false and
        // isPaceChart true, the normal chart is drawn.
        if (isMe && isPaceChart) {
            // Points are copied into a new ArrayList before they are handed to the view.
            binding.B.drawPaceChart(ArrayList(points), splitSections)
        } else {
            binding.B.drawNormalChart(ArrayList(points), splitSections)
        }

        binding.B.setTouchable(false)
        binding.B.initTab()
        binding.B.setCallback(object : ActivityChartAndPhotoView.Callback {
            override fun onPageChanged(isPaceChart: Boolean, tabIsEnable: Boolean) {
                // Both arguments are ignored; each page change just invokes onTabClick when one
                // was given.
                onTabClick?.invoke()
            }

            override fun onPaceGraphPremiumButtonClick() {
                onPaceGraphPremiumButtonClick()
            }

            // Photo selection and chart touch events are not handled in this row.
            override fun onPhotoImageSelected(photoIndex: Int) {
            }

            override fun onChartTouchDown() {
            }

            override fun onChartTouchUp() {
            }

            override fun onChartPointSelected(point: com.mapbox.geojson.Point) {
            }
        })
    }
}

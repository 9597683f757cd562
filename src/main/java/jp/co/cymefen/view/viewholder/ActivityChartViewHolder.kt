/*
 * Feeds an activity, its points and its split sections to an ActivityChartAndPhotoView. The pace
 * chart is used only for the user's own activity when showPaceChart is set. render sets premium
 * state, ownership and the activity before drawing, then turns off touch, initializes the tabs and
 * installs a callback that forwards only page changes and the premium-button tap. drawChart
 * switches charts through the view's no-argument draw methods.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.ActivityChartBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.ActivityChartAndPhotoView

class ActivityChartViewHolder(val parent: ViewGroup) : ViewBindingHolder<ActivityChartBinding>(
    parent, ResourceIdsPrimary.list_item_activity_chart, ActivityChartBinding::bind
) {
    fun render(
        activity: Activity,
        points: List<Point>,
        splitSections: List<ActivitySplitSection>,
        isPremium: Boolean,
        isMe: Boolean,
        showPaceChart: Boolean,
        onTabClick: (() -> Unit)?,
        onPaceGraphPremiumButtonClick: () -> Unit
    ) {
        binding.chartAndPhoto.setIsPremium(isPremium)
        binding.chartAndPhoto.setIsMe(isMe)
        binding.chartAndPhoto.setActivity(activity)
        // Both flags are required: with isMe true and showPaceChart false, the normal chart is
        // drawn.
        if (isMe && showPaceChart) {
            // The points are passed as a new ArrayList built from the list, not as the caller's
            // list itself.
            binding.chartAndPhoto.drawPaceChart(ArrayList(points), splitSections)
        } else {
            binding.chartAndPhoto.drawNormalChart(ArrayList(points), splitSections)
        }
        binding.chartAndPhoto.setTouchable(false)
        binding.chartAndPhoto.initTab()
        binding.chartAndPhoto.setCallback(object : ActivityChartAndPhotoView.Callback {
            override fun onChartTouchUp() {

            }

            // The isPace and isNormal flags are not read here. Every page change only invokes
            // onTabClick, and does nothing when it is null.
            override fun onPageChanged(isPace: Boolean, isNormal: Boolean) {
                onTabClick?.invoke()
            }

            override fun onPaceGraphPremiumButtonClick() {
                onPaceGraphPremiumButtonClick.invoke()
            }

            override fun onPhotoImageSelected(index: Int) {

            }

            override fun onChartTouchDown() {

            }

            override fun onChartPointSelected(point: com.mapbox.geojson.Point?) {

            }
        })
    }

    fun drawChart(isPace: Boolean) {
        if (isPace) {
            binding.chartAndPhoto.drawPaceChart()
        } else {
            binding.chartAndPhoto.drawNormalChart()
        }
    }
}

/*
 * Row for an activity that has not been uploaded yet: the first text shows the map name via
 * bindMapName, and the third shows the start and finish times.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.ThreeTextRowBinding
import app.view.bindMapName
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class UnUploadedActivityViewHolder(parent: ViewGroup) : ViewBindingHolder<ThreeTextRowBinding>(parent, ResourceIdsPrimary.list_item_activity_unuploaded, ThreeTextRowBinding::bind){

    @SuppressLint("SetTextI18n")
    fun render(activity: Activity) {
        binding.firstText.bindMapName(activity)
        val startedAt = DateTextFormatter.formatDateTime(activity.startAt)
        val finishedAt = DateTextFormatter.formatDateTime(activity.finishAt)
        // Both times go through DateTextFormatter and are joined as "<start> - <finish>"; the
        // SuppressLint on render covers this concatenated text.
        binding.thirdText.text = "$startedAt - $finishedAt"
    }
}

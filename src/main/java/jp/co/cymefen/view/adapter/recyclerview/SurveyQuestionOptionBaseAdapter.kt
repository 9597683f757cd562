/*
 * Base for survey option lists: one row per answer option of the question.
 */
package jp.co.cymefen.view.adapter.recyclerview

import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.SurveyQuestion

abstract class SurveyQuestionOptionBaseAdapter<VH : RecyclerView.ViewHolder>(protected val question: SurveyQuestion) :
    RecyclerView.Adapter<VH>() {

    override fun getItemCount() = question.surveyAnswerOptions.size

    /**
     * Setting this rebinds every row, since any option may have gained or lost its selection.
     */
    var selectedOptionIndexes: List<Int> = listOf()
        set(indexes) {
            field = indexes
            notifyItemRangeChanged(0, itemCount)
        }

}

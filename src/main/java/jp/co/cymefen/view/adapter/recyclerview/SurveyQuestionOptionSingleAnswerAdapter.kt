/*
 * Shows a question's options as single-answer rows. Each row is drawn as chosen when its index
 * appears in selectedOptionIndexes.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.view.viewholder.SurveySingleAnswerViewHolder

class SurveyQuestionOptionSingleAnswerAdapter(
    question: SurveyQuestion,
    val onClick: (position: Int, isChecked: Boolean) -> Unit
) : SurveyQuestionOptionBaseAdapter<SurveySingleAnswerViewHolder>(question) {

    override fun onBindViewHolder(holder: SurveySingleAnswerViewHolder, position: Int) {
        holder.render(question.surveyAnswerOptions[position], selectedOptionIndexes.contains(position))
    }

    /**
     * Clicks only report the row position and its inverted check state. Keeping a single choice is
     * up to the caller, which writes the new selectedOptionIndexes. bindingAdapterPosition is read
     * at tap time, since a holder may be rebound to other rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SurveySingleAnswerViewHolder(parent).apply {
            setOnClickListener {
                onClick(bindingAdapterPosition, !isChecked)
            }
        }
}

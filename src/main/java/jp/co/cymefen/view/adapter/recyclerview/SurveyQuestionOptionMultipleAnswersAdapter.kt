/*
 * Shows a question's options as rows that allow several answers. A row renders as checked when its
 * index is in selectedOptionIndexes.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.view.viewholder.SurveyMultipleAnswersViewHolder

class SurveyQuestionOptionMultipleAnswersAdapter(
    question: SurveyQuestion,
    val onClick: (position: Int, isChecked: Boolean) -> Unit
) : SurveyQuestionOptionBaseAdapter<SurveyMultipleAnswersViewHolder>(question) {

    override fun onBindViewHolder(holder: SurveyMultipleAnswersViewHolder, position: Int) {
        holder.render(question.surveyAnswerOptions[position], selectedOptionIndexes.contains(position))
    }

    /**
     * A tap reports the row position and the opposite of its current check state to onClick. The
     * selection itself only changes when the caller sets selectedOptionIndexes. The position is
     * read at tap time because holders are reused across rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SurveyMultipleAnswersViewHolder(parent).apply {
            setOnClickListener {
                onClick(bindingAdapterPosition, !isChecked)
            }
        }
}

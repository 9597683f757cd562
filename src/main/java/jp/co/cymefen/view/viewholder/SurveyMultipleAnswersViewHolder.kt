/*
 * Binds one answer option of a multiple-answer survey question to a checkbox row; the caller
 * registers clicks through setOnClickListener and reads isChecked back after taps.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSurveyMultipleAnswersBinding
import jp.co.cymefen.domain.entity.SurveyAnswerOption
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class SurveyMultipleAnswersViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSurveyMultipleAnswersBinding>(parent, R.layout.list_item_survey_multiple_answers, ListItemSurveyMultipleAnswersBinding::bind) {
    /**
     * Reads the checkbox's live state, so it reflects taps made after render, not the value last
     * passed in.
     */
    val isChecked: Boolean
        get() = binding.checkbox.checked

    fun render(item: SurveyAnswerOption, checked: Boolean) {
        binding.checkbox.setPrimaryText(item.answerText)
        binding.checkbox.checked = checked
    }

    fun setOnClickListener(onClick: () -> Unit) {
        binding.checkbox.setOnClickListener { onClick() }
    }

    /**
     * Runs once per holder at creation, so the padding and the five-line limit hold for every
     * later render.
     */
    init {
        binding.checkbox.setPaddingVerticalDp(6)
        binding.checkbox.setPrimaryTextMaxLines(5)
    }
}

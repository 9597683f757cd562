/*
 * Binds one answer option of a single-answer survey question to a radio row; styling is set once
 * in init, while render updates only the text and the checked state.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSurveySingleAnswerBinding
import jp.co.cymefen.domain.entity.SurveyAnswerOption
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class SurveySingleAnswerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSurveySingleAnswerBinding>(parent, R.layout.list_item_survey_single_answer, ListItemSurveySingleAnswerBinding::bind) {

    /**
     * Reads the radio's current state, which after a user tap may differ from the checked value
     * given to render.
     */
    val isChecked: Boolean
        get() = binding.radio.getChecked()

    fun render(item: SurveyAnswerOption, checked: Boolean) {
        binding.radio.setPrimaryText(item.answerText)
        binding.radio.setChecked(checked)
    }

    fun setOnClickListener(onClick: () -> Unit) {
        binding.radio.setOnClickListener { onClick() }
    }

    /**
     * Applies the answer text style and zero horizontal padding once, when the holder is created.
     */
    init {
        binding.radio.setPrimaryTextStyle(R.style.SurveyAnswerText)
        binding.radio.setPaddingVerticalDp(6)
        binding.radio.setPaddingHorizontalDp(0)
        binding.radio.setPrimaryTextMaxLines(5)
    }
}

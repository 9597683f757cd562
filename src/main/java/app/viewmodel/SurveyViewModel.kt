/*
 * Loads one survey question by the id in saved state, tracks the chosen option indices, and sends
 * the user's answers as a patch. init reads the id, ties submitEnabled to the selection list and
 * starts load. selectAnswer edits the index list according to the question's option type. submit
 * maps those indices to option values and sends either a single-string patch or a string-list
 * patch. A failed load dismisses the screen, while a failed submit leaves it open.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.SurveyRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.domain.entity.request.MySurveyStringResultsPatch
import jp.co.cymefen.domain.entity.request.MySurveyStringsResultsPatch
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SurveyViewModel(
        savedStateHandle: SavedStateHandle,
        private val surveyRepository: SurveyRepository,
        private val userRepository: UserRepository
) : ViewModel() {
    sealed class SurveyViewEvent {
        data object HideProgress : SurveyViewEvent()
        data object ShowProgress : SurveyViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : SurveyViewEvent()
        data object Dismiss : SurveyViewEvent()
    }

    private val mutableQuestion = MutableLiveData<SurveyQuestion?>(null)
    val question: LiveData<SurveyQuestion?> = mutableQuestion

    private val mutableSelectedAnswers = MutableLiveData<List<Int>?>(emptyList())
    val selectedAnswers: LiveData<List<Int>?> = mutableSelectedAnswers

    private val mutableSubmitEnabled = MediatorLiveData<Boolean?>(false)
    val submitEnabled: LiveData<Boolean?> = mutableSubmitEnabled

    /**
     * Null whenever the saved "id" is present but not a Long, for example an Int, and load then
     * requests question 0.
     */
    val questionId: Long?

    private val mutableEvents = MutableLiveData<SurveyViewEvent>()
    val events: LiveData<SurveyViewEvent> = mutableEvents

    init {
        // requireNotNull throws if "id" is absent, while the safe cast turns any non-Long value
        // into null instead of throwing.
        questionId = requireNotNull(savedStateHandle.get<Any>("id")) as? Long
        // submitEnabled starts false and then follows the selection list, turning true once at
        // least one index is chosen.
        mutableSubmitEnabled.addSource(selectedAnswers) { answers: List<Int?>? ->
            mutableSubmitEnabled.setValue(!answers!!.isEmpty())
        }
        load()
    }

    private fun load() {
        mutableEvents.setValue(SurveyViewEvent.ShowProgress)
        // After a load failure there is no question to answer, so the handler closes the screen
        // after showing the error.
        val handler = CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SurveyViewEvent.HideProgress
            mutableEvents.value = SurveyViewEvent.ShowErrorToast(throwable)
            mutableEvents.value = SurveyViewEvent.Dismiss
        }
        viewModelScope.launch(handler) {
            // A null questionId falls back to 0L.
            val question = surveyRepository.getSurveyQuestion(questionId ?: 0L)
            mutableQuestion.value = question
            mutableEvents.value = SurveyViewEvent.HideProgress
        }
    }

    fun submit() {
        val selected = selectedAnswers.value
        // Without a selection or a loaded question, submit returns before emitting ShowProgress,
        // so no progress indicator is left showing.
        if (selected.isNullOrEmpty()) return
        val question = question.value ?: return
        val options = question.surveyAnswerOptions
        mutableEvents.value = SurveyViewEvent.ShowProgress
        // Unlike load, a submit failure does not dismiss, so the user can retry with the same
        // selection.
        val handler = CoroutineExceptionHandler { _, throwable ->
            mutableEvents.value = SurveyViewEvent.HideProgress
            mutableEvents.value = SurveyViewEvent.ShowErrorToast(throwable)
        }
        viewModelScope.launch(handler) {
            // SINGLE_ANSWER sends only the first index, so a selection of [2] sends
            // options[2].value. MULTIPLE_ANSWERS sends every index in selection order, so [0, 3]
            // sends [options[0].value, options[3].value]. NONE sends nothing but still dismisses.
            when (question.optionType) {
                SurveyQuestion.OptionType.SINGLE_ANSWER -> {
                    val surveys = listOf(
                        MySurveyStringResultsPatch.Survey(
                            question = MySurveyStringResultsPatch.Question(question.id),
                            answer = options[selected[0]].value
                        )
                    )
                    val patch = MySurveyStringResultsPatch(surveys)
                    userRepository.patchMySurveyStringResults(patch)
                }
                SurveyQuestion.OptionType.MULTIPLE_ANSWERS -> {
                    val surveys = listOf(
                        MySurveyStringsResultsPatch.Survey(
                            question = MySurveyStringsResultsPatch.Question(question.id),
                            answer = selected.map { options[it].value }
                        )
                    )
                    val patch = MySurveyStringsResultsPatch(surveys)
                    userRepository.patchMySurveyStringsResults(patch)
                }
                SurveyQuestion.OptionType.NONE -> { }
            }
            mutableEvents.value = SurveyViewEvent.HideProgress
            mutableEvents.value = SurveyViewEvent.Dismiss
        }
    }

    fun selectAnswer(index: Int, checked : Boolean) {
        // Before the question has loaded, selections are ignored.
        when (question.value?.optionType ?: return) {
            SurveyQuestion.OptionType.SINGLE_ANSWER -> {
                // A check replaces the whole list, and an uncheck is ignored, so once an option
                // has been picked one always stays selected.
                if (checked) mutableSelectedAnswers.value = listOf(index)
            }
            SurveyQuestion.OptionType.MULTIPLE_ANSWERS -> {
                if (checked) {
                    // Appending keeps the order of checking, so checking 3 and then 1 gives [3,
                    // 1].
                    mutableSelectedAnswers.value = selectedAnswers.value.orEmpty() + index
                } else {
                    // The filter drops every occurrence of the index and leaves the other indices
                    // in their order.
                    mutableSelectedAnswers.value = selectedAnswers.value?.filter { it != index }
                }
            }
            SurveyQuestion.OptionType.NONE -> { }
        }
    }
}

/*
 * Holds the profile edit form's state (gender, birth date, birth year and three visibility flags)
 * as LiveData, loads the stored profile on creation and submits edits back. The view writes
 * through the setter and toggle methods and observes the derived labels, the submit flag and the
 * one-shot `state` events. Derived values are MediatorLiveData fed by the plain inputs, so they
 * only recompute while something observes them. Load and submit run in `viewModelScope`, each with
 * its own exception handler that turns a failure into events on `state`.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymefen.core.AppCalendar
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

class ProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val userUseCase: UserUseCase,
    private val resourceRepository: ResourceRepository,
) : ViewModel() {
    private val genderInput = MutableLiveData<String?>(null)
    val gender: LiveData<String?> = genderInput

    private val genderExpandedInput = MutableLiveData(false)
    val genderExpanded: LiveData<Boolean> = genderExpandedInput

    private val birthYearInput = MutableLiveData<String?>(null)
    private val birthYear: LiveData<String?> = birthYearInput

    private val birthDateTextInput = MediatorLiveData<String?>(null)
    val birthDateText: LiveData<String?> = birthDateTextInput

    private val birthYearTextInput = MediatorLiveData<String?>(null)
    val birthYearText: LiveData<String?> = birthYearTextInput

    private val birthDateInput = MutableLiveData<Date?>(null)
    private val birthDate: LiveData<Date?> = birthDateInput

    private val birthdayExpandedInput = MutableLiveData(false)
    val birthdayExpanded: LiveData<Boolean> = birthdayExpandedInput

    private val birthYearExpandedInput = MutableLiveData(false)
    val birthYearExpanded: LiveData<Boolean> = birthYearExpandedInput

    private val submitEnabledInput = MediatorLiveData(false)
    val submitEnabled: LiveData<Boolean> = submitEnabledInput

    /**
     * Both keys must be present in the saved state or construction throws; a present value that is
     * not a String still yields null.
     */
    val title: String? = requireNotNull(savedStateHandle.get<Any>("title")) as? String
    val message: String? = requireNotNull(savedStateHandle.get<Any>("message")) as? String

    private val stateInput = MutableLiveData<ViewEvent>()
    val state: LiveData<ViewEvent> = stateInput

    /**
     * Registering the sources before `load()` means values set during the load reach the derived
     * labels and the submit flag once they are observed.
     */
    init {
        (submitEnabled as MediatorLiveData<Boolean>).addSource(gender) { updateSubmitForGender(it) }
        (submitEnabled as MediatorLiveData<Boolean>).addSource(birthDate) { updateSubmitForBirthDate(it) }
        // Recompute both labels whenever the birth date or the birth year changes
        listOf(
            birthDateText to birthDate,
            birthDateText to birthYear,
            birthYearText to birthDate,
            birthYearText to birthYear,
        ).forEach { (flag, date) -> (flag as MediatorLiveData<String?>).addSource(date) { refreshLabels() } }

        // Each label mediator has both `birthDate` and `birthYear` as sources, so one input change
        // can run `refreshLabels()` twice; the result is the same both times.
        load()
    }

    /**
     * Exactly one label is non-null at a time, chosen by priority: a full date beats a year, and
     * with neither the year label shows the `not_open` text.
     */
    private fun refreshLabels() {
        val date = birthDate.value
        val year = birthYear.value?.toInt()

        when {
            date != null -> {
                // `formatDate` takes epoch seconds, so milliseconds are divided by 1000; for
                // example, 631152000000 ms becomes 631152000.
                birthDateTextInput.setValue(DateTextFormatter.formatDate(date.time / 1000))
                birthYearTextInput.setValue(null)
            }

            year != null -> {
                birthDateTextInput.setValue(null)
                birthYearTextInput.setValue(DateTextFormatter.formatUnknownDate(year))
            }

            else -> {
                birthDateTextInput.setValue(null)
                birthYearTextInput.setValue(resourceRepository.getString(R.string.not_open))
            }
        }
    }

    /**
     * Emits `ShowProgress` first; `HideProgress` is emitted only when the whole block completes,
     * otherwise the handler below takes over.
     */
    private fun load() {
        stateInput.setValue(ViewEvent.ShowProgress)
        viewModelScope.launch(LoadErrorHandler(CoroutineExceptionHandler, this@ProfileViewModel)) {
            userRepository.getMyProfile().also { user ->
                genderInput.setValue(user.gender)
                genderExpandedInput.setValue(user.hideGender)
                birthYearInput.setValue(user.birthYear)
                // A missing birth date becomes an empty string before parsing.
                birthDateInput.setValue(DateTextFormatter.parseDate(user.birthDate.orEmpty()))
                birthdayExpandedInput.setValue(user.hideBirthYear)
                birthYearExpandedInput.setValue(user.hideBirthday)
            }
            stateInput.setValue(ViewEvent.HideProgress)
        }
    }

    /**
     * Keyed with `CoroutineExceptionHandler`'s key, so the launched coroutine uses it in place of
     * any default handler.
     */
    class LoadErrorHandler(
        key: CoroutineContext.Key<*>,
        private val viewModel: ProfileViewModel,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A failed load hides the progress, reports the error, then asks the view to close,
            // since the form has nothing to show.
            viewModel.stateInput.setValue(ViewEvent.HideProgress)
            viewModel.stateInput.setValue(ViewEvent.ShowErrorToast(exception))
            viewModel.stateInput.setValue(ViewEvent.Dismiss)
        }
    }

    /**
     * Submit is allowed only when both gender and a full birth date are set; the birth year alone
     * never enables it.
     */
    private fun updateSubmitForGender(gender: String?) {
        submitEnabledInput.setValue(gender != null && birthDate.value != null)
    }

    private fun updateSubmitForBirthDate(date: Date?) {
        submitEnabledInput.setValue(date != null && gender.value != null)
    }

    /**
     * The picker opens on the stored birth date. Without one, it opens on January 1 of the birth
     * year, or of AppCalendar.currentYear(), at local midnight.
     */
    fun showDatePicker() {
        val date = birthDate.value
        val year = birthYear.value?.toInt()
        stateInput.setValue(
            ViewEvent.ShowDateOfBirthPicker(
                initialDate = date ?: java.util.Date.from(
                    (year?.let { LocalDate.of(it, 1, 1) } ?: LocalDate.of(
                        AppCalendar.currentYear(),
                        1,
                        1
                    )).atStartOfDay(ZoneId.systemDefault()).toInstant()
                )
            )
        )
    }

    /**
     * Returns without any event when gender or the birth date is missing, which matches the
     * `submitEnabled` rule.
     */
    fun submitProfile() {
        val gender = genderInput.value ?: return
        // A flag that is still null is sent as true.
        val genderExpanded = genderExpandedInput.value ?: true
        // The date is sent as an ISO text built from epoch seconds; the separate birth year value
        // is not sent.
        val birthDate = birthDateInput.value?.let { DateTextFormatter.formatIsoDate(it.time / 1000) } ?: return
        val birthdayExpanded = birthdayExpandedInput.value ?: true
        val birthYearExpanded = birthYearExpandedInput.value ?: true
        stateInput.setValue(ViewEvent.ShowProgress)
        // `HideProgress`, `SubmitSuccess` and `Dismiss` follow in that order and only after
        // `updateProfileDetails` returns without throwing.
        viewModelScope.launch(SubmitErrorHandler(CoroutineExceptionHandler, this@ProfileViewModel)) {
            userUseCase.updateProfileDetails(
                gender,
                genderExpanded,
                birthDate,
                birthdayExpanded,
                birthYearExpanded
            )
            stateInput.setValue(ViewEvent.HideProgress)
            stateInput.setValue(ViewEvent.SubmitSuccess)
            stateInput.setValue(ViewEvent.Dismiss)
        }
    }

    class SubmitErrorHandler(
        key: CoroutineContext.Key<*>,
        private val viewModel: ProfileViewModel,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Unlike a failed load, a failed submit keeps the screen open so the user can retry.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.stateInput.setValue(ViewEvent.HideProgress)
            viewModel.stateInput.setValue(ViewEvent.ShowErrorToast(exception))
        }
    }

    /**
     * A null flag counts as true, so the first toggle from null sets it to false.
     */
    fun toggleBirthYearExpanded() {
        birthYearExpandedInput.setValue(!(birthYearExpanded.value ?: true))
    }

    fun toggleGenderExpanded() {
        genderExpandedInput.setValue(!(genderExpanded.value ?: true))
    }

    fun toggleBirthdayExpanded() {
        birthdayExpandedInput.setValue(!(birthdayExpanded.value ?: true))
    }

    fun setBirthDateInput(date: Date) {
        birthDateInput.setValue(date)
    }

    fun setGenderInput(gender: String) {
        genderInput.setValue(gender)
    }

    /**
     * One-shot instructions for the view; because `state` is a plain LiveData, an observer that
     * attaches late sees only the most recent event.
     */
    sealed class ViewEvent {
        data object ShowProgress : ViewEvent()

        data object HideProgress : ViewEvent()

        data object Dismiss : ViewEvent()

        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()

        data class ShowDateOfBirthPicker(val initialDate: Date) : ViewEvent()

        data object SubmitSuccess : ViewEvent()
    }
}

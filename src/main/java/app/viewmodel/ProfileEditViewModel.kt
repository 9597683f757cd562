/*
 * Holds the state of a profile edit screen: it loads the user, tracks the edited name, description
 * and newly picked avatar and cover images, and saves them back. load() restores saved state or
 * fetches the user, and applyUser() seeds the edit fields from the result. save() validates the
 * input, uploads any picked images in parallel, then updates the profile. Outcomes are reported
 * one at a time through the events LiveData, and saveToSavedState() lets a later load() rebuild
 * the screen without a network fetch.
 */
package app.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymefen.core.AppCalendar
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.StringValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class ProfileEditViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val imageUseCase: ImageUploadUseCase
) : ViewModel() {

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_AFTER_AVATAR_IMAGE = "afterAvatarImageUrl"
        private const val KEY_AFTER_COVER_IMAGE = "afterCoverImageUrl"
    }

    sealed class Event {
        data object ShowProgress : Event()
        data object HideProgress : Event()
        data class Error(val throwable: Throwable, val needFinish: Boolean) : Event()
        data object ShowInvalidNameError : Event()
        data object ShowFillRequiredFieldError : Event()
        data class ProfileUploadSuccess(val user: User) : Event()
        data class ShowDateOfBirthPicker(val initialDate: Date) : Event()
    }

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableUser = MutableLiveData<User?>()
    val user: LiveData<User?> = mutableUser
    private val mutableAvatarImage = MutableLiveData<GalleryImage?>()
    /**
     * Also recomputed when loading changes, so the stored avatar appears once load() finishes. A
     * picked image always wins: with a picked image set, its uri is shown, and clearing it with
     * null falls back to the user's image.
     */
    val avatarUri: LiveData<Uri?> = MediatorLiveData<Uri?>().apply {
        addSource(loading) {
            value = mutableAvatarImage.value?.uri ?: mutableUser.value?.image?.toUri()
        }
        addSource(mutableAvatarImage) {
            value = it?.uri ?: mutableUser.value?.image?.toUri()
        }
    }
    private val mutableCoverImage = MutableLiveData<GalleryImage?>()
    /**
     * Same rule as avatarUri: a picked cover image takes priority over the user's coverImage.
     */
    val coverUri: LiveData<Uri?> = MediatorLiveData<Uri?>().apply {
        addSource(loading) {
            value = mutableCoverImage.value?.uri ?: mutableUser.value?.coverImage?.toUri()
        }
        addSource(mutableCoverImage) {
            value = it?.uri ?: mutableUser.value?.coverImage?.toUri()
        }
    }
    private var editedName = ""
    private var editedDescription = ""

    private val mutableEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents

    fun setDescription(description: String) {
        editedDescription = description
    }

    fun setName(name: String) {
        editedName = name
    }

    fun showBirthDatePicker() {
        val user = mutableUser.value ?: return
        val birthDate = user.birthDate?.let {
            DateTextFormatter.parseDate(it)
        }
        // The birth year is parsed even when a full birth date is present
        val birthYear = user.birthYear?.toInt()
        // The date conversion chain applies only to the fallback LocalDate, so birthDate is used
        // as it is. With no birth date and birthYear "1990", the picker opens at 1 January 1990,
        // midnight in the device time zone; with neither value, it opens at 1 January of the
        // current year.
        val initialDate = birthDate ?: (birthYear?.let { LocalDate.of(it, 1, 1) }
            ?: LocalDate.of(AppCalendar.currentYear(), 1, 1))
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .let(Date::from)
        mutableEvents.value = Event.ShowDateOfBirthPicker(initialDate)
    }

    fun save() {
        val user = mutableUser.value ?: return
        // The prefecture check runs before the name check, so a user missing both sees only the
        // required-field error.
        if (user.prefectures.isNullOrEmpty()) {
            mutableEvents.value = Event.ShowFillRequiredFieldError
            return
        }
        if (!StringValidator.isNameAllowed(editedName)) {
            mutableEvents.value = Event.ShowInvalidNameError
            return
        }
        // Writes the edits into the loaded User object itself, so the user LiveData's value
        // changes even if the upload later fails.
        user.name = editedName
        user.description = editedDescription
        mutableEvents.value = Event.ShowProgress
        // Any failure in an upload or in the profile update hides progress and reports an error
        // with needFinish false, so the screen stays open for a retry.
        val handler = CoroutineExceptionHandler { _, exception ->
            mutableEvents.value = Event.HideProgress
            mutableEvents.value = Event.Error(exception, false)
        }
        viewModelScope.launch(handler) {
            // Both uploads start before either is awaited, so they run concurrently. A null picked
            // image means that field keeps its current value.
            val avatarUpload = mutableAvatarImage.value?.let {
                async { imageUseCase.uploadImage(it) }
            }
            val coverUpload = mutableCoverImage.value?.let {
                async { imageUseCase.uploadImage(it) }
            }
            avatarUpload?.await()?.let { user.image = it }
            coverUpload?.await()?.let { user.coverImage = it }
            val savedUser = userUseCase.updateProfile(user)
            mutableEvents.value = Event.HideProgress
            mutableEvents.value = Event.ProfileUploadSuccess(savedUser)
        }
    }

    fun saveToSavedState() {
        // The user is kept with the edited name and description, so a restore refills them.
        savedStateHandle[KEY_USER] = mutableUser.value?.copy(name = editedName, description = editedDescription)
        savedStateHandle[KEY_AFTER_AVATAR_IMAGE] = mutableAvatarImage.value?.uri?.toString()
        savedStateHandle[KEY_AFTER_COVER_IMAGE] = mutableCoverImage.value?.uri?.toString()
    }

    fun setAvatarImage(image: GalleryImage?) {
        mutableAvatarImage.value = image
    }

    fun setCoverImage(image: GalleryImage?) {
        mutableCoverImage.value = image
    }

    fun load() {
        restoreFromSavedState()
        // A user restored from saved state skips the network fetch entirely.
        if (mutableUser.value != null) return
        mutableLoading.value = true

        val handler = CoroutineExceptionHandler { _, exception ->
            mutableLoading.value = false
            // A load failure passes needFinish true because there is no user to edit.
            mutableEvents.value = Event.Error(exception, true)
        }
        viewModelScope.launch(handler) {
            val user = userUseCase.loadUser(userUseCase.getUserId())
            applyUser(user)
            mutableLoading.value = false
        }
    }

    private fun restoreFromSavedState() {
        // Image keys are read only when a user was saved, since saveToSavedState() writes all
        // three keys together.
        if (!savedStateHandle.contains(KEY_USER)) return
        savedStateHandle.get<User>(KEY_USER)?.let(::applyUser)
        mutableAvatarImage.value = savedStateHandle.get<String>(KEY_AFTER_AVATAR_IMAGE).toGalleryImage()
        mutableCoverImage.value = savedStateHandle.get<String>(KEY_AFTER_COVER_IMAGE).toGalleryImage()
    }

    private fun applyUser(user: User) {
        mutableUser.value = user
        editedName = user.name
        editedDescription = user.description ?: ""
    }

    private fun String?.toGalleryImage(): GalleryImage? =
        if (isNullOrEmpty()) {
            null
        } else {
            GalleryImage(uriString = Uri.parse(this).toString())
        }

}

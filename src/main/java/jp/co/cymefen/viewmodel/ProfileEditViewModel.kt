/*
 * Backs a profile editing screen. It loads the current user, holds the edited name and description
 * and any newly picked avatar or cover image, and on save uploads those images before sending the
 * updated profile. The avatar and cover URIs shown to the UI prefer a newly picked image over the
 * URL stored on the user. Results, progress and errors are reported as ProfileEditEvent values on
 * events. load() restores saved state before deciding whether to fetch, and saveToSavedState()
 * writes the edits back so a recreated instance can refill them.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.util.StringValidator
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val imageUseCase: ImageUploadUseCase
) : ViewModel() {

    sealed class ProfileEditEvent {
        /**
         * needFinish is true when the initial load fails and false when a save fails, so the
         * screen can tell whether editing can go on.
         */
        data class Error(val throwable: Throwable, val needFinish: Boolean) : ProfileEditEvent()
        data object HideProgress : ProfileEditEvent()
        data object ShowProgress : ProfileEditEvent()
        data object ShowInvalidNameError : ProfileEditEvent()
        data object ShowFillRequiredFieldError : ProfileEditEvent()
        data class ProfileUploadSuccess(val user: User) : ProfileEditEvent()
    }

    companion object {
        private const val KEY_CURRENT_USER = "user"
        private const val KEY_AFTER_AVATAR_IMAGE_URL = "afterAvatarImageUrl"
        private const val KEY_AFTER_COVER_IMAGE_URL = "afterCoverImageUrl"
    }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _user = MutableLiveData<User?>()
    val user: LiveData<User?> = _user

    private val _avatarImage = MutableLiveData<GalleryImage?>()
    /**
     * _user is not a source, so _loading stands in for it: when load() sets _loading to false
     * after applyUser, the stored image URL is picked up.
     */
    private val _avatarUri = MediatorLiveData<Uri?>().apply {
        addSource(_loading) { value = _avatarImage.value?.uri ?: _user.value?.image?.toUri() }
        addSource(_avatarImage) { value = it?.uri ?: _user.value?.image?.toUri() }
    }
    val avatarUri: LiveData<Uri?> = _avatarUri

    private val _coverImage = MutableLiveData<GalleryImage?>()
    private val _coverUri = MediatorLiveData<Uri?>().apply {
        addSource(_loading) { value = _coverImage.value?.uri ?: _user.value?.coverImage?.toUri() }
        addSource(_coverImage) { value = it?.uri ?: _user.value?.coverImage?.toUri() }
    }
    val coverUri: LiveData<Uri?> = _coverUri

    /**
     * These are plain fields rather than LiveData; only save() and saveToSavedState() read them.
     */
    private var name: String = ""
    private var description: String = ""

    private val _events = MutableLiveData<ProfileEditEvent>()
    val events: LiveData<ProfileEditEvent> = _events

    /**
     * The images are restored only when a user was saved, because of the early return.
     */
    private fun restoreFromSavedState() {
        // Restore value of members from saved state
        if (!savedStateHandle.contains(KEY_CURRENT_USER)) return
        savedStateHandle.get<User>(KEY_CURRENT_USER)?.let { user ->
            applyUser(user)
        }
        _avatarImage.value = toGalleryImage(savedStateHandle.get<String>(KEY_AFTER_AVATAR_IMAGE_URL))
        _coverImage.value = toGalleryImage(savedStateHandle.get<String>(KEY_AFTER_COVER_IMAGE_URL))
    }

    private fun applyUser(user: User) {
        _user.value = user
        name = user.name
        description = user.description ?: ""
    }

    /**
     * A null or empty string gives null, so an image that was never picked restores as null.
     */
    private fun toGalleryImage(imageUri: String?): GalleryImage? {
        return imageUri?.let {
            if (it.isEmpty()) return null
            GalleryImage(uriString = Uri.parse(it).toString())
        }
    }

    private fun toUriString(image: GalleryImage?): String? {
        return image?.uri?.toString()
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun setAvatarImage(avatarImage: GalleryImage?) {
        _avatarImage.value = avatarImage
    }

    fun setCoverImage(coverImage: GalleryImage?) {
        _coverImage.value = coverImage
    }

    /**
     * Returns silently if no user is loaded yet. The prefectures check runs before the name check,
     * so only one error event is sent per call.
     */
    fun save() {
        val user = _user.value ?: return

        if (user.prefectures.isNullOrEmpty()) {
            _events.value = ProfileEditEvent.ShowFillRequiredFieldError
            return
        }
        if (!StringValidator.isNameAllowed(name)) {
            _events.value = ProfileEditEvent.ShowInvalidNameError
            return
        }

        // Writes straight into the user object held by _user, before any upload has finished.
        user.name = name
        user.description = description

        _events.value = ProfileEditEvent.ShowProgress
        // If an upload or the profile update throws, the handler hides progress and reports an
        // Error with needFinish false.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = ProfileEditEvent.HideProgress
            _events.value = ProfileEditEvent.Error(throwable = throwable, needFinish = false)
        }) {
            // Both uploads start concurrently and are awaited only afterwards, so the total wait
            // is that of the slower upload. A null image skips its upload.
            val uploadAvatarDeferred = _avatarImage.value?.let {
                async { imageUseCase.uploadImage(it) }
            }
            val uploadCoverDeferred = _coverImage.value?.let {
                async { imageUseCase.uploadImage(it) }
            }
            // A null upload result leaves the existing image URL on the user unchanged.
            uploadAvatarDeferred?.await()?.let { user.image = it }
            uploadCoverDeferred?.await()?.let { user.coverImage = it }
            val updatedUser = userUseCase.updateProfile(user)
            _events.value = ProfileEditEvent.HideProgress
            _events.value = ProfileEditEvent.ProfileUploadSuccess(updatedUser)
        }
    }

    /**
     * Call this before the other methods. When a user was restored from saved state, no fetch is
     * made.
     */
    fun load() {
        // Restore value from savedState first.
        restoreFromSavedState()

        // Return if user is already loaded.
        if (_user.value != null) return

        _loading.value = true
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _loading.value = false
            _events.value = ProfileEditEvent.Error(throwable = throwable, needFinish = true)
        }) {
            // applyUser sets _user before _loading turns false, which the URI mediators rely on.
            val user = userUseCase.loadUser(userUseCase.getUserId())
            applyUser(user)
            _loading.value = false
        }
    }

    fun saveToSavedState() {
        // The user is kept with the edited name and description, so a restore refills them.
        savedStateHandle[KEY_CURRENT_USER] = _user.value?.copy(name = name, description = description)
        savedStateHandle[KEY_AFTER_AVATAR_IMAGE_URL] = toUriString(_avatarImage.value)
        savedStateHandle[KEY_AFTER_COVER_IMAGE_URL] = toUriString(_coverImage.value)
    }
}

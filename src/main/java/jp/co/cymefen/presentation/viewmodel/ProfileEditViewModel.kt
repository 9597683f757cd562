/*
 * Backs a profile edit screen: it loads the current user once, or restores the user from saved
 * state, and copies the name and description into editable fields. The avatar and cover previews
 * show a newly picked, not yet uploaded image if there is one, and otherwise the user's stored
 * image. post checks the input, uploads both picked images at once, puts the results into the user
 * and then updates the user. Results reach the screen as UiEffect values. saveState writes the
 * edits to the SavedStateHandle, and load reads them back before it decides whether to fetch.
 */
package jp.co.cymefen.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ImageUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.NicknameValidator

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val imageUseCase: ImageUseCase
): ViewModel() {
    companion object {
        const val KEY_USER = "user"
        const val KEY_AFTER_AVATAR_IMAGE_URI = "afterAvatarImageUrl"
        const val KEY_AFTER_COVER_IMAGE_URI = "afterCoverImageUrl"
    }
    private val disposables = CompositeDisposable()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _user = MutableLiveData<User?>()
    val user: LiveData<User?> = _user

    // 未アップロードの画像がなければユーザーの既存画像を表示する
    private val _unUploadedAvatarImage = MutableLiveData<GalleryImage?>()
    /**
     * Recomputed when isLoading changes, because the fetched user arrives just before isLoading
     * turns false, and when the picked image changes. For example, with no picked image and a user
     * image set, the preview shows the user's image.
     */
    val avatarImageUri: LiveData<Uri?> = MediatorLiveData<Uri?>().apply {
        addSource(isLoading) {
            value = _unUploadedAvatarImage.value?.uri ?: _user.value?.image?.toUri()
        }
        addSource(_unUploadedAvatarImage) { unUploadedAvatarImage ->
            value = unUploadedAvatarImage?.uri ?: _user.value?.image?.toUri()
        }
    }
    private val _unUploadedCoverImage = MutableLiveData<GalleryImage?>()
    val coverImageUri: LiveData<Uri?> = MediatorLiveData<Uri?>().apply {
        addSource(isLoading) {
            value = _unUploadedCoverImage.value?.uri ?: _user.value?.coverImage?.toUri()
        }
        addSource(_unUploadedCoverImage) { unUploadedCoverImage ->
            value = unUploadedCoverImage?.uri ?: _user.value?.coverImage?.toUri()
        }
    }


    /**
     * Filled by setUser, then written back into the User by post and saveState.
     */
    val userNickname = MutableLiveData<String>()
    val userDescription = MutableLiveData<String>()

    /**
     * Holds the latest effect only, so a later effect replaces an earlier one that was not yet
     * observed.
     */
    private val _uiEffect = MutableLiveData<UiEffect?>()
    val uiEffect: LiveData<UiEffect?> = _uiEffect

    /**
     * Runs only if saveState has stored a user. setUser then fills the fields from that saved
     * user, whose name and description already hold the unsaved edits.
     */
    private fun restoreSavedStateIfPossible() {
        if (savedStateHandle.contains(KEY_USER)) {
            savedStateHandle.get<User>(KEY_USER)?.let { setUser(it) }
            _unUploadedAvatarImage.value = uriStrToImage(savedStateHandle.get(KEY_AFTER_AVATAR_IMAGE_URI))
            _unUploadedCoverImage.value = uriStrToImage(savedStateHandle.get(KEY_AFTER_COVER_IMAGE_URI))
        }
    }

    private fun uriStrToImage(uriStr: String?): GalleryImage? {
        // An empty saved string becomes null, the same as having no picked image.
        return uriStr?.let { if (it.isEmpty()) null else GalleryImage(url = Uri.parse(uriStr).toString()) }
    }

    private fun imageToUriStr(image: GalleryImage?): String? {
        return image?.uri?.toString()
    }

    private fun setUser(user: User) {
        _user.value = user
        userNickname.value = user.name
        userDescription.value = user.description ?: ""
    }

    fun load() {
        // savedStateHandleに保存されたuser, 編集後のavatarImage, coverImageのuriをここで復活させている。
        restoreSavedStateIfPossible()
        // Stops here if the user was restored or already loaded, so calling load again does not
        // fetch again.
        if (_user.value != null) return

        _isLoading.value = true
        disposables.add(userUseCase.fetchUser(userUseCase.currentUserId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                setUser(it)
                _isLoading.value = false
            }, {
                _isLoading.value = false
                // needFinish is true here, because the screen has no user to edit after this
                // failure.
                _uiEffect.value = UiEffect.Error(it, true)
            }))
    }

    /**
     * The prefecture check runs before the nickname check, so only the first failing check is
     * reported. The edits are written into the same User object that _user holds.
     */
    fun post() {
        val user = _user.value ?: return
        val nickname = userNickname.value
        val description = userDescription.value
        if (user.prefectures.isNullOrEmpty()) {
            _uiEffect.value = UiEffect.ShowFillRequiredFieldError
            return
        }

        if (!NicknameValidator.isValid(nickname)) {
            _uiEffect.value = UiEffect.ShowInvalidNicknameError
            return
        }

        // A null nickname that passes the validator is stored as an empty string.
        user.name = nickname ?: ""
        user.description = description

        _uiEffect.value = UiEffect.ShowProgress
        // zipWith waits for both uploads. Only the first result of each list is used, and an empty
        // list keeps the user's existing image. The user is updated only after both uploads
        // succeed, and any failure skips the update.
        disposables.add(imageUseCase.uploadImage(_unUploadedAvatarImage.value)
            .zipWith(imageUseCase.uploadImage(_unUploadedCoverImage.value))
            { avatarImages, bgImages ->
                avatarImages.getOrNull(0)?.let { user.image = it }
                bgImages.getOrNull(0)?.let { user.coverImage = it }
                Unit
            }
            .flatMap { userUseCase.updateUser(user) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                _uiEffect.value = UiEffect.HideProgress
                // Both values are set on the main thread one after the other, so active observers
                // get HideProgress before the result.
                _uiEffect.value = UiEffect.ProfileUploadSuccess(it)
            }, {
                _uiEffect.value = UiEffect.HideProgress
                // needFinish is false, so the screen can stay open and the user can try posting
                // again.
                _uiEffect.value = UiEffect.Error(it, false)
            }))
    }

    fun saveState() {
        // user, 編集後のavatarImage, coverImageのuriをsavedStateHandleに保存している。
        _user.value?.let {
            // Writes the field text into the user so that the saved user carries the unsaved
            // edits.
            it.name = userNickname.value ?: ""
            it.description = userDescription.value
        }
        savedStateHandle.set(KEY_USER, _user.value)
        savedStateHandle.set(KEY_AFTER_AVATAR_IMAGE_URI, imageToUriStr(_unUploadedAvatarImage.value))
        savedStateHandle.set(KEY_AFTER_COVER_IMAGE_URI, imageToUriStr(_unUploadedCoverImage.value))
    }

    fun setUnUploadedAvatarImage(image: GalleryImage?) {
        _unUploadedAvatarImage.value = image
    }

    fun setUnUploadedCoverImage(image: GalleryImage?) {
        _unUploadedCoverImage.value = image
    }

    override fun onCleared() {
        // Disposes any fetch or upload still running, so its callbacks never touch the LiveData
        // after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    sealed class UiEffect {
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data object ShowInvalidNicknameError : UiEffect()
        data object ShowFillRequiredFieldError : UiEffect()
        data class ProfileUploadSuccess(val user: User) : UiEffect()
        data class Error(val throwable: Throwable, val needFinish: Boolean) : UiEffect()
    }
}

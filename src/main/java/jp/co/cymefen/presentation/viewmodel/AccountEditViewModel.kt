/*
 * Backs an account-edit screen. load fills the user, nickname and description from
 * savedStateHandle if a user was saved there, otherwise from userUseCase. post checks the fields,
 * passes any pending avatar and cover images to imageUseCase.g, applies the results to the user
 * and sends it to userUseCase.x0. Pending images stay apart from the user's own image strings
 * until post. saveState writes the user and the pending image uris under the companion keys, which
 * load reads back first, and outcomes reach the screen as UiEffect values.
 */
package jp.co.cymefen.presentation.viewmodel

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.g0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.w_2
import androidx.lifecycle.y_2

import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.User

import nb.b_2

import pb.a_2

import rb.c_2

import vc.s_2
import vc.t1_2

import xc.h1_2

class AccountEditViewModel constructor(
  private val savedStateHandle: g0_2,
  private val userUseCase: t1_2,
  private val imageUseCase: s_2
) : o0_2() {
  sealed class UiEffect {
    data class ProfileUploadSuccess(val user: User) : UiEffect()
    /**
     * needFinish is true when load fails and false when post fails.
     */
    data class Error(val throwable: Throwable, val needFinish: Boolean) : UiEffect()
    object ShowProgress : UiEffect()
    object HideProgress : UiEffect()
    object ShowInvalidNicknameError : UiEffect()
    object ShowFillRequiredFieldError : UiEffect()
  }

  companion object {
    const val KEY_USER = "user"
    const val KEY_AFTER_AVATAR_IMAGE_URI = "afterAvatarImageUrl"
    const val KEY_AFTER_COVER_IMAGE_URI = "afterCoverImageUrl"
  }

  private val disposables: a_2 = a_2()

  private val _isLoading: y_2<Boolean> = y_2(false)
  val isLoading: LiveData<Boolean> = _isLoading

  private val _user: y_2<User> = y_2()
  val user: LiveData<User> = _user

  private val _unUploadedAvatarImage: y_2<GalleryImage?> = y_2()
  /**
   * Both branches give the pending avatar's uri when one is set, else the user's image; for
   * example, with no pending avatar and user.image set, the result is user.image.toUri().
   */
  val avatarImageUri: LiveData<Uri?> = w_2<Uri?>().apply {
    r(isLoading) {
      q(_unUploadedAvatarImage.f()?.uri ?: _user.f()?.image?.toUri())
    }
    r(_unUploadedAvatarImage) {
      q(it?.uri ?: _user.f()?.image?.toUri())
    }
  }

  private val _unUploadedCoverImage: y_2<GalleryImage?> = y_2()
  val coverImageUri: LiveData<Uri?> = w_2<Uri?>().apply {
    r(isLoading) {
      q(_unUploadedCoverImage.f()?.uri ?: _user.f()?.coverImage?.toUri())
    }
    r(_unUploadedCoverImage) {
      q(it?.uri ?: _user.f()?.coverImage?.toUri())
    }
  }

  val userNickname = y_2<String?>()
  val userDescription = y_2<String?>()

  private val _uiEffect: y_2<UiEffect> = y_2()
  val uiEffect: LiveData<UiEffect> = _uiEffect

  private fun imageToUriStr(image: GalleryImage?): String? {
    return image?.uri?.toString()
  }

  private fun uriStrToImage(uriStr: String?): GalleryImage? {
    // A null or empty string gives null, so a saved state with no pending image restores none.
    return if (uriStr.isNullOrEmpty()) {
      null
    } else {
      GalleryImage(uri = Uri.parse(uriStr).toString())
    }
  }

  private fun restoreSavedStateIfPossible() {
    // The pending images are read only when a user key exists, since saveState writes all three
    // keys together.
    if (savedStateHandle.e(KEY_USER)) {
      val savedUser = savedStateHandle.f<User>(KEY_USER)
      if (savedUser != null) {
        setUser(savedUser)
      }
      _unUploadedAvatarImage.q(uriStrToImage(savedStateHandle.f<String>(KEY_AFTER_AVATAR_IMAGE_URI)))
      _unUploadedCoverImage.q(uriStrToImage(savedStateHandle.f<String>(KEY_AFTER_COVER_IMAGE_URI)))
    }
  }

  private fun setUser(user: User) {
    _user.q(user)
    userNickname.q(user.name)
    userDescription.q(user.description ?: "")
  }

  fun load() {
    restoreSavedStateIfPossible()
    if (_user.f() != null) {
      // すでに取れている場合は再取得しない
      return
    }

    _isLoading.q(true)
    // isLoading is reset on both success and failure, and a failure asks the screen to finish.
    disposables.b(
        userUseCase.U(userUseCase.r())
            .p0(jc.a_2.c())
            .a0(b_2.e())
            .m0({ user ->
              setUser(user)
              _isLoading.q(false)
            }, {
              _isLoading.q(false)
              _uiEffect.q(UiEffect.Error(it, true))
            })
    )
  }

  fun post() {
    val user = _user.f() ?: return
    val nickname = userNickname.f()
    val description = userDescription.f()
    val gender = user.gender
    val prefectures = user.prefectures
    // Missing gender or prefectures is reported before the nickname check, and either failure
    // returns before the user is changed.
    if (gender.isNullOrEmpty() || prefectures.isNullOrEmpty()) {
      _uiEffect.q(UiEffect.ShowFillRequiredFieldError)
      return
    }
    if (!h1_2.d(nickname)) {
      _uiEffect.q(UiEffect.ShowInvalidNicknameError)
      return
    }

    // The user held in _user is changed in place, so these edits remain even if the update below
    // fails.
    user.name = nickname ?: ""
    user.description = description
    _uiEffect.q(UiEffect.ShowProgress)

    // Both image results are combined before x0 runs; each list's first element replaces the image
    // only when the list is non-empty, so an empty list keeps the old value.
    disposables.b(
        imageUseCase.g(_unUploadedAvatarImage.f())
            .E0(
                imageUseCase.g(_unUploadedCoverImage.f()),
                c_2 { avatarImages, coverImages ->
                  avatarImages.getOrNull(0)?.let { user.image = it }
                  coverImages.getOrNull(0)?.let { user.coverImage = it }
                }
            )
            .E { userUseCase.x0(user) }
            .p0(jc.a_2.c())
            .a0(b_2.e())
            .m0({ updatedUser ->
              _uiEffect.q(UiEffect.HideProgress)
              _uiEffect.q(UiEffect.ProfileUploadSuccess(updatedUser))
            }, {
              _uiEffect.q(UiEffect.HideProgress)
              _uiEffect.q(UiEffect.Error(it, false))
            })
    )
  }

  fun saveState() {
    savedStateHandle.j(KEY_USER, _user.f())
    // A missing pending image is written as null, which uriStrToImage turns back into no image.
    savedStateHandle.j(KEY_AFTER_AVATAR_IMAGE_URI, imageToUriStr(_unUploadedAvatarImage.f()))
    savedStateHandle.j(KEY_AFTER_COVER_IMAGE_URI, imageToUriStr(_unUploadedCoverImage.f()))
  }

  fun setUnUploadedAvatarImage(image: GalleryImage?) {
    _unUploadedAvatarImage.q(image)
  }

  fun setUnUploadedCoverImage(image: GalleryImage?) {
    _unUploadedCoverImage.q(image)
  }
}

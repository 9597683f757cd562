/*
 * Runs the profile edit screen. It binds the layout to the view model, passes clicks on the
 * avatar, cover and post views either to the view model or to image pickers, and reacts to the
 * view model's user, loading and one-shot effect streams. Picking an image first runs a check,
 * then an optional request launcher, then a picker launcher. The picker's result becomes an
 * un-uploaded GalleryImage on the view model. A successful upload sends the user back to the
 * caller and closes the screen.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.J2_2

import W5.D_2
import W5.g0_2
import W5.i0_2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.databinding.g_2

import dagger.hilt.android.AndroidEntryPoint

import d6.h_2

import f.c_2
import f.d_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.usecase.m
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.viewmodel.ProfileEditViewModel

import u7.a_2

@AndroidEntryPoint
class ProfileEditActivity : Hilt_ProfileEditActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras. The success path returns the edited user under
         * the "user" extra, which only reaches a caller that started this screen for a result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileEditActivity::class.java)
        }
    }

    private lateinit var binding: J2_2

    @Inject lateinit var userUseCase: u0_2
    @Inject lateinit var countryUseCase: m

    private val viewModel: ProfileEditViewModel by viewModels()

    private lateinit var progressController: i0_2

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. A non-OK result, or one with no intent or no data
     * URI, is ignored. Otherwise the URI string becomes a pending avatar GalleryImage.
     */
    private val avatarPickLauncher = registerForActivityResult(d_2()) { result ->
        if (result.b() == Activity.RESULT_OK) {
            result.a()?.data?.let { uri ->
                viewModel.setUnUploadedAvatarImage(GalleryImage(uri = uri.toString()))
            }
        }
    }

    /**
     * Same handling as the avatar launcher, but the image goes to the cover slot.
     */
    private val coverPickLauncher = registerForActivityResult(d_2()) { result ->
        if (result.b() == Activity.RESULT_OK) {
            result.a()?.data?.let { uri ->
                viewModel.setUnUploadedCoverImage(GalleryImage(uri = uri.toString()))
            }
        }
    }

    // Runtime Permission
    private val avatarPickPermissionLauncher = registerForActivityResult(
        c_2()
    ) { granted ->
        if (g0_2.f(this, g0_2.e())) {
            // The granted flag is not read. The g0_2.f check is repeated, and the picker opens
            // only if it now passes; otherwise g0_2.o is called with this activity.
            openMediaStoreForAvatar()
        } else {
            g0_2.o(this)
        }
    }

    private val coverImagePickPermissionLauncher = registerForActivityResult(
        c_2()
    ) { granted ->
        if (g0_2.f(this, g0_2.e())) {
            // Mirrors the avatar request callback, ending in the cover picker.
            openMediaStoreForCoverImage()
        } else {
            g0_2.o(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is stored before bindView and subscribeUi run, because both read this
        // lateinit field and would throw if it were unset.
        val binding: J2_2 = g_2.j(this, K_2.U0)
        this.binding = binding

        binding.b0(viewModel)
        binding.Q(this)

        bindView()
        subscribeUi()

        // Loading starts last, after bindView has created progressController, which the isLoading
        // observer calls into.
        viewModel.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model saves its state before the superclass writes the bundle.
        viewModel.saveState()
        super.onSaveInstanceState(outState)
    }

    private fun bindView() {
        progressController = i0_2(
            binding.G,
            binding.I,
            binding.H,
        )

        // Keeps the soft keyboard hidden when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding.K.setNavigationOnClickListener { finish() }

        binding.M.drawAvatarBorder()

        binding.L.setOnClickListener { openMediaStoreForAvatarWithPermissionCheck() }
        binding.H.setOnClickListener { viewModel.post() }
        binding.D.setOnClickListener { openMediaStoreForCoverImageWithPermissionCheck() }
    }

    private fun openMediaStoreForAvatar() {
        // If no activity can handle the intent from D_2.a(), the screen stays open. The N_2.s8
        // message is shown through h_2.e and the exception is passed to a_2.d.
        try {
            avatarPickLauncher.a(D_2.a())
        } catch (e: ActivityNotFoundException) {
            h_2.e(this, N_2.s8)
            a_2.d(e)
        }
    }

    private fun openMediaStoreForAvatarWithPermissionCheck() {
        // When g0_2.f passes for the value from g0_2.e(), the picker opens directly. Otherwise
        // that same value goes to the request launcher, whose callback checks again.
        if (g0_2.f(this, g0_2.e())) {
            openMediaStoreForAvatar()
        } else {
            avatarPickPermissionLauncher.a(
                g0_2.e()
            )
        }
    }

    private fun openMediaStoreForCoverImage() {
        try {
            coverPickLauncher.a(D_2.a())
        } catch (e: ActivityNotFoundException) {
            h_2.e(this, N_2.s8)
            a_2.d(e)
        }
    }

    private fun openMediaStoreForCoverImageWithPermissionCheck() {
        if (g0_2.f(this, g0_2.e())) {
            openMediaStoreForCoverImage()
        } else {
            coverImagePickPermissionLauncher.a(
                g0_2.e()
            )
        }
    }

    private fun subscribeUi() {
        viewModel.user.j(this) {
            // A null user is skipped, so the header binding runs only once a user has arrived. It
            // receives the activity's disposables and both injected use cases.
            if (it == null) return@j
            binding.F.bind(it, disposables, userUseCase, countryUseCase)
        }

        // Every emission is forwarded to progressController: c() for true and a() for false.
        viewModel.isLoading.j(this) { isLoading ->
            if (isLoading) {
                progressController.c()
            } else {
                progressController.a()
            }
        }

        viewModel.uiEffect.j(this) { event ->
            when (event) {
                is ProfileEditViewModel.UiEffect.ProfileUploadSuccess -> {
                    // On success, the user from the effect is returned under "user" with RESULT_OK
                    // before the screen finishes.
                    h_2.e(this, N_2.Bh)
                    val intent = Intent()
                    intent.putExtra("user", event.user)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                is ProfileEditViewModel.UiEffect.Error -> {
                    // Every error is shown, but the screen closes only when the effect sets
                    // needFinish.
                    h_2.a(this, event.throwable)
                    if (event.needFinish) finish()
                }

                is ProfileEditViewModel.UiEffect.ShowFillRequiredFieldError -> h_2.f(this, getString(
                    N_2.Pi
                ))

                is ProfileEditViewModel.UiEffect.ShowInvalidNicknameError -> h_2.f(this, getString(
                    N_2.P8
                ))

                is ProfileEditViewModel.UiEffect.ShowProgress -> showProgress()

                is ProfileEditViewModel.UiEffect.HideProgress -> hideProgress()
            }
        }
    }
}

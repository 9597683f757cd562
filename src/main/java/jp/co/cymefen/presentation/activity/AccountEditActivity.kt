/*
 * Lets the user edit their account profile, including choosing new avatar and cover images from a
 * gallery app. onCreate binds the layout to AccountEditViewModel, wires the click handlers,
 * subscribes to the view model's LiveData, and only then asks it to load. Picking an image runs a
 * permission check, asks for the permission if it is missing, and then starts a pick whose result
 * is stored on the view model as a not-yet-uploaded GalleryImage. Submitting is left to
 * viewModel.post(). Its outcome comes back as a UiEffect that shows a message, returns the updated
 * user to the caller, or closes the screen.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import ed.showError
import ed.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.presentation.viewmodel.AccountEditViewModel
import jp.co.cymefen.presentation.viewmodel.AccountEditViewModel.UiEffect
import mc.R
import qc.ActivityAccountEditBinding
import timber.log.Timber
import vc.CountryUseCase
import vc.UserUseCase
import xc.ImagePickIntent
import xc.MediaPermission
import xc.ProgressController

@AndroidEntryPoint
class AccountEditActivity : CymefenBaseAppCompatActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, AccountEditActivity::class.java)
    }

    @Inject
    lateinit var countryUseCase: CountryUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val viewModel: AccountEditViewModel by viewModels()

    private lateinit var binding: ActivityAccountEditBinding
    private lateinit var progressController: ProgressController

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. A picked image is kept only as a URI string, with
     * zero for its other fields, and nothing is uploaded here. A cancelled pick, or a result with
     * no data, leaves the view model unchanged.
     */
    private val avatarPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    viewModel.unUploadedAvatarImage = GalleryImage(0, uri.toString(), 0, 0F)
                }
            }
        }

    /**
     * Same handling as the avatar launcher, but the chosen image goes into the cover image slot.
     */
    private val coverPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    viewModel.unUploadedCoverImage = GalleryImage(0, uri.toString(), 0, 0F)
                }
            }
        }

    // The permission state is re-checked instead of trusting the callback result
    private val avatarPickPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // If the permission is still not granted after the request, the user is sent to the
            // settings screen instead of being asked again.
            if (MediaPermission.isGranted(this, MediaPermission.permission())) {
                openMediaStoreForAvatar()
            } else {
                MediaPermission.openSettings(this)
            }
        }

    private val coverImagePickPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (MediaPermission.isGranted(this, MediaPermission.permission())) {
                openMediaStoreForCoverImage()
            } else {
                MediaPermission.openSettings(this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_edit)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        bindView()
        subscribeUi()
        // Observers are registered before load(), so the loading state and the user that load()
        // produces are rendered.
        viewModel.load()
    }

    private fun bindView() {
        progressController = ProgressController(binding.progressBar, binding.scrollView, binding.submitButton)

        // The keyboard stays hidden when the screen opens, even though the form has text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.avatarImageView.drawAvatarBorder()

        binding.avatarImageButton.setOnClickListener { openMediaStoreForAvatarWithPermissionCheck() }
        binding.coverImageButton.setOnClickListener { openMediaStoreForCoverImageWithPermissionCheck() }
        binding.submitButton.setOnClickListener { viewModel.post() }
    }

    private fun openMediaStoreForAvatar() {
        // A device may have no app that handles the pick intent. In that case the error is shown
        // as a toast and logged, and the view model is not changed.
        try {
            val intent = ImagePickIntent.create()
            avatarPickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(this, R.string.error_no_gallery_app)
            Timber.d(e)
        }
    }

    private fun openMediaStoreForAvatarWithPermissionCheck() {
        // The permission is requested only when it is missing. Otherwise the gallery opens at
        // once, and the request callback is never involved.
        if (MediaPermission.isGranted(this, MediaPermission.permission())) {
            openMediaStoreForAvatar()
        } else {
            avatarPickPermissionLauncher.launch(MediaPermission.permission())
        }
    }

    private fun openMediaStoreForCoverImage() {
        try {
            val intent = ImagePickIntent.create()
            coverPickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(this, R.string.error_no_gallery_app)
            Timber.d(e)
        }
    }

    private fun openMediaStoreForCoverImageWithPermissionCheck() {
        if (MediaPermission.isGranted(this, MediaPermission.permission())) {
            openMediaStoreForCoverImage()
        } else {
            coverImagePickPermissionLauncher.launch(MediaPermission.permission())
        }
    }

    private fun subscribeUi() {
        viewModel.user.observe(this) { user ->
            if (user == null) return@observe
            // This runs on every non-null user emission, so the form is bound again each time the
            // view model publishes a user. Emissions before a user exists are skipped.
            binding.accountForm.bind(user, disposables, userUseCase, countryUseCase)
        }
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                progressController.show()
            } else {
                progressController.hide()
            }
        }
        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is UiEffect.ProfileUploadSuccess -> {
                    showToast(this, R.string.profile_updated)
                    // The caller receives the updated user under the "user" extra together with
                    // RESULT_OK.
                    val data = Intent().apply { putExtra("user", uiEffect.user) }
                    setResult(RESULT_OK, data)
                    finish()
                }

                is UiEffect.Error -> {
                    showError(this, uiEffect.throwable)
                    // The effect's needFinish flag decides whether an error also closes the screen
                    // or leaves the form open for another try.
                    if (uiEffect.needFinish) {
                        finish()
                    }
                }

                is UiEffect.ShowFillRequiredFieldError -> {
                    showToast(this, getString(R.string.required_error))
                }

                is UiEffect.ShowInvalidNicknameError -> {
                    showToast(this, getString(R.string.invalid_nickname))
                }

                is UiEffect.ShowProgress -> showProgress()

                is UiEffect.HideProgress -> hideProgress()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model saves its own state before the system saves the activity's state. Nothing
        // is written into outState here.
        viewModel.saveState()
        super.onSaveInstanceState(outState)
    }
}

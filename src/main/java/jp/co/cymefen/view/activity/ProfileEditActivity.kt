/*
 * Lets the user edit a profile: name, intro text, avatar, cover image and date of birth, with all
 * state held in ProfileEditViewModel. onCreate inflates the layout and wires each input to the
 * view model. It then subscribes to the view model's LiveData and only then asks it to load. The
 * view model answers with the user, image URIs, a loading flag and one-off events; a successful
 * upload hands the updated user back to the caller and closes the screen. Picking an image first
 * checks the image permission and asks for it if missing, and the picked URI goes to the view
 * model as a GalleryImage.
 */
package jp.co.cymefen.view.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import date.DateRange
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileEditBinding
import app.extension.showErrorToast
import app.extension.showToast
import app.view.ImageLoader
import javax.inject.Inject
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.fragment.dialog.DatePickerDialogFragment
import logging.Logger
import app.res.ResourceIds
import app.viewmodel.ProfileEditViewModel

@AndroidEntryPoint
class ProfileEditActivity : Hilt_ProfileEditActivity(), DatePickerDialogFragment.OnDateSetListener {

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var countryUseCase: CountryUseCase

    /**
     * Built lazily on first access in onCreate, and that single instance backs every later view
     * lookup.
     */
    private val binding by lazy { ProfileEditBinding.inflate(layoutInflater) }
    private val viewModel: ProfileEditViewModel by viewModels()

    private lateinit var progressController: ProgressBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, false)
        // bindView must run before subscribeUi because the loading observer uses
        // progressController, a lateinit set in bindView; load comes last so its results reach
        // observers that are already attached.
        bindView()
        subscribeUi()
        viewModel.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super because ComponentActivity writes its saved-state registry inside
        // super.onSaveInstanceState, so the view model's state must be stored first to be kept.
        viewModel.saveToSavedState()
        super.onSaveInstanceState(outState)
    }

    private fun bindView() {
        progressController = ProgressBarController(binding.progressBar, binding.scrollView, binding.saveButton)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.nameInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke and also on the setText calls in the user observer, so
                // the view model always holds the field's current text.
                viewModel.setName(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.introInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setDescription(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.avatarView.drawAvatarBorder()
        binding.badgeImage.setOnClickListener { openMediaStoreForAvatarWithPermissionCheck() }
        binding.saveButton.setOnClickListener { viewModel.save() }
        binding.container.setOnClickListener { openMediaStoreForCoverImageWithPermissionCheck() }
    }

    private fun subscribeUi() {
        viewModel.user.observe(this) { user ->
            user ?: return@observe
            // The date-of-birth button does not open the picker itself; it asks the view model,
            // which replies with a ShowDateOfBirthPicker event.
            binding.profileEditView.bind(
                user, lifecycleScope, userUseCase, countryUseCase,
                onClickEditDateOfBirthButton = { viewModel.showBirthDatePicker() }
            )
            binding.nameInput.setText(user.name)
            binding.introInput.setText(user.description)
            val desc = user.description
            // The hint shows only for a null or empty description: "" gives VISIBLE, while "Hello"
            // gives GONE.
            binding.descriptionHintTextView.visibility = if (desc.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.coverUri.observe(this) { uri ->
            ImageLoader.load(binding.coverImage, uri?.toString(), centerCrop = true)
        }
        viewModel.avatarUri.observe(this) { uri ->
            binding.avatarView.setUserImageUri(uri)
        }
        viewModel.loading.observe(this) { loading ->
            if (loading) progressController.showLoading() else progressController.showContent()
        }
        viewModel.events.observe(this) { e ->
            when (e) {
                is ProfileEditViewModel.Event.ProfileUploadSuccess -> {
                    showToast(ResourceIds.profileUpdated)
                    // The caller receives the updated user under the "user" key together with
                    // RESULT_OK.
                    val intent = Intent().apply { putExtra("user", e.user) }
                    setResult(RESULT_OK, intent)
                    finish()
                }
                is ProfileEditViewModel.Event.ShowDateOfBirthPicker ->
                    showDateOfBirthPicker(e.initialDate)
                is ProfileEditViewModel.Event.Error ->
                    showErrorToast(e.throwable).also { if (e.needFinish) finish() }
                is ProfileEditViewModel.Event.ShowFillRequiredFieldError ->
                    showToast(getString(ResourceIds.fillRequiredFields))
                is ProfileEditViewModel.Event.ShowInvalidNameError ->
                    showToast(getString(ResourceIds.invalidName))
                is ProfileEditViewModel.Event.ShowProgress ->
                    showProgress()
                is ProfileEditViewModel.Event.HideProgress ->
                    hideProgress()
            }
        }
    }

    /**
     * Only time is used; index and text are ignored, and the date goes to the profile view rather
     * than to the view model.
     */
    override fun onSetDate(time: Long, index: Int, text: String?) {
        binding.profileEditView.setDateOfBirth(time)
    }

    private fun showDateOfBirthPicker(date: java.util.Date) {
        // Converts milliseconds to seconds for the picker, so 1_000_000_000_000 ms becomes
        // 1_000_000_000.
        val selectedDate = date.time / 1000
        val newFragment = DatePickerDialogFragment.newInstance(
            selectedDate, 1, DateRange.minDate(), DateRange.maxDate(), pickerStyle = 2
        )
        newFragment.show(supportFragmentManager, newFragment.tag)
    }

    /**
     * Registered as a field initializer, because launchers must be registered before the activity
     * is started. Only a RESULT_OK result with a non-null data URI reaches the view model, so a
     * cancelled pick changes nothing.
     */
    private val avatarPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                viewModel.setAvatarImage(GalleryImage(uriString = uri.toString()))
            }
        }
    }

    private val coverPickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                viewModel.setCoverImage(GalleryImage(uriString = uri.toString()))
            }
        }
    }

    /**
     * Rather than reading isGranted, it checks the permission again through PermissionHelper: if
     * granted it opens the avatar picker, otherwise it calls the rationale helper.
     */
    private val avatarPickPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (PermissionHelper.isPermissionGranted(this, PermissionHelper.imagePermission)) {
            openMediaStoreForAvatar()
        } else {
            PermissionHelper.showBackgroundLocationRationale(this)
        }
    }

    private fun openMediaStoreForAvatar() {
        try {
            val intent = AppSettingsLauncher.pickImageIntent()
            avatarPickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(ResourceIds.imagePickerNotFound)
            Logger.d(e)
        }
    }

    private fun openMediaStoreForAvatarWithPermissionCheck() {
        // With the permission held the picker opens at once; otherwise the request result
        // continues in avatarPickPermissionLauncher.
        if (PermissionHelper.isPermissionGranted(this, PermissionHelper.imagePermission)) {
            openMediaStoreForAvatar()
        } else {
            avatarPickPermissionLauncher.launch(PermissionHelper.imagePermission)
        }
    }

    /**
     * Same flow as openMediaStoreForAvatar, but the result goes through coverPickLauncher to
     * setCoverImage.
     */
    private  fun openMediaStoreForCoverImage() {
        try {
            val intent = AppSettingsLauncher.pickImageIntent()
            coverPickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(ResourceIds.imagePickerNotFound)
            Logger.d(e)
        }
    }

    /**
     * Mirrors avatarPickPermissionLauncher for the cover image, again re-checking the permission
     * instead of using isGranted.
     */
    private  val coverImagePickPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (PermissionHelper.isPermissionGranted(this, PermissionHelper.imagePermission)) {
            openMediaStoreForCoverImage()
        } else {
            PermissionHelper.showBackgroundLocationRationale(this)
        }
    }

    private fun openMediaStoreForCoverImageWithPermissionCheck() {
        // Mirrors the avatar check, and is triggered by a tap on the whole container.
        if (PermissionHelper.isPermissionGranted(this, PermissionHelper.imagePermission)) {
            openMediaStoreForCoverImage()
        } else {
            coverImagePickPermissionLauncher.launch(PermissionHelper.imagePermission)
        }
    }

    companion object {
        /**
         * Carries no extras; the screen gets its data from the view model's load, and it reports
         * back through setResult.
         */
        fun createIntent(context: Context): Intent = Intent(context, ProfileEditActivity::class.java)
    }
}

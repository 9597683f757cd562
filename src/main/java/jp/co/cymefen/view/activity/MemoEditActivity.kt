/*
 * Lets the user create or edit a memo: its text, sub-category, and images from the picker or a
 * single camera shot. The shared mutable memo is changed by the text watcher, the launcher
 * callbacks and the delete handler, and each change re-runs updateSaveButton. That method compares
 * the memo's hash with preHashCode, the baseline kept across recreation. Saving needs coordinates
 * first: saveMemo starts a location request, and the location callback fills coord and calls
 * saveMemo again. From there the memo is stored locally and queued for upload, posted as a later
 * post, or put to the server, after which events are posted and the activity finishes.
 */
package jp.co.cymefen.view.activity

import app.view.loadUserIcon
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMemoEditBinding
import app.db2.DbLocalMemo
import app.res.DimenIds
import app.res.ResourceIds
import app.extension.getSerializableExtraCompat
import app.extension.requireArrayListExtra
import app.extension.requireSerializable
import app.extension.showToast
import app.view.showConfirmDialog
import app.view.ImageLoader
import app.analytics.AppAnalytics
import bus.AppEventBus
import event.MemoCreatedEvent
import event.MemoPostedEvent
import event.MemoUpdatedEvent
import app.format.getMemoCategoryTitle
import app.format.getSubCategoryDescription
import app.format.getSubCategoryIcon
import app.format.getSubCategoryTitle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.DeletableImageListAdapter
import jp.co.cymefen.view.customview.PopupTextWindow
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.listener.TextChangedWatcher
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MemoEditActivity : Hilt_MemoEditActivity(), DeletableImageListAdapter.DeleteImageListener {

    /**
     * Inflated lazily on first access, which is setContentView in onCreate; every later binding
     * access reuses the same view tree.
     */
    private val binding by lazy { ActivityMemoEditBinding.inflate(layoutInflater) }

    /**
     * Reads 0 when the extra is missing; it is only handed to saveLocalMemo when a new,
     * non-later-post memo is stored locally.
     */
    private val laterPostActivityId: Long by lazy { intent.getLongExtra("later_post_activity_id", 0L) }
    /**
     * Falls back when the extra is absent; it is only used as the source argument of the
     * create-click analytics event.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Hilt fills the injected fields during onCreate, so they must not be touched from field
     * initializers or before super.onCreate.
     */
    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var imageUseCase: ImageUploadUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    /**
     * The single model that every handler reads and mutates; it is replaced wholesale by the
     * sub-category result and by saved-state restore.
     */
    private lateinit var memo: Memo

    // Hash of the memo when editing started; used to detect unsaved changes
    private var preHashCode = 0

    private lateinit var locationProviderClient: FusedLocationProviderClient
    private lateinit var imageAdapter: DeletableImageListAdapter

    /**
     * Holds the MediaStore row inserted before the camera launches, so the result callback can
     * attach the photo or delete the empty row.
     */
    private var captureUri: Uri? = null

    /**
     * Lazy so the detector is only built on the first touch, when the activity and its binding
     * already exist.
     */
    private val contentGestureDetector by lazy { gestureDetector() }

    /**
     * Kept as one instance so bindView can remove it before adding it again; otherwise every
     * rebind would stack another watcher and update the memo twice per keystroke.
     */
    private val memoTextWatcher by lazy {
        TextChangedWatcher {
            memo.memo = it
            updateSaveButton()
        }
    }

    /**
     * On success, local-DB memos keep the photo as an un-uploaded gallery image, while server
     * memos upload it at once through updateImage; on cancel, the pending MediaStore row is
     * deleted.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val uri = captureUri ?: return@registerForActivityResult
            if (result.resultCode == RESULT_OK) {
                updateGallery(uri)
                if (memo.isBasedOnDbLocalMemo) {
                    // If the shot cannot be read back as a gallery image, its row is deleted and
                    // the URI cleared so no empty entry stays in the media store.
                    val galleryImage = memoUseCase.loadGalleryImage(uri) ?: run {
                        contentResolver.delete(uri, null, null)
                        captureUri = null
                        return@registerForActivityResult
                    }
                    // plus builds a new list, so the memo's hash changes and the save button
                    // re-evaluates.
                    memo.unUploadedGalleryImages = memo.unUploadedGalleryImages.plus(galleryImage)
                    imageAdapter.submitList(memo.getImagesDependsOnDataSource())
                    updateSaveButton()
                } else {
                    updateImage(uri)
                }
            } else {
                contentResolver.delete(uri, null, null)
                captureUri = null
            }
        }

    /**
     * The picker returns the complete selection, so the memo's image list is replaced, not
     * appended to; for local-DB memos each Image is converted to a GalleryImage.
     */
    private val selectImagesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.let {
                    val images = it.requireArrayListExtra<Image>("images")
                    if (memo.isBasedOnDbLocalMemo) {
                        memo.unUploadedGalleryImages = images.map { image -> image.toGalleryImage() }
                    } else {
                        memo.images = images
                    }
                    imageAdapter.submitList(memo.getImagesDependsOnDataSource())
                    updateSaveButton()
                }
            }
        }

    /**
     * The sub-category screen returns an edited copy of the memo; bindView is re-run because the
     * title, icon, hint, description and sub-category row depend on it.
     */
    private val memoSubCategoryListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.getSerializableExtraCompat<Memo>("memo")?.let {
                    memo = it
                    bindView()
                    updateSaveButton()
                }
            }
        }

    companion object {
        const val KEY_PRE_HASH_CODE = "key_pre_hash_code"
        const val FROM_ACTIVITY = "activity"
        const val FROM_LOGGING = "logging"

        /**
         * Defaults mean the two edit entry points carry no later-post id and report FROM_LOGGING
         * as the source.
         */
        private fun createIntent(activity: Activity, memo: Memo, laterPostActivityId: Long = 0L, from: String = FROM_LOGGING): Intent {
            val intent = Intent(activity, MemoEditActivity::class.java)
            intent.putExtra("memo", memo)
            intent.putExtra("later_post_activity_id", laterPostActivityId)
            intent.putExtra("from", from)
            return intent
        }

        /**
         * Marks the caller's memo object as local-DB based before it is serialized into the
         * intent, so new memos keep camera and picker images un-uploaded until saving.
         */
        fun createIntentForCreate(activity: Activity, memo: Memo, laterPostActivityId: Long, from: String): Intent {
            memo.isBasedOnDbLocalMemo = true
            return createIntent(activity, memo, laterPostActivityId, from)
        }

        /**
         * Converts the stored local row into a Memo; its isBasedOnDbLocalMemo flag comes from
         * Memo.fromDbLocalMemo.
         */
        fun createIntentForEditBasedOnLocalMemo(activity: Activity, dbLocalMemo: DbLocalMemo): Intent {
            return createIntent(activity, Memo.fromDbLocalMemo(dbLocalMemo))
        }

        fun createIntentForEditBasedOnServerMemo(activity: Activity, memo: Memo): Intent {
            return createIntent(activity, memo)
        }
    }

    /**
     * The back callback is registered before the content is bound. The memo and baseline hash come
     * from saved state when present, so a rotation keeps the unsaved-changes check; otherwise the
     * baseline is the hash of the memo from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Asks before discarding when the memo differs from its baseline, and always for a
                // later post, even an unchanged one.
                if (preHashCode != memo.hashCode() || memo.isLaterPost) {
                    showConfirmDiscardChangesDialog {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        })
        setContentView(binding.root, false, usePadding = true)

        if (savedInstanceState != null) {
            memo = savedInstanceState.requireSerializable(Memo::class.java.simpleName)
            preHashCode = savedInstanceState.getInt(KEY_PRE_HASH_CODE)
        } else {
            // A missing memo extra fails fast with IllegalStateException instead of running with
            // an uninitialized lateinit.
            memo = intent.getSerializableExtraCompat<Memo>("memo") ?: error("memo is required")
            preHashCode = memo.hashCode()
        }

        // Drops images whose files no longer exist before the first bind, so the grid and the
        // limit check see only readable images.
        if (memo.isBasedOnDbLocalMemo) {
            memo.removeNotExistImageFromUnUploadedGalleryImages(this)
        }

        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        bindView()
    }

    /**
     * Looks up the tapped image in the current list; an index of -1 means it is no longer in the
     * memo, and nothing opens. The viewer gets a copied ArrayList.
     */
    override fun onImageClick(image: Image) {
        val index = memo.getImagesDependsOnDataSource().indexOf(image)
        if (index == -1) return
        val intent = ImageViewPagerActivity.createIntentForImages(this, ArrayList(memo.getImagesDependsOnDataSource()), index)
        startActivity(intent)
    }

    /**
     * Only the model is changed here; the save button is re-evaluated because removing an image
     * changes the memo's hash.
     */
    override fun onDeleteClick(image: Image) {
        memo.removeImage(image)
        updateSaveButton()
    }

    /**
     * Stops location updates so the callback cannot save or finish after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocationRequest()
    }

    /**
     * Stores the edited memo together with the baseline hash; restoring only one of them would
     * make the save button and back-press check wrong.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(Memo::class.java.simpleName, memo)
        outState.putInt(KEY_PRE_HASH_CODE, preHashCode)
    }

    /**
     * A new adapter is built on every call. The spacing decoration is added only while none
     * exists, because bindView can run repeatedly and each extra decoration would add spacing
     * again.
     */
    private fun bindImageAdapter() {
        imageAdapter = DeletableImageListAdapter(this, this)
        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = imageAdapter
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(ItemOffsetDecoration(this, DimenIds.imageGridSpacing))
        }
        imageAdapter.submitList(memo.getImagesDependsOnDataSource())
    }

    /**
     * Runs from onCreate and after every sub-category change, so each listener assignment replaces
     * the previous one instead of adding to it.
     */
    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    private fun bindView() {
        binding.toolbar.title = getString(memo.getMemoCategoryTitle())
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // New memos get the post label and existing ones the save label; the description depends
        // on whether the memo is a tweet.
        binding.saveButton.setText(if (memo.isNew()) ResourceIds.postButtonLabel else ResourceIds.saveButtonLabel)
        binding.descriptionTextView.setText(if (memo.isTweet()) ResourceIds.tweetDescription else ResourceIds.memoDescription)

        binding.contentLayout.setOnTouchListener { _, event ->
            contentGestureDetector.onTouchEvent(event)
        }
        binding.avatarImageView.loadUserIcon(userUseCase.getUser())
        binding.iconImageView.setImageResource(memo.getSubCategoryIcon())
        binding.subtitleTextView.text = getString(memo.getSubCategoryTitle())

        // Removing first keeps exactly one watcher attached across rebinds.
        binding.editText.removeTextChangedListener(memoTextWatcher)
        binding.editText.addTextChangedListener(memoTextWatcher)

        // setText fires the watcher, which writes the same text back into the memo and refreshes
        // the save button.
        binding.editText.setText(memo.memo)
        binding.editText.hint = getString(memo.getSubCategoryDescription())
        if (memo.isNew()) KeyboardHelper.showKeyboard(binding.editText)

        binding.selectImagesButton.setOnClickListener {
            val intent = EditSelectImagesActivity.createIntentForMemoMode(this, memo)
            selectImagesLauncher.launch(intent)
        }

        binding.cameraButton.setOnClickListener {
            if (binding.cameraToolTip.isVisible) {
                binding.cameraToolTip.isVisible = false
            }
            // The camera allows one image in total: with anyImagesSize already at 1, a toast with
            // the limit 1 is shown and the camera is not started.
            if (memo.anyImagesSize() >= 1) {
                val message = getString(ResourceIds.imageLimitMessage, 1)
                showToast(message)
                return@setOnClickListener
            }
            requestCameraAppWithPermissionCheck()
        }

        binding.saveButton.setOnClickListener {
            saveMemo()
        }

        bindImageAdapter()

        updateSaveButton()

        binding.helpButton.setOnClickListener {
            PopupTextWindow.showWithLinkText(
                this,
                binding.helpButton,
                ResourceIds.helpPopupMessage,
                ResourceIds.helpPopupLink
            ) {
                startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900002670366"))
            }
        }

        // Logging mode means a new memo that is not a later post; the sub-category list returns
        // the edited memo to memoSubCategoryListLauncher.
        fun edit() {
            val isLoggingMode = memo.isNew() && !memo.isLaterPost
            val intent = MemoSubCategoryListActivity.createIntent(this, memo, 0, false, isLoggingMode)
            memoSubCategoryListLauncher.launch(intent)
        }

        // New memos and non-tweet memos may change sub-category; an existing tweet memo gets a
        // disabled row with its arrow hidden.
        if (memo.isNew() || memo.subCategory != "tweet") {
            binding.subCategoryLayout.setOnClickListener {
                edit()
            }
        } else {
            binding.subCategoryLayout.isEnabled = false
            binding.subCategoryArrow.isVisible = false
        }

        // The flag is set immediately, so the camera tooltip appears once per flag state, 500 ms
        // after binding, and a tap on it hides it.
        if (!toolTipUseCase.getFlag("key_memo_camera_tips")) {
            toolTipUseCase.setFlag("key_memo_camera_tips")
            Handler(Looper.getMainLooper()).postDelayed({
                binding.cameraToolTip.isVisible = true
            }, 500L)
            binding.cameraToolTip.setOnClickListener {
                binding.cameraToolTip.isVisible = false
            }
        }
    }

    /**
     * A single tap below the text area opens the keyboard, but only while the memo has no images;
     * returning false leaves other taps to the views underneath.
     */
    private fun gestureDetector(): GestureDetector {
        return GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val memo = memo
                return if (memo.anyImagesSize() == 0 && e.y > binding.editTextLayout.y + binding.editTextLayout.height) {
                    KeyboardHelper.showKeyboard(binding.editText)
                    true
                } else {
                    false
                }
            }
        })
    }

    /**
     * Inserts an empty JPEG row named after the current time in yyyyMMdd_HHmmss form. The camera
     * writes into it, and the insert returns null if it fails. From Android Q onward it targets
     * the primary external volume.
     */
    private fun getUri(): Uri? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = "$timeStamp.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri("external_primary")
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        return contentResolver.insert(path, contentValues)
    }

    /**
     * After the prompt, location lookup goes ahead only when all location permissions are granted;
     * otherwise a rationale is shown and saving stops.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
                loadLastLocation()
            } else {
                PermissionHelper.showLocationRationale(this)
            }
        }

    /**
     * When all camera permissions are granted after the prompt, the camera is started.
     */
    private val storageCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.cameraPermissions)) {
                requestCameraApp()
            } else {
                PermissionHelper.showBackgroundLocationRationale(this)
            }
        }

    /**
     * captureUri is set before launch so the result callback knows which row to fill or delete.
     * When no app handles the capture intent, a dialog is shown instead.
     */
    private fun requestCameraApp() {
        try {
            val mImageUri = getUri()
            captureUri = mImageUri
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
            cameraLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            val dialog = RidgeDialog(this)
            dialog.title(ResourceIds.cameraAppNotFoundMessage)
            dialog.positiveButton(ResourceIds.ok)
            dialog.show()
            dialog.showKeyboardIfInputExist()
        }
    }

    /**
     * Skips the runtime prompt when the camera permissions are already granted.
     */
    private fun requestCameraAppWithPermissionCheck() {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.cameraPermissions)) {
            requestCameraApp()
        } else {
            storageCameraPermissionLauncher.launch(PermissionHelper.cameraPermissions)
        }
    }

    /**
     * Fixes reporting an accuracy radius above 15 m are ignored. The first fix within it, such as
     * 12 m after one of 30 m, stores the coordinates and the post time and re-runs saveMemo, which
     * now passes the coord check; return ends the loop after that fix.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.locations
                .filter {
                    it.accuracy <= 15.0
                }
                .forEach {
                    dismissProgress()
                    // Coordinates are stored longitude first, then latitude.
                    memo.coord = listOf(it.longitude, it.latitude)
                    // postedAt is in seconds: System.currentTimeMillis() divided by 1000.
                    memo.postedAt = System.currentTimeMillis() / 1000
                    saveMemo()
                    stopLocationRequest()
                    return
                }
        }
    }

    /**
     * Requests continuous high-accuracy updates every 3000 ms instead of reading a cached fix;
     * they run until the callback or the progress block stops them. The block passed to
     * showProgress dismisses it, stops updates and shows the failure toast.
     */
    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        showProgress(ResourceIds.locatingMessage) {
            dismissProgress()
            stopLocationRequest()
            showToast(ResourceIds.locationFailedMessage, 0)
        }
        val request = LocationRequest.Builder(3000L).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).build()
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    private fun loadLastLocationWithPermissionCheck() {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            loadLastLocation()
        } else {
            locationPermissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    /**
     * Takes a fresh client from LocationServices and removes the same callback instance that was
     * registered.
     */
    private fun stopLocationRequest() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
    }

    /**
     * When activity images exist, the first one is copied by id, made public and becomes the
     * memo's only image before posting. Events, result and finish only run after postMemo returns;
     * a thrown error goes to the handler, and the activity stays open.
     */
    private fun postLaterMemoToServer() {
        lifecycleScope.launch(MemoEditActivityPostLaterExceptionHandler(this@MemoEditActivity)) {
            if (memo.uploadedActivityImages.isEmpty()) {
                memoUseCase.postMemo(memo)
            } else {
                val i = imageUseCase.copyImage(memo.uploadedActivityImages.firstOrNull()?.id ?: 0L)
                i.isPrivate = false
                memo.images = listOf(i)
                memoUseCase.postMemo(memo)
            }
            AppEventBus.getInstance().post(MemoPostedEvent())
            AppEventBus.getInstance().post(MemoCreatedEvent())
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Server memos are put as they are. Local-DB memos first drop missing files and upload their
     * gallery images, replacing memo.images only when the upload returned any.
     */
    private fun putMemoToServer() {
        AppAnalytics.getInstance(this).logEvent("x_memo_edit_click")
        showProgress()

        lifecycleScope.launch(MemoEditActivityPutExceptionHandler(this@MemoEditActivity)) {
            val postMemo = if (!memo.isBasedOnDbLocalMemo) {
                memoUseCase.putMemo(memo)
            } else {
                memo.removeNotExistImageFromUnUploadedGalleryImages(this@MemoEditActivity)
                if (memo.unUploadedGalleryImages.isEmpty()) {
                    memoUseCase.putMemo(memo)
                } else {
                    val uploadImages = imageUseCase.uploadImages(memo.unUploadedGalleryImages)
                    if (uploadImages.isNotEmpty()) {
                        memo.images = uploadImages
                    }
                    memoUseCase.putMemo(memo)
                }
            }
            // Re-reads the memo from the server so the local row gets its remote id and the update
            // event carries the server's version.
            val m = memoUseCase.getMemo(postMemo.id)
            hideProgress()
            updateLocalDataIfNeeded(m.id)
            AppEventBus.getInstance().post(MemoUpdatedEvent(m))
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun showConfirmDiscardChangesDialog(yesAction: () -> Unit) {
        RidgeDialog(this).showConfirmDialog {
            yesAction()
        }
    }

    /**
     * New memos only need canPost; existing ones also need a hash different from the baseline, so
     * undoing every edit disables saving again.
     */
    private fun updateSaveButton() {
        binding.saveButton.isEnabled = if (memo.isNew()) memo.canPost else memo.canPost && preHashCode != memo.hashCode()
    }

    /**
     * Used for server-based memos, whose photos must be uploaded before they can be attached; on
     * failure the handler hides the progress and the image is not added.
     */
    private fun updateImage(uri: Uri) {
        showProgress()
        lifecycleScope.launch(MemoEditActivityUpdateImageExceptionHandler(this@MemoEditActivity)) {
            val uploadedImage = imageUseCase.uploadImage(GalleryImage(uriString = uri.toString()))
            hideProgress()
            memo.images = memo.images.plus(uploadedImage)
            imageAdapter.submitList(memo.getImagesDependsOnDataSource())
            updateSaveButton()
        }
    }

    /**
     * Asks the media scanner to index the photo so it appears in the gallery.
     */
    private fun updateGallery(uri: Uri) {
        // Only needed below API level 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
    }

    /**
     * Coordinates come first: without coord a location lookup starts and this method returns, and
     * the location callback calls it again once a fix is stored.
     */
    private fun saveMemo() {
        if (memo.coord == null) {
            loadLastLocationWithPermissionCheck()
            return
        }

        // If the local row already has a remote id, the memo takes that id and is put to the
        // server. A remote id of 0, or a missing row, means it was never uploaded, so the local
        // row is updated and a background upload is requested.
        if (memo.hasLocalId) {
            val remoteId = memoUseCase.getLocalMemo(memo.localId!!)?.remoteId ?: 0L
            if (remoteId != 0L) {
                memo.id = remoteId
                putMemoToServer()
            } else {
                updateLocalDataIfNeeded(null)
                AppEventBus.getInstance().post(MemoUpdatedEvent(memo))
                memoUseCase.requestUpload(this@MemoEditActivity)
                setResult(RESULT_OK)
                finish()
            }
        } else if (!memo.isNew()) {
            putMemoToServer()
        } else {
            val analytics = AppAnalytics.getInstance(this@MemoEditActivity)
            analytics.logMemoCreateClick(from, memo.subCategory)
            // Later posts go straight to the server. Other new memos are stored locally with the
            // later-post activity id, and the upload runs in the background.
            if (memo.isLaterPost) {
                postLaterMemoToServer()
            } else {
                memoUseCase.saveLocalMemo(memo, laterPostActivityId)
                memoUseCase.requestUpload(this@MemoEditActivity)
                AppEventBus.getInstance().post(MemoCreatedEvent())
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Only local-DB memos have a row to update; a missing row makes this a no-op. A null remoteId
     * keeps the row's existing one, and the gallery images are stored as JSON.
     */
    private fun updateLocalDataIfNeeded(remoteId: Long? = null) {
        if (memo.isBasedOnDbLocalMemo) {
            val localMemo = memoUseCase.getLocalMemo(memo.localId!!) ?: return
            memoUseCase.updateLocalMemo(
                localMemo.copy(
                    subCategory = memo.subCategory,
                    memo = memo.memo,
                    imageJson = Gson().toJson(memo.unUploadedGalleryImages),
                    remoteId = remoteId ?: localMemo.remoteId
                )
            )
        }
    }
}

/*
 * Hosts an image picker that edits a list of images for one of several modes and returns the new
 * list to the caller. The companion factories build launch intents, and the lazy properties read
 * them back, with images arriving either as an extra or through a local DB cache id. An injected
 * GalleryImageEditor holds the selection and album state. The hosted fragments and the adapter
 * callbacks change that state, and updateToolbar reflects it in the title and the submit button.
 * On submit, images from getUploadImages are uploaded with a progress dialog, except in offline
 * memo mode, and the ordered result is returned through setResult.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.databinding.ActivityEditSelectImagesBinding
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.ImageUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableAlbumAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableImagesAdapter
import jp.co.cymefen.presentation.fragment.EditSelectAlbumFragment
import jp.co.cymefen.presentation.fragment.EditSelectImagesFragment
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType
import jp.co.cymefen.presentation.view.ProgressDialog
import kotlin.math.min
import U5.SelectImageMode
import W5.PermissionHelper
import d6.ToastHelper
import d6.getListExtraCompat
import d6.getSerializableExtraCompat

@AndroidEntryPoint
class EditSelectImagesActivity: Hilt_EditSelectImagesActivity(), SelectableImagesAdapter.Listener, SelectableAlbumAdapter.SelectableAlbumListener {
    companion object {
        /**
         * When insertDbImagesCacheIfNeeded returns null, the full list travels as the "images"
         * extra. Otherwise an empty list is sent, and uploadedImages reloads the images from the
         * DB by the returned id.
         */
        fun createIntentForActivityModeUseImagesCacheIfNeeded(activity: Activity, uploadedImages: ArrayList<Image>, localDbRepository: LocalDbRepository, startAt: Long? = null, finishAt: Long? = null): Intent {
            // Images are cached in the local DB when needed instead of being passed as Intent extras.
            val imagesCacheId = localDbRepository.insertDbImagesCacheIfNeeded(uploadedImages)
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                putExtra("mode", SelectImageMode.ACTIVITY)
                putExtra("images", if (imagesCacheId == null) uploadedImages else arrayListOf())
                putExtra("images_cache_id", imagesCacheId)
                // Each bound is stored only when non-null. timePeriod needs both extras, so
                // passing only one of them gives no period.
                startAt?.let { putExtra("start_at", it) }
                finishAt?.let { putExtra("finish_at", it) }
            }
        }

        fun createIntentForJournalMode(activity: Activity, uploadedImages: ArrayList<Image>): Intent {
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                putExtra("mode", SelectImageMode.JOURNAL)
                putExtra("images", uploadedImages)
            }
        }

        fun createIntentForMemoMode(activity: Activity, memo: Memo): Intent {
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                // The mode decides the submit path: MEMO_OFFLINE skips both the permission check
                // and the upload.
                putExtra("mode", if (memo.isBasedOnDbLocalMemo) SelectImageMode.MEMO_OFFLINE else SelectImageMode.MEMO_ONLINE)
                putExtra("images", ArrayList(memo.imagesDependsOnDataSource))
            }
        }
    }

    @Inject lateinit var imageUseCase: ImageUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var localDbRepository: LocalDbRepository
    @Inject lateinit var editor: GalleryImageEditor

    private val mode: SelectImageMode by lazy { intent.getSerializableExtraCompat("mode") }
    /**
     * Journal and memo intents never set this extra, so it reads as 0.
     */
    private val imagesCacheId: Long by lazy { intent.getLongExtra("images_cache_id", 0) }
    private val uploadedImages: List<Image> by lazy {
        // 0L means there is no cache. For example, a journal intent falls through to the "images"
        // extra.
        if (imagesCacheId == 0L) intent.getListExtraCompat("images") else localDbRepository.getImagesFromDbImagesCache(imagesCacheId)
    }
    private val timePeriod: Pair<Long, Long>? by lazy {
        if (intent.hasExtra("start_at") && intent.hasExtra("finish_at")) {
            Pair(intent.getLongExtra("start_at", 0L), intent.getLongExtra("finish_at", 0L))
        } else {
            null
        }
    }
    private var imageUploadDisposable: Disposable? = null
    /**
     * Cancelling the dialog disposes the upload subscription, so no later callback sets a result
     * or finishes. The label formatter uses only the current count.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this, R.string.Ln, { current, total -> getString(R.string.k7, current) }, { imageUploadDisposable?.dispose() }) }

    private lateinit var binding: ActivityEditSelectImagesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On the image grid, back finishes without setting a result. On the album list, back pops
        // that fragment and restores icon a0.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (val fragment = supportFragmentManager.findFragmentById(R.id.T4)) {
                    is EditSelectImagesFragment -> finish()
                    is EditSelectAlbumFragment -> {
                        removeFragment(fragment)
                        binding.albumIcon.setImageResource(R.drawable.a0)
                    }
                }
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.H)
        // On first creation the editor is seeded and the grid fragment is added. On recreation the
        // fragment manager restores the fragments itself, so only the button state and the saved
        // title are reapplied.
        if (savedInstanceState == null) {
            editor.setup(uploadedImages)
            addFragment(R.id.T4, EditSelectImagesFragment.createInstance(mode, timePeriod))
        } else {
            binding.submitButton.isEnabled = editor.isChangedSelectedImage(mode)
            val title = savedInstanceState.getString("title")
            // onSaveInstanceState stores "" for a null title, so the icon is shown only when a
            // real title was saved.
            if (!title.isNullOrEmpty()) {
                binding.toolbar.title = title
                binding.albumIcon.visibility = View.VISIBLE
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.submitButton.setOnClickListener {
            submit()
        }
        // Tapping the toolbar toggles the album list. It opens the list over the grid, or closes
        // it through the back dispatcher, which handles the removal.
        binding.toolbar.setOnClickListener {
            when (val fragment = supportFragmentManager.findFragmentById(R.id.T4)) {
                is EditSelectImagesFragment -> {
                    addFragment(R.id.T4, EditSelectAlbumFragment.createInstance(timePeriod))
                    binding.albumIcon.setImageResource(R.drawable.b0)
                }
                is EditSelectAlbumFragment -> onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog does not outlive a destroyed activity.
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The selection can change in the image viewer activity, so button state is recomputed on
        // each return. The b0 icon is reapplied when an album fragment was restored.
        binding.submitButton.isEnabled = editor.isChangedSelectedImage(mode)
        if (supportFragmentManager.fragments.any { it is EditSelectAlbumFragment }) {
            binding.albumIcon.setImageResource(R.drawable.b0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", binding.toolbar.title?.toString() ?: "")
    }

    private fun updateSelectedImages() {
        // Only the grid is refreshed. If the album list is on top, nothing happens.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.T4)) {
            is EditSelectImagesFragment -> fragment.updateAdapter()
        }
    }

    fun updateToolbar() {
        binding.submitButton.isEnabled = editor.isChangedSelectedImage(mode)

        // The title follows the album type. Bucket albums use the selected album's display name,
        // or "" when none is selected.
        binding.toolbar.title = when (val albumType = editor.albumType) {
            is Album.AlbumType.All -> getString(R.string.C7)
            is Album.AlbumType.Bucket -> editor.selectedAlbum?.bucketDisplayName ?: ""
            is Album.AlbumType.LimitedPeriod -> getString(R.string.Ce)
        }
        // The icon is only ever shown here, never hidden.
        if (binding.toolbar.title.isNotEmpty()) {
            binding.albumIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    private val selectableImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            updateSelectedImages()
        }
    }

    override fun canAddImage(imageCount: Int): Boolean {
        // The check uses the would-be total. For example, 8 selected plus 3 requested passes 11 to
        // canAddImages.
        val total = editor.getSelectedImageCount() + imageCount
        val limit = userUseCase.getImageLimit(mode)
        val canAdd = userUseCase.canAddImages(mode, total)
        // When refused, ACTIVITY mode shows a limit dialog and the other modes show a toast.
        // Either way the same boolean goes back to the adapter.
        if (!canAdd) {
            when (mode) {
                SelectImageMode.ACTIVITY -> {
                    LimitDialog.show(this@EditSelectImagesActivity, LimitType.ACTIVITY_IMAGE_LIMIT, limit)
                }
                SelectImageMode.JOURNAL, SelectImageMode.MEMO_ONLINE, SelectImageMode.MEMO_OFFLINE -> {
                    ToastHelper.show(this@EditSelectImagesActivity, getString(R.string.k9, limit))
                }
            }
        }
        return canAdd
    }

    override fun onClickAlbum(album: Album) {
        // Album types are compared with ==. A match just closes the album list. A different type
        // resets the loading state, stores the album and type, and replaces the fragment with a
        // fresh grid.
        if (editor.albumType == album.type) {
            when (val fragment = supportFragmentManager.findFragmentById(R.id.T4)) {
                is EditSelectAlbumFragment -> removeFragment(fragment)
            }
        } else {
            editor.resetLoadingState()
            editor.selectedAlbum = album
            editor.albumType = album.type
            replaceFragment(R.id.T4, EditSelectImagesFragment.createInstance(mode, timePeriod))
        }
        // Runs in both branches, so the title and button always match the editor afterwards.
        updateToolbar()
        binding.albumIcon.setImageResource(R.drawable.a0)
    }

    override fun onClickImage(galleryImage: GalleryImage) {
        // An OK result from the viewer refreshes the grid through updateSelectedImages.
        selectableImagesLauncher.launch(SelectableImageViewPagerActivity.createIntent(this@EditSelectImagesActivity, mode, galleryImage.id))
    }

    override fun onSelectedImage(galleryImage: GalleryImage) {
        updateToolbar()
    }

    private fun submit() {
        // Offline memos convert the pending images locally with toImage. There is no network call
        // and no permission check, and the result is always passed as an extra.
        if (mode == SelectImageMode.MEMO_OFFLINE) {
            val uploadImages = editor.getUploadImages(mode)
            val dependsOnDataSources = ArrayList<Image>()
            uploadImages.forEach { uploadImage -> dependsOnDataSources.add(uploadImage.toImage()) }
            val result = Intent()
            result.putExtra("images", editor.getResultImages(mode, dependsOnDataSources))
            setResult(RESULT_OK, result)
            finish()
            return
        }

        // All other modes need the permission. Without it a toast is shown and nothing changes.
        if (!PermissionHelper.hasPermission(this)) {
            ToastHelper.show(this, R.string.zd, Toast.LENGTH_SHORT)
            return
        }
        val uploadImages = editor.getUploadImages(mode)
        if (uploadImages.isNotEmpty()) {
            val total = uploadImages.size
            val dependsOnDataSources = ArrayList<Image>()
            // The dialog starts at 0 of total and advances as each uploaded image is emitted.
            progressDialog.show(0, total)
            imageUploadDisposable =
                    imageUseCase.upload(uploadImages)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ image ->
                                dependsOnDataSources.add(image)
                                // min keeps the label within the total. For example, 3 images show
                                // 1/3, 2/3 and 3/3.
                                progressDialog.show(min(dependsOnDataSources.size, total), total)
                            }, { t ->
                                progressDialog.dismiss()
                                // On error the activity stays open. Images received so far live
                                // only in the local list and are dropped.
                                ToastHelper.showError(this@EditSelectImagesActivity, t)
                            }, {
                                progressDialog.dismiss()
                                val result = Intent()
                                // Images are cached in the local DB when needed instead of being passed as Intent extras.
                                val uploadedImages = editor.getOrderedResultImages(mode, dependsOnDataSources, uploadImages)
                                // Mirrors the intent factory: the caller must read either
                                // "images_cache_id" or "images".
                                localDbRepository.insertDbImagesCacheIfNeeded(uploadedImages)?.let {
                                    result.putExtra("images_cache_id", it)
                                } ?: result.putExtra("images", uploadedImages)
                                setResult(RESULT_OK, result)
                                finish()
                            })
                            .also {
                                // Also added to disposables. imageUploadDisposable keeps its own
                                // handle so the dialog can cancel the upload.
                                disposables.add(it)
                            }
        } else {
            // With nothing to upload, the result is built from an empty list of newly uploaded
            // images.
            val result = Intent()
            // Images are cached in the local DB when needed instead of being passed as Intent extras.
            val images = editor.getResultImages(mode, arrayListOf())
            localDbRepository.insertDbImagesCacheIfNeeded(images)?.let {
                result.putExtra("images_cache_id", it)
            } ?: result.putExtra("images", images)
            setResult(RESULT_OK, result)
            finish()
        }
    }
}

/*
 * Lets the user pick gallery images for an activity, journal or memo, uploads the new ones and
 * returns the final image list to the caller. Callers build the launching intent with a companion
 * factory, which sets the mode and the starting images. onCreate seeds the injected
 * GalleryImageEditor with those images and shows an image-grid fragment. The toolbar swaps in an
 * album picker, and the adapter listener callbacks update the editor and toolbar. submit() either
 * returns the result at once or uploads in a coroutine, showing a cancellable progress dialog, and
 * then returns the ordered result through setResult.
 */
package jp.co.cymefen.view.activity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.extension.requireListExtra
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.ImageUploadUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.NetworkUtil
import jp.co.cymefen.view.adapter.recyclerview.SelectableAlbumAdapter
import jp.co.cymefen.view.adapter.recyclerview.SelectableImagesAdapter
import jp.co.cymefen.view.customview.ProgressHorizontalDialog
import jp.co.cymefen.view.fragment.EditSelectAlbumFragment
import jp.co.cymefen.view.fragment.EditSelectImagesFragment
import kotlin.math.min
import resources.R
import app.cymefen.core.ActivityMode
import app.ui.binding.AppBarScreenBinding

@AndroidEntryPoint
class EditSelectImagesActivity : Hilt_EditSelectImagesActivity(), SelectableImagesAdapter.Listener, SelectableAlbumAdapter.SelectableAlbumListener {
    companion object {
        /**
         * Keys shared by the launch intent, the result intent and the saved-instance bundle
         * (TITLE).
         */
        private object ExtraKey {
            const val MODE = "mode"
            const val IMAGES = "images"
            const val IMAGES_CACHE_ID = "images_cache_id"
            const val TITLE = "title"
            const val START_AT = "start_at"
            const val FINISH_AT = "finish_at"
        }

        /**
         * When the repository hands back a cache id, an empty list is put under IMAGES and only
         * the id travels. The receiving instance then reloads the images from the cache by that
         * id, in uploadedImages. The time-period extras are added only when non-null.
         */
        fun createIntentForActivityModeUseImagesCacheIfNeeded(activity: Activity, uploadedImages: ArrayList<Image>, localDbRepository: LocalDbRepository, startAt: Long? = null, finishAt: Long? = null): Intent {
            val imagesCacheId =  localDbRepository.insertDbImagesCacheIfNeeded(uploadedImages)
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                putExtra(ExtraKey.MODE, ActivityMode.ACTIVITY)
                putExtra(ExtraKey.IMAGES, if (imagesCacheId != null) arrayListOf<Image>() else uploadedImages)
                putExtra(ExtraKey.IMAGES_CACHE_ID, imagesCacheId)
                startAt?.let { putExtra(ExtraKey.START_AT, startAt) }
                finishAt?.let { putExtra(ExtraKey.FINISH_AT, finishAt) }
            }
        }

        fun createIntentForJournalMode(activity: Activity, uploadedImages: ArrayList<Image>): Intent {
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                putExtra(ExtraKey.MODE, ActivityMode.JOURNAL)
                putExtra(ExtraKey.IMAGES, uploadedImages)
            }
        }

        fun createIntentForMemoMode(activity: Activity, memo: Memo): Intent {
            return Intent(activity, EditSelectImagesActivity::class.java).apply {
                // Memos backed by the local DB open in offline mode. In that mode submit() never
                // touches the network.
                putExtra(ExtraKey.MODE, if (memo.isBasedOnDbLocalMemo) ActivityMode.MEMO_OFFLINE else ActivityMode.MEMO_ONLINE)
                putExtra(ExtraKey.IMAGES, ArrayList(memo.getImagesDependsOnDataSource()))
            }
        }
    }

    private val binding: AppBarScreenBinding by lazy { AppBarScreenBinding.inflate(layoutInflater) }

    private val mode: ActivityMode by lazy { intent.requireSerializableExtra(ExtraKey.MODE) }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var editor: GalleryImageEditor

    @Inject
    lateinit var imageUseCase: ImageUploadUseCase

    private var job: Job? = null

    /**
     * The format lambda uses only the current count, so the text does not show the max. The
     * trailing lambda runs on cancel and stops the upload job, if one has started.
     */
    internal val progressDialog: ProgressHorizontalDialog by lazy {
        ProgressHorizontalDialog(this, R.string.submitProgress, { value, max ->
            getString(R.string.edit_select_images_progress_text_format, value)
        }) { job?.cancel() }
    }

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    /**
     * A missing extra reads as 0. 0 means "no cache", and uploadedImages then falls back to the
     * IMAGES list extra.
     */
    private val imagesCacheId: Long by lazy { intent.getLongExtra(ExtraKey.IMAGES_CACHE_ID, 0L) }

    /**
     * Both START_AT and FINISH_AT must be present. If only one is set, the period is null, just as
     * when neither is.
     */
    private val timePeriod: Pair<Long, Long>? by lazy {
        if (intent.hasExtra(ExtraKey.START_AT) && intent.hasExtra(ExtraKey.FINISH_AT)) {
            Pair(intent.getLongExtra(ExtraKey.START_AT, 0L), intent.getLongExtra(ExtraKey.FINISH_AT, 0L))
        } else {
            null
        }
    }

    /**
     * Lazy, so the intent or DB read happens on first use. That first use is editor.setup in
     * onCreate, and only on a fresh start.
     */
    private val uploadedImages: List<Image> by lazy {
        if (imagesCacheId == 0L) {
            intent.requireListExtra(ExtraKey.IMAGES)
        } else {
            localDbRepository.getImagesFromDbImagesCache(imagesCacheId)
        }
    }

    /**
     * The pager screen may change the selection, so a RESULT_OK return makes the grid adapter
     * refresh. Any other result leaves the grid as it is.
     */
    private val selectableImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == RESULT_OK) {
            updateSelectedImages()
        }
    }

    private fun submit() {
        when (mode) {
            ActivityMode.MEMO_OFFLINE -> {
                // Offline memos convert the pending images locally with toImage() instead of
                // uploading them. This branch also skips the connectivity check.
                val newImages = editor.getUploadImages(mode).map { image -> image.toImage() }
                val resultImages = editor.getResultImages(mode, ArrayList(newImages))
                val returnIntent = Intent().apply {
                    putExtra(ExtraKey.IMAGES, ArrayList(resultImages))
                }
                setResult(RESULT_OK, returnIntent)
                finish()
            }
            else -> {
                if (!NetworkUtil.isConnected(this)) {
                    this.showFormattedToast(R.string.error_no_network, Toast.LENGTH_SHORT)
                    return
                }
                // Only images that still need uploading are returned here. An empty list means the
                // result can be built without any network work.
                val uploadImages = editor.getUploadImages(mode)
                if (uploadImages.isEmpty()) {
                    val resultImages = editor.getResultImages(mode, arrayListOf())
                    val returnIntent = Intent()
                    // Pass the cache id when the images were cached, otherwise the images themselves
                    val imagesCacheId = localDbRepository.insertDbImagesCacheIfNeeded(resultImages)
                    // Because putExtra returns the same intent, the list is put only when no cache
                    // id came back.
                    if (imagesCacheId == null || returnIntent.putExtra(ExtraKey.IMAGES_CACHE_ID, imagesCacheId) == null) {
                        returnIntent.putExtra(ExtraKey.IMAGES, ArrayList(resultImages))
                    }
                    setResult(RESULT_OK, returnIntent)
                    finish()
                    return
                }
                val size = uploadImages.size
                val newImages = ArrayList<Image>()

                // The bar runs from 0 up to the number of images to upload, for example 0 of 5.
                progressDialog.show(progress = 0, max = size)
                // If the upload throws, the handler closes the dialog and shows an error. The
                // activity stays open, so the user can submit again.
                job = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    progressDialog.dismiss()
                    showErrorToast(this@EditSelectImagesActivity, throwable)
                }) {
                    imageUseCase.uploadImages(uploadImages) { image ->
                        newImages.add(image)
                        // The callback runs once per uploaded image. min keeps the shown count at
                        // or below size, so with 5 images it stops at 5 of 5.
                        progressDialog.show(min(newImages.size, size), size)
                    }
                    // Builds the result from the images just uploaded plus the original upload
                    // list, which supplies the order the editor needs.
                    val resultImages = editor.getOrderedResultImages(mode, newImages, uploadImages)
                    val returnIntent = Intent()
                    val imagesCacheId = localDbRepository.insertDbImagesCacheIfNeeded(resultImages)
                    if (imagesCacheId == null || returnIntent.putExtra(ExtraKey.IMAGES_CACHE_ID, imagesCacheId) == null) {
                        returnIntent.putExtra(ExtraKey.IMAGES, ArrayList(resultImages))
                    }
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this activity as lifecycle owner. On the image grid, back closes the
        // screen. On the album picker, back only removes the picker and flips the arrow back down.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (supportFragmentManager.findFragmentById(R.id.baseContentView)) {
                    is EditSelectImagesFragment -> {
                        finish()
                    }
                    is EditSelectAlbumFragment -> {
                        (supportFragmentManager.findFragmentById(R.id.baseContentView) as? EditSelectAlbumFragment)?.let { removeFragment(it) }
                        binding.logoImage.setImageResource(R.drawable.ic_arrow_drop_down)
                    }
                }
            }
        })

        setContentView(binding.contentLayout, false, false, true)

        // A fresh start seeds the editor and adds the grid. On recreation the fragment manager
        // restores the fragments, so only the button state and the saved title are reapplied.
        if (savedInstanceState == null) {
            editor.setup(uploadedImages)
            addFragment(R.id.baseContentView, EditSelectImagesFragment.createInstance(mode, timePeriod))
        } else {
            binding.actionButton.isEnabled = editor.isChangedSelectedImage(mode)
            savedInstanceState.getString(ExtraKey.TITLE)?.let {
                // An empty saved title means no album label was ever set. The default toolbar
                // title and the hidden logo are then left as they are.
                if (it.isNotEmpty()) {
                    binding.toolbar.title = it
                    binding.logoImage.visibility = View.VISIBLE
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.actionButton.setOnClickListener {
            submit()
        }

        // Tapping the toolbar toggles the album picker. It opens the picker over the grid, or
        // closes it by going through the same back handling.
        binding.toolbar.setOnClickListener {
            when (supportFragmentManager.findFragmentById(R.id.baseContentView)) {
                is EditSelectImagesFragment -> {
                    addFragment(R.id.baseContentView, EditSelectAlbumFragment.createInstance(timePeriod))
                    binding.logoImage.setImageResource(R.drawable.ic_arrow_drop_up)
                }
                is EditSelectAlbumFragment -> {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Re-checks the button in case the selection changed while another screen was in front,
        // for example the image pager.
        binding.actionButton.isEnabled = editor.isChangedSelectedImage(mode)

        val selectAlbumFragment = supportFragmentManager.fragments.firstOrNull { it is EditSelectAlbumFragment }
        if (selectAlbumFragment != null) {
            binding.logoImage.setImageResource(R.drawable.ic_arrow_drop_up)
        }
    }

    /**
     * A null title is saved as an empty string, which onCreate treats as "nothing to restore".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val title = binding.toolbar.title?.toString().orEmpty()
        outState.putString(ExtraKey.TITLE, title)
    }

    /**
     * Enables submit only when the editor reports a changed selection. The title comes from the
     * editor's current album type.
     */
    fun updateToolbar() {
        binding.actionButton.isEnabled = editor.isChangedSelectedImage(mode)
        binding.toolbar.title = when (val albumType = editor.albumType) {
            is Album.AlbumType.All -> {
                getString(R.string.edit_select_images_button_all)
            }
            is Album.AlbumType.LimitedPeriod -> {
                getString(R.string.edit_select_images_button_limited_period)
            }
            is Album.AlbumType.Bucket -> {
                // A bucket with no selected album, or with no display name, gives an empty title.
                editor.selectedAlbum?.bucketDisplayName.orEmpty()
            }
        }
        // The logo is only ever shown here, never hidden again.
        if (binding.toolbar.title.isNotEmpty()) {
            binding.logoImage.visibility = View.VISIBLE
        }
    }

    private fun updateSelectedImages() {
        (supportFragmentManager.findFragmentById(R.id.baseContentView) as? EditSelectImagesFragment)?.updateAdapter()
    }

    //SelectableImagesAdapter.Listener
    override fun canAddImage(addCount: Int): Boolean {
        // The check uses the total after the addition. For example, 8 selected plus 3 to add tests
        // 11 against the mode limit.
        val imageCount = editor.getSelectedImageCount().plus(addCount)
        val max = userUseCase.getModeLimit(mode)
        // The result is returned whether or not the limit is hit. Going over the limit also opens
        // the premium screen in activity mode, or shows a toast with the limit in the other modes.
        return (userUseCase.isWithinModeLimit(mode, imageCount)).also { canAdd ->
            if (!canAdd) {
                when (mode) {
                    ActivityMode.ACTIVITY -> {
                        val intent = PremiumShortLpActivity.createIntent(this, PremiumShortLpActivity.LimitType.ACTIVITY_IMAGE_LIMIT, max)
                        startActivity(intent)
                    }
                    ActivityMode.JOURNAL,
                    ActivityMode.MEMO_ONLINE,
                    ActivityMode.MEMO_OFFLINE -> {
                        showToast(getString(R.string.edit_select_images_selected_images_max, max))
                    }
                }
            }
        }
    }

    override fun onClickImage(galleryImage: GalleryImage) {
        // Opens the pager at the tapped image. The result comes back through
        // selectableImagesLauncher.
        val intent = SelectableImageViewPagerActivity.createIntent(this, mode, galleryImage.id)
        selectableImagesLauncher.launch(intent)
    }

    override fun onSelectedImage(galleryImage: GalleryImage) {
        updateToolbar()
    }

    //SelectableAlbumAdapter.SelectableAlbumListener
    override fun onClickAlbum(album: Album) {
        // Choosing the album type already in use just closes the picker. Any other choice resets
        // the editor's loading state, then replaces the picker with a new grid for that album.
        if (editor.albumType == album.type) {
            (supportFragmentManager.findFragmentById(R.id.baseContentView) as? EditSelectAlbumFragment)?.let { removeFragment(it) }
        } else {
            editor.resetLoadingState()
            editor.selectedAlbum = album
            editor.albumType = album.type
            replaceFragment(R.id.baseContentView, EditSelectImagesFragment.createInstance(mode, timePeriod))
        }
        // Runs on both paths, so the title and button always match the editor after a tap.
        updateToolbar()
        binding.logoImage.setImageResource(R.drawable.ic_arrow_drop_down)
    }
}

/*
 * Edits the photo list of one activity record, named by the "id" extra. The record is fetched
 * through ActivityUseCase and wrapped in an ActivityImagesPut, which is shown in a three-column
 * grid that can be reordered. The user can add images through EditSelectImagesActivity, view or
 * delete them in ActivityEditPhotoDialogFragment, and save the list. The put object is the shared
 * state: adapter moves, the selection result and dialog deletions all end up in put.images, and
 * save sends that object. Across recreation, put is stored as JSON in a local DB cache, and the
 * cache row id is kept in the saved-state bundle so the fetch is not repeated.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListEmptyOrErrorBinding
import app.view.showConfirmDialog
import app.db2.DbActivityImagesPutCache
import com.google.gson.Gson
import jp.co.cymefen.util.dp
import cymefen.wrapper.ActivitySavedEvent
import app.extension.getArrayListExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityImagesPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.ImageEditAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.ActivityEditPhotoDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.cymefen.core.ActivityMode
import res.R

@AndroidEntryPoint
class ActivityEditPhotoActivity : Hilt_ActivityEditPhotoActivity(), ActivityEditPhotoDialogFragment.Callback {

    companion object {
        /**
         * The id must be nonzero, or onCreate throws IllegalStateException.
         */
        fun createIntent(activity: android.app.Activity, id: Long): Intent {
            return Intent(activity, ActivityEditPhotoActivity::class.java).putExtra("id", id)
        }
    }

    @Inject
    lateinit var activityUseCase: ActivityUseCase
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var localDbRepository: LocalDbRepository

    private val binding by lazy { ListEmptyOrErrorBinding.inflate(layoutInflater) }
    private val adapter by lazy {
        ImageEditAdapter(this, object : ImageEditAdapter.Callback {
            override fun onClickImage(image: Image) {
                clickImageItem(image)
            }

            override fun onMoveItem() {
                updateImageList()
            }
        })
    }
    /**
     * A nonzero images_cache_id means the images come from the local DB cache; otherwise the
     * "images" list extra is used. With no result data, images is null and the empty view is
     * shown.
     */
    private val editSelectImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) x@{ result ->
        if (result.resultCode != RESULT_OK) return@x

        val imagesCacheId = result.data?.getLongExtra("images_cache_id", 0)
        val images = if (imagesCacheId != null && imagesCacheId != 0L) {
            ArrayList(localDbRepository.getImagesFromDbImagesCache(imagesCacheId))
        } else {
            result.data?.getArrayListExtra<Image>("images")
        }

        adapter.setImages(images)
        // Copies adapter.contents into put.images so the new selection is what save sends.
        updateImageList()
        updateToolbarTitle()
        setEmptyViewEnabled(images == null || images.isEmpty())
    }

    private var activityId = 0L
    /**
     * Stays null until a load or restore finishes; most handlers return early while it is null.
     */
    private var put: ActivityImagesPut? = null
    private var dialogFragment: ActivityEditPhotoDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered as enabled, so every system back press goes through showBackConfirmDialog;
        // the toolbar's navigation button dispatches to the same path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })
        setContentView(binding.root)

        activityId = intent.getLongExtra("id", 0L)
        if (activityId == 0L) {
            throw IllegalStateException("No Activity ID")
        }

        binding.toolbar.title = getString(R.string.edit_photos)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(this, R.dimen.image_item_offset))
        binding.recyclerView.setPadding(0, 0, 0, 80.dp)
        binding.recyclerView.adapter = adapter
        // This manager replaces the one set above, and its span size for each position comes from
        // the adapter.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return adapter.getSpanSize(i)
                }
            }
        }
        adapter.attachItemTouchHelper(binding.recyclerView)

        binding.secondaryButton.setOnClickListener { clickNewPhotoButton() }
        binding.primaryButton.setOnClickListener { save() }

        loadIfNeeded(activityId, savedInstanceState)
    }

    private fun loadIfNeeded(activityId: Long, savedInstanceState: Bundle?) {
        // If the cached row is missing, for example id 0, put stays null and the code falls
        // through to a fresh fetch.
        if (savedInstanceState != null) {
            val id = savedInstanceState.getLong("activity_images_put_cache_id", 0)
            put = localDbRepository.getDbActivityImagesPutCache(id)?.let { Gson().fromJson(it.activityImagesPutJson, ActivityImagesPut::class.java) }
            put?.let {
                adapter.setImages(it.images)
                if (it.images.isNullOrEmpty()) setEmptyViewEnabled(true)
                return
            }
        }

        showProgress()
        // On any failure the screen closes after the error toast, so it never stays open without a
        // put.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            hideProgress()
            showErrorToast(e)
            finish()
        }) {
            val activity = activityUseCase.getActivity(activityId)
            hideProgress()
            // The apply block reads put's own images, so the grid, title and empty view reflect
            // the fetched record.
            put = ActivityImagesPut(activity).apply {
                adapter.setImages(images)
                updateToolbarTitle()
                if (images.isNullOrEmpty()) setEmptyViewEnabled(true)
            }
        }
    }

    private fun clickImageItem(image: Image) {
        val put = put ?: return
        val images = put.images ?: return
        // Images are matched by id, and the dialog opens at that index with the total count, e.g.
        // the third of 7 opens as index 2 of 7.
        images.forEachIndexed { index, item ->
            if (item.id == image.id) {
                showImage(ActivityEditPhotoDialogFragment.item(index, put.images?.size ?: 0, item))
                return
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeleteImage(image: Image?) {
        put?.let {
            it.images?.let { images ->
                val count = images.size
                var shownIndex = 0
                for (index in 0 until count) {
                    if (image != null) {
                        if (images[index].id == image.id) {
                            images.removeAt(index)
                            adapter.notifyDataSetChanged()

                            val imageSize = images.size
                            if (imageSize == 0) {
                                hideImage()
                                return
                            } else {
                                // When the last image was deleted, show the one before it
                                shownIndex = if (index == imageSize) index - 1 else index
                                break
                            }
                        }
                    }
                }

                // A blank Image stands in when the index is out of range.
                val item = put?.images?.getOrNull(shownIndex) ?: Image()
                showImage(ActivityEditPhotoDialogFragment.item(shownIndex, put?.images?.size ?: 0, item))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDismiss() {
        updateToolbarTitle()
        if (put?.images.isNullOrEmpty()) {
            setEmptyViewEnabled(true)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The dialog asks for the item at a position; an out-of-range position yields a blank Image
     * with the current count.
     */
    override fun onChangePosition(position: Int): ActivityEditPhotoDialogFragment.Item {
        val count = put?.images?.size ?: 0
        val image = put?.images?.getOrNull(position) ?: Image()

        return ActivityEditPhotoDialogFragment.item(position, count, image)
    }

    private fun updateImageList() {
        put?.images = adapter.contents
    }

    private fun clickNewPhotoButton() {
        val put = put ?: return

        val imageList = put.images ?: arrayListOf()
        // The current list and the activity's start and finish times go to the picker; its result
        // comes back through editSelectImagesLauncher.
        val intent = EditSelectImagesActivity.createIntentForActivityModeUseImagesCacheIfNeeded(this, imageList, localDbRepository, put.activity.startAt, put.activity.finishAt)
        editSelectImagesLauncher.launch(intent)
    }

    private fun save() {
        val put = put ?: return

        // Checks the limit before put is changed or sent; over the limit, the premium screen opens
        // instead of saving.
        if (!userUseCase.isWithinModeLimit(ActivityMode.ACTIVITY, put.imageCount)) {
            showPremiumLimitDialog()
            return
        }

        put.removeBestImageIfNonExistOrPrivate()
        showProgress()

        // On failure an error dialog is shown and the screen stays open with its edits. On success
        // an ActivitySavedEvent is posted, RESULT_OK is set and the screen closes.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            hideProgress()
            AlertDialogHelper.showErrorDialog(this, e)
        }) {
            val activity = activityUseCase.putActivityImages(activityId, put)
            hideProgress()
            showFormattedToast(R.string.photos_saved, Toast.LENGTH_SHORT)
            EventBus.getInstance().post(ActivitySavedEvent(activity))
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun updateToolbarTitle() {
        // The count comes from adapter.contents, so it tracks the grid rather than put.images.
        binding.toolbar.title = getString(R.string.edit_photos_with_count, adapter.contents.size)
    }

    private fun setEmptyViewEnabled(enabled: Boolean) {
        binding.emptyView.setEmptyContentNameTexts(R.string.edit_photos, R.string.empty_photos_description, null)
        binding.emptyView.render(null)
        binding.emptyView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showBackConfirmDialog() {
        // Closes without asking only when put is loaded and its hashCode equals its preHashCode;
        // while put is still null, the confirm dialog is shown.
        if (put != null && put.hashCode() == put?.preHashCode) {
            finish()
            return
        }

        RidgeDialog(this).showConfirmDialog {
            finish()
        }
    }

    private fun showImage(item: ActivityEditPhotoDialogFragment.Item?) {
        // If the dialog is already visible, the new item is rendered into it instead of opening a
        // second one; a null item changes nothing in that case.
        val showing = dialogFragment?.let { it.dialog != null && it.dialog?.isShowing == true } ?: false
        if (showing) {
            item?.let {
                dialogFragment?.render(it)
            }
            return
        }

        try {
            hideImage()
            dialogFragment = ActivityEditPhotoDialogFragment.newInstance(item)?.also {
                it.show(supportFragmentManager, "EditPhotoDialogFragment")
            }
        } catch (e: IllegalStateException) {
            dialogFragment = null
        }
    }

    private fun hideImage() {
        dialogFragment?.let {
            // A fragment that is not added is left in place, and its reference is kept.
            if (it.isAdded) {
                it.dismiss()
                dialogFragment = null
            }
        }
    }

    private fun showPremiumLimitDialog() {
        startActivity(PremiumShortLpActivity.createIntent(
            context = this,
            type = PremiumShortLpActivity.LimitType.ACTIVITY_IMAGE_LIMIT,
            restrictValue = userUseCase.getMaxActivityImageUploadCount()
        ))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        put?.let { put ->
            localDbRepository.deleteDbActivityImagesPutCacheAll()
            outState.putLong("activity_images_put_cache_id", localDbRepository.insertDbActivityImagesPutCache(DbActivityImagesPutCache(0, Gson().toJson(put))))
        }
    }
}

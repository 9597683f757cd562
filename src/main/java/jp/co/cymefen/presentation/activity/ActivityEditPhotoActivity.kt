/*
 * Lets the user reorder, add and delete the photos of one activity and then save them. The working
 * copy is an ActivityImagesPut held in `put`, loaded from a local DB cache on restore or else from
 * `activityUseCase.E`. The grid adapter and `put.images` are kept in step through
 * `updateImageList`. A single `ActivityEditPhotoDialogFragment` shows one photo at a time and
 * calls back into `onDeleteImage`, `onChangePosition` and `onDismiss`. On save instance state,
 * `put` is written to the DB and only its cache id goes into the bundle.
 */
package jp.co.cymefen.presentation.activity

import N5.G_2
import N5.K_2
import N5.N_2

import R5.m

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import d6.H_2
import d6.h_2
import d6.t_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ActivityImagesPut
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.ImageEditAdapter
import jp.co.cymefen.presentation.fragment.dialog.ActivityEditPhotoDialogFragment
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class ActivityEditPhotoActivity : Hilt_ActivityEditPhotoActivity(), ActivityEditPhotoDialogFragment.Listener {
    /**
     * Assigned in onCreate; `setEmptyViewEnabled` and `updateToolbarTitle` read it, so neither may
     * run before onCreate.
     */
    private lateinit var binding: m

    /**
     * Comes from the launching intent; zero makes onCreate throw.
     */
    private var activityId = 0L
    /**
     * Stays null until a cached or fetched copy is loaded, and most actions return early or do
     * nothing while it is null.
     */
    private var put: ActivityImagesPut? = null

    /**
     * At most one photo dialog is referenced; it is set back to null on hide or when showing it
     * throws.
     */
    private var dialogFragment: ActivityEditPhotoDialogFragment? = null

    @Inject
    lateinit var activityUseCase: c_2

    @Inject
    lateinit var userUseCase: u0_2

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    /**
     * A grid click opens the photo dialog, and a drag move copies the adapter's new order into
     * `put`.
     */
    private val adapter: ImageEditAdapter by lazy {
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
     * Any result other than RESULT_OK leaves the current list untouched.
     */
    private val editSelectImagesLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result.b() != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        // Images come either through a DB cache id or directly in the intent
        val imagesId = result.a()?.getLongExtra("images_cache_id", 0L)
        // A cache id of 0 or a missing intent both fall back to the "images" list carried in the
        // intent itself.
        val images = if (imagesId != null && imagesId != 0L) {
            ArrayList(localDbRepository.getImagesFromDbImagesCache(imagesId))
        } else {
            result.a()?.let { v_2.b(it, "images") }
        }

        // The adapter is filled first, so that `updateImageList` copies its contents into `put`
        // and the title counts the new items.
        adapter.setImages(images)
        updateImageList()
        updateToolbarTitle()
        setEmptyViewEnabled(images.isNullOrEmpty())
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The toolbar's navigation button also dispatches through this callback, so both back
        // paths reach the confirm check.
        onBackPressedDispatcher.h(this, object : androidx.activity.p_2(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })

        binding = androidx.databinding.g_2.j<m>(this, K_2.g).apply {

            // The activity cannot work without an id; launch it through `createIntent`.
            activityId = intent.getLongExtra(ACTIVITY_ID_EXTRA_KEY, 0L)
            if (activityId == 0L) {
                throw IllegalStateException("No Activity ID")
            }

            topToolbar.apply {
                // This is only the initial title; `updateToolbarTitle` replaces it with a count
                // once data arrives.
                title = getString(N_2.nf)
                setNavigationOnClickListener {
                    onBackPressedDispatcher.k()
                }
            }

            photoRecyclerView.apply {
                // Three columns per row.
                layoutManager =
                    GridLayoutManager(this@ActivityEditPhotoActivity, 3)
                setHasFixedSize(false)
                addItemDecoration(ItemOffsetDecoration(this@ActivityEditPhotoActivity, G_2.a))
                setPadding(0, 0, 0, t_2.b(80))
                adapter = this@ActivityEditPhotoActivity.adapter
            }

            // Drag reordering ends in the adapter's `onMoveItem` callback.
            adapter.attachItemTouchHelper(photoRecyclerView)

            newPhotoButton.setOnClickListener { clickNewPhotoButton() }

            saveButton.setOnClickListener { save() }

            // This runs last so the adapter is already attached to the grid before images are set.
            loadIfNeeded(activityId, bundle)
        }
    }

    private fun clickNewPhotoButton() {
        // Nothing happens until data has loaded; the current images and the activity's start and
        // finish times go to the picker, whose result returns through `editSelectImagesLauncher`.
        val put = put ?: return
        val intent =
            EditSelectImagesActivity.createIntentForActivityModeUseImagesCacheIfNeeded(
                context = this,
                selectedImages = put.images ?: ArrayList(),
                localDbRepository = localDbRepository,
                startAt = put.activity.startAt,
                finishAt = put.activity.finishAt,
            )
        editSelectImagesLauncher.a(intent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDeleteImage(image: Image?) {
        // The image is matched by id. For example, with 3 images, deleting index 2 leaves size 2,
        // which equals the position, so index 1 is shown. Deleting index 0 leaves index 0 showing
        // the former second image. If none are left, the dialog closes.
        put?.images?.let { images ->
            val position = images.indices.find { images[it].id == image?.id }
            // No id matched, so nothing is removed.
            if (position == null) {
                // Nothing removed: show the first image
                showImage(0)
                return
            }

            images.removeAt(position)
            adapter.notifyDataSetChanged()

            when (images.size) {
                0 -> hideImage()
                position -> showImage(position - 1)
                else -> showImage(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDismiss() {
        // After the dialog closes, the title is refreshed. Either the empty view appears or the
        // grid is redrawn to reflect deletions.
        updateToolbarTitle()
        val images = put?.images
        if (images.isNullOrEmpty()) {
            setEmptyViewEnabled(true)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All cached puts are deleted before inserting, so only one is kept. When `put` is null,
        // nothing is stored and a restore falls back to a fresh load.
        put?.let { put ->
            localDbRepository.deleteDbActivityImagesPutCacheAll()
            outState.putLong(PUT_CACHE_ID_KEY, localDbRepository.insertDbActivityImagesPutCache(put))
        }
    }

    /**
     * With no `put` or a position out of range, the item has size 0 or a blank Image.
     */
    override fun onChangePosition(position: Int): ActivityEditPhotoDialogFragment.Item {
        return ActivityEditPhotoDialogFragment.item(
            currentPosition = position,
            itemSize = put?.images?.size ?: 0,
            image = put?.images?.getOrNull(position) ?: Image()
        )
    }

    private fun clickImageItem(target: Image) {
        // The non-local `return` leaves the function at the first id match, so later duplicates
        // are ignored.
        put?.images?.let { images ->
            images.forEachIndexed { position, image ->
                if (image.id == target.id) {
                    val item = ActivityEditPhotoDialogFragment.item(
                        currentPosition = position,
                        itemSize = put?.images?.size ?: 0,
                        image = image
                    )
                    showImage(item)
                    return
                }
            }
        }
    }

    private fun updateImageList() {
        // No-op while `put` is null.
        put?.images = adapter.contents
    }

    private fun loadIfNeeded(id: Long, bundle: Bundle?) {
        // With no cache id saved the key reads 0. If the cache yields a put, the use case is not
        // called at all.
        bundle?.let { savedInstanceState ->
            val cacheId = savedInstanceState.getLong(PUT_CACHE_ID_KEY, 0L)
            put = localDbRepository.getDbActivityImagesPutCache(cacheId)
            put?.let { put ->
                adapter.setImages(put.images)
                val images = put.images
                if (images.isNullOrEmpty()) {
                    setEmptyViewEnabled(true)
                }
                return
            }
        }
        // Progress is hidden in both the success and the error branch.
        showProgress()
        disposables.a(
            activityUseCase.E(id)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(
                    {
                        hideProgress()
                        // A null result leaves `put` null, so the empty view is shown below.
                        it?.let {
                            val put = ActivityImagesPut(it)
                            adapter.setImages(put.images)
                            this.put = put
                        }
                        updateToolbarTitle()
                        val images = put?.images
                        if (images.isNullOrEmpty()) {
                            setEmptyViewEnabled(true)
                        }
                    },
                    {
                        hideProgress()
                        h_2.a(this, it)
                        // On a load failure the screen closes, since there is nothing to edit.
                        finish()
                    }
                )
        )
    }

    private fun save() {
        val put = put ?: return
        // When `userUseCase.b` rejects the image count, the limit dialog is shown and nothing is
        // sent.
        if (!userUseCase.b(U5.c_2.ACTIVITY, put.imageCount)) {
            showPremiumLimitDialog()
            return
        }
        // `put` is changed in place before sending, so its hash may no longer match `preHashCode`.
        put.removeBestImageIfNonExistOrPrivate()
        showProgress()
        disposables.a(
            activityUseCase.b0(activityId, put)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(
                    {
                        hideProgress()
                        h_2.c(this, N_2.Gn, 0)
                        it?.let { activity -> h6.b_2.a.a().a(i6.c_2(activity)) }
                        // Only a successful save returns RESULT_OK. On error the screen stays open
                        // with the edits intact.
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    {
                        hideProgress()
                        h_2.a(this, it)
                    }
                )
        )
    }

    private fun setEmptyViewEnabled(enabled: Boolean) {
        // Texts are set and `render(null)` is called on every call; only visibility depends on
        // `enabled`.
        binding.emptyOrErrorView.apply {
            setTexts(N_2.nf, N_2.Y5)
            render(null)
            visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    private fun updateToolbarTitle() {
        // This reads the adapter's count, so call it after the adapter is updated.
        binding.topToolbar.title = getString(N_2.pf, adapter.getItemCount())
    }

    private fun showBackConfirmDialog() {
        put?.let {
            // An unchanged copy closes at once. A null or edited `put` goes to the dialog, whose
            // callback closes the screen.
            if (it.preHashCode == it.hashCode()) {
                finish()
                return
            }
        }
        H_2.a(RidgeDialog(this)) {
            finish()
        }
    }

    private fun showImage(position: Int) {
        // An out-of-range position yields a blank Image rather than an exception.
        showImage(
            ActivityEditPhotoDialogFragment.item(
                currentPosition = position,
                itemSize = put?.images?.size ?: 0,
                image = put?.images?.getOrNull(position) ?: Image()
            )
        )
    }

    private fun showImage(item: ActivityEditPhotoDialogFragment.Item?) {
        dialogFragment?.let {
            // A dialog that is already visible is re-rendered in place instead of being replaced.
            if (it.dialog?.isShowing == true) {
                item?.let { dialogFragment?.render(it) }
                return
            }
        }

        try {
            hideImage()

            dialogFragment = ActivityEditPhotoDialogFragment.newInstance(item)
            dialogFragment?.show(supportFragmentManager, "EditPhotoDialogFragment")
        } catch (e: IllegalStateException) {
            dialogFragment = null
        }
    }

    private fun hideImage() {
        dialogFragment?.let {
            // A fragment that is not added is left referenced and not dismissed.
            if (!it.isAdded) return

            dialogFragment?.dismiss()
            dialogFragment = null
        }
    }

    private fun showPremiumLimitDialog() {
        LimitDialog.show(
            context = this,
            type = LimitType.ACTIVITY_IMAGE_LIMIT,
            subscriptionPlan = userUseCase.r()
        )
    }

    companion object {
        /**
         * This bundle key holds only the DB cache id of `put`, not the data itself.
         */
        private const val PUT_CACHE_ID_KEY = "activity_images_put_cache_id"
        private const val ACTIVITY_ID_EXTRA_KEY = "id"

        /**
         * The only way to supply the id that onCreate requires.
         */
        fun createIntent(activity: Activity, id: Long): Intent {
            return Intent(activity, ActivityEditPhotoActivity::class.java)
                .putExtra(ACTIVITY_ID_EXTRA_KEY, id)
        }
    }
}

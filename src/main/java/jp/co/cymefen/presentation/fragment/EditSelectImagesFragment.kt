/*
 * Shows the device's gallery images in a three-column grid for selection, once storage access (and
 * media location access from Android 10 on) is granted. The grid is built in onCreateView, then
 * load() reads the first page from the editor and hands the editor's loaded images to the adapter,
 * and scrolling near the end appends further pages through loadMore(). Selection callbacks from
 * the adapter are recorded in the editor, forwarded to the host activity if it implements the same
 * listener, and refresh the footer count and select-all button. The isLoading flag is shared by
 * both loaders so that only one request runs at a time.
 */
package jp.co.cymefen.presentation.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.SelectMode
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.EditSelectImagesActivity
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableImagesAdapter
import jp.co.cymefen.presentation.databinding.FragmentEditSelectImagesBinding
import jp.co.cymefen.presentation.listener.EndlessScrollListener
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.util.BundleUtils
import jp.co.cymefen.presentation.util.IntentHelper
import jp.co.cymefen.presentation.util.PermissionHelper

@AndroidEntryPoint
class EditSelectImagesFragment : Hilt_EditSelectImagesFragment(), SelectableImagesAdapter.Listener {
    companion object {
        /**
         * The mode and optional time period are stored under the "mode" and "time_period" keys,
         * which the lazy properties below read back, so the keys must stay in step; a null period
         * is stored as null.
         */
        fun createInstance(mode: SelectMode, timePeriod: Pair<Long, Long>?): EditSelectImagesFragment {
            val fragment = EditSelectImagesFragment()
            val bundle = Bundle()
            bundle.putSerializable("mode", mode)
            bundle.putSerializable("time_period", timePeriod)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var editor: GalleryImageEditor

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they are not
     * yet attached.
     */
    private val mode: SelectMode by lazy { BundleUtils.get(requireArguments(), "mode") as SelectMode }
    private val timePeriod: Pair<Long, Long>? by lazy { BundleUtils.getOrNull(requireArguments(), "time_period") as Pair<Long, Long>? }

    /**
     * Set before a request starts and cleared on error or completion, so a scroll event arriving
     * during a load is dropped, not queued.
     */
    private var isLoading = false
    /**
     * Stays null when the host context does not implement the listener; onClickImage then does
     * nothing, and canAddImage returns false, which also blocks select-all.
     */
    private var selectableImagesAdapterListener: SelectableImagesAdapter.Listener? = null
    private lateinit var binding: FragmentEditSelectImagesBinding
    private lateinit var adapter: SelectableImagesAdapter

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. If any permission is denied, a dialog that cannot be
     * cancelled is shown.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (PermissionHelper.hasAllGranted(results)) {
            load()
        } else {
            val dialog = RidgeDialog(requireContext())
            dialog.icon(R.drawable.ic_permission_alert)
            dialog.title(R.string.permission_dialog_title)
            dialog.message(R.string.permission_dialog_message)
            dialog.positiveButton(R.string.open_settings) {
                val context = dialog.context
                IntentHelper.openAppSettings(context, context.packageName)
            }
            dialog.negativeButton(R.string.close)
            // Dismissing the dialog finishes the host activity, since the screen cannot work
            // without the permission.
            dialog.onDismiss { activity?.finish() }
            dialog.cancelable(false)
            dialog.cancelOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * On API 29 and above, both storage and ACCESS_MEDIA_LOCATION must be granted; this matches
     * the set that requestPermissions asks for.
     */
    private fun hasPermissions(): Boolean {
        val access = ContextCompat.checkSelfPermission(requireContext(), PermissionHelper.storagePermission())
        var hasAccess = access == PackageManager.PERMISSION_GRANTED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val accessMediaLocation = Manifest.permission.ACCESS_MEDIA_LOCATION
            val access2 = ContextCompat.checkSelfPermission(requireContext(), accessMediaLocation)
            hasAccess = hasAccess && (access2 == PackageManager.PERMISSION_GRANTED)
        }

        return hasAccess
    }

    private fun requestPermissions() {
        val permissionStorage = PermissionHelper.storagePermission()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionLauncher.launch(arrayOf(permissionStorage, Manifest.permission.ACCESS_MEDIA_LOCATION))
        } else {
            permissionLauncher.launch(arrayOf(permissionStorage))
        }
    }

    /**
     * Resets the editor's paging before loadNext, so the list always restarts from the first page.
     * Emitted pages are ignored here; on completion the whole of editor.loadedImages is shown.
     */
    private fun load() {
        if (isLoading) return
        isLoading = true
        showProgress()
        editor.resetLoadingState()
        disposables.add(editor.loadNext()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                // On error the progress indicator is hidden, but the adapter is left unchanged.
                isLoading = false
                dismissProgress()
            }, {
                // Cleared before the fallback branch, so the recursive load() is not stopped by
                // its own guard. For example, a LimitedPeriod album with zero images switches to
                // All and loads again.
                isLoading = false
                // Fall back to all images when the limited period has none
                if (editor.albumType is Album.AlbumType.LimitedPeriod && editor.loadedImages.isEmpty()) {
                    editor.albumType = Album.AlbumType.All
                    load()
                } else {
                    adapter.setup(editor.loadedImages)
                    updateSelectAllButton()
                    dismissProgress()
                    (activity as? EditSelectImagesActivity)?.let { activity -> activity.updateToolbar() }
                }
            }))
    }

    /**
     * Unlike load(), this shows no progress and does not reset paging, so it continues from the
     * editor's current page. Each emitted list is appended to the adapter.
     */
    internal fun loadMore() {
        if (isLoading) return
        isLoading = true

        disposables.add(editor.loadNext()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ galleryImages ->
                isLoading = false
                adapter.addAll(galleryImages)
            }, {
                isLoading = false
            }))
    }

    private fun setupRecyclerView() {
        adapter = SelectableImagesAdapter(requireContext(), this)
        // Every position spans one of the three columns, so items fill the grid evenly.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.item_offset))
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            public override fun onLoadMore() {
                // More pages are asked for only while the editor reports that it has more.
                if (editor.hasMore) loadMore()
            }
        })
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    /**
     * A maximum of Int.MAX_VALUE means no limit. For example, 3 selected with a maximum of 10 uses
     * the limited text with 3 and 10.
     */
    private fun updateFooter() {
        val selectedImageCount = editor.selectedImageCount
        val maxImageCount = userUseCase.getMaxImageCount(mode)

        if (maxImageCount == Int.MAX_VALUE) {
            binding.footer.text = getString(R.string.selected_count_unlimited, selectedImageCount)
        } else {
            binding.footer.text = getString(R.string.selected_count_limited, selectedImageCount, maxImageCount)
        }
    }

    private fun updateSelectAllButton() {
        // Shown only for a LimitedPeriod album with loaded images, so after a fallback to All the
        // button is hidden.
        binding.selectAllButton.visibility = if (editor.albumType is Album.AlbumType.LimitedPeriod && editor.loadedImages.isNotEmpty()) View.VISIBLE else View.GONE
        if (adapter.isAllImagesSelected) {
            binding.selectAllButton.setText(R.string.deselect_all)
        } else {
            binding.selectAllButton.setText(R.string.select_all)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectableImagesAdapter.Listener) {
            selectableImagesAdapterListener = context
        }
    }

    // called when clicked an image
    override fun onClickImage(galleryImage: GalleryImage) {
        if (selectableImagesAdapterListener != null) {
            selectableImagesAdapterListener!!.onClickImage(galleryImage)
        }
    }

    // called when selected a image and verify upper limit
    override fun canAddImage(selectedImageCount: Int): Boolean {
        // Without a host listener, no image can be added.
        return selectableImagesAdapterListener?.canAddImage(selectedImageCount) ?: false
    }

    // called when clicked check mark
    override fun onSelectedImage(galleryImage: GalleryImage) {
        // The editor is updated first, because updateFooter reads its selected count right after.
        editor.selectedImage(galleryImage)
        selectableImagesAdapterListener?.onSelectedImage(galleryImage)
        updateFooter()
        updateSelectAllButton()
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_select_images, viewGroup, false)

        setupRecyclerView()
        // When state is restored, the images the editor already holds are rebound instead of
        // reloaded.
        if (hasPermissions()) {
            if (savedInstanceState == null) {
                load()
                if (editor.loadedAlbums.isEmpty()) {
                    // The album list is fetched only if the editor holds none, with a null start
                    // or end when no period was given. The result and any error are ignored here.
                    disposables.add(editor.getAlbumList(timePeriod?.first, timePeriod?.second)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, {}))
                }
            } else {
                adapter.setup(editor.loadedImages)
            }
        } else {
            // Until the permission callback runs load(), the grid stays empty.
            requestPermissions()
        }

        updateSelectAllButton()
        binding.selectAllButton.setOnClickListener {
            if (adapter.isAllImagesSelected) {
                adapter.unSelectAllImages()
            } else {
                // For example, with 2 selected and 5 of the 8 loaded images unselected,
                // canAddImage(7) decides whether every image gets selected.
                val selectedImageCount = editor.selectedImageCount
                val additionalImageCount = editor.loadedImages.count { !it.isSelected }
                if (canAddImage(selectedImageCount + additionalImageCount)) {
                    adapter.selectAllImages()
                }
            }
            updateSelectAllButton()
        }

        return binding.root
    }

    /**
     * Rebinds every item and refreshes the footer and button from the editor's current selection
     * when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()

        updateFooter()
        adapter.notifyDataSetChanged()
        updateSelectAllButton()
    }

    /**
     * Lets the host rebind the grid to the images the editor currently holds.
     */
    fun updateAdapter() {
        adapter.setup(editor.loadedImages)
    }
}

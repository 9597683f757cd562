/*
 * Shows the device's gallery images in a three-column grid where the user picks images to edit,
 * loading them page by page from the injected editor. Creating the view first checks media
 * permissions, then loads the first page into the adapter; scrolling near the end appends further
 * pages. Selection events from the adapter are recorded in the editor, passed on to the host if it
 * implements the adapter listener, and reflected in the footer and select-all button. The editor
 * holds the loaded images and selections, so a recreated view is rebuilt from it without
 * reloading, while the isLoading flag keeps loads from overlapping.
 */
package jp.co.cymefen.view.fragment

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import res.R
import databinding.FragmentEditSelectImagesBinding

import app.extension.getSerializableCompat
import app.extension.requireSerializable

import app.cymefen.core.ActivityMode

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.EditSelectImagesActivity
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.SelectableImagesAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.listener.EndlessScrollListener

/**
 * Serves as the adapter's listener itself, so every selection passes through here before reaching
 * the host.
 */
@AndroidEntryPoint
class EditSelectImagesFragment : Hilt_EditSelectImagesFragment(), SelectableImagesAdapter.Listener {
    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_TIME_PERIOD = "time_period"

        /**
         * Both values go into the arguments as serializables, so they survive recreation and are
         * read back lazily by mode and timePeriod; a null period is stored as-is.
         */
        fun createInstance(mode: ActivityMode, timePeriod: Pair<Long, Long>?): EditSelectImagesFragment {
            return EditSelectImagesFragment().apply {
                arguments = Bundle().apply {
                    this.putSerializable(ARG_MODE, mode)
                    this.putSerializable(ARG_TIME_PERIOD, timePeriod)
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentEditSelectImagesBinding? = null
    private val binding: FragmentEditSelectImagesBinding get() = _binding!!

    @Inject
    lateinit var editor: GalleryImageEditor

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Read on first use, which needs the arguments from createInstance; requireArguments throws if
     * there are none.
     */
    private val mode: ActivityMode by lazy { requireArguments().requireSerializable(ARG_MODE) }
    private val timePeriod: Pair<Long, Long>? by lazy { requireArguments().getSerializableCompat(ARG_TIME_PERIOD) }
    private lateinit var adapter: SelectableImagesAdapter
    /**
     * Set in onAttach only when the host context implements the listener; while null, forwarding
     * is skipped and canAddImage answers false.
     */
    private var selectableImagesAdapterListener: SelectableImagesAdapter.Listener? = null
    /**
     * Shared by load and loadMore: set before a page request starts and cleared on success or in
     * the exception handler, so a second request is dropped while one runs.
     */
    internal var isLoading: Boolean = false

    /**
     * Registered at construction, as the Activity Result API requires before the fragment starts.
     * A denial shows a dialog that cannot be cancelled by back or outside taps.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (PermissionHelper.allGranted(it)) {
            load()
        } else {
            RidgeDialog(requireContext()).apply {
                icon(R.drawable.ic_permission)
                title(R.string.permission_dialog_title)
                message(R.string.permission_dialog_message)
                positiveButton(R.string.open_settings) { AppSettingsLauncher.openAppSettings(context, context.packageName) }
                negativeButton(R.string.cancel)
                // Whichever button closes the dialog, dismissing it finishes the host activity.
                onDismiss { activity?.finish() }
                cancelable(false)
                cancelOnTouchOutside(false)
                show()
                showKeyboardIfInputExist()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditSelectImagesBinding.inflate(inflater, container, false)

        // Must run before the load and restore branches below, which both use the adapter.
        setupRecyclerView()

        if (hasPermissions()) {
            // A fresh start loads the first page; after recreation the images already held by the
            // editor are shown again without a new request.
            if (savedInstanceState == null) {
                load()
                // Album list is fetched only once per editor; a recreated view reuses the albums
                // already loaded. A failed fetch leaves the albums empty.
                if (editor.loadedAlbums.isEmpty()) {
                    // With no period both bounds are passed as null; the empty exception handler
                    // swallows failures.
                    lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) { editor.getAlbumList(timePeriod?.first, timePeriod?.second) }
                }
            } else {
                adapter.setup(editor.loadedImages)
            }
        } else {
            requestPermissions()
        }

        updateSelectAllButton()

        binding.selectAllButton.setOnClickListener {
            if (adapter.isAllImagesSelected()) {
                adapter.unSelectAllImages()
            } else if (canAddImage(editor.getSelectedImageCount() + editor.loadedImages.count { !it.isSelected })) {
                adapter.selectAllImages()
            }

            updateSelectAllButton()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SelectableImagesAdapter.Listener) {
            this.selectableImagesAdapterListener = context
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        updateFooter()
        adapter.notifyDataSetChanged()
        updateSelectAllButton()
    }

    /**
     * Must match requestPermissions: on Android Q and later the media location permission is
     * needed as well.
     */
    private fun hasPermissions(): Boolean {
        val hasImagePermission = ContextCompat.checkSelfPermission(requireContext(), PermissionHelper.imagePermission) == PackageManager.PERMISSION_GRANTED
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val hasMediaLocationPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED
            hasImagePermission && hasMediaLocationPermission
        } else {
            hasImagePermission
        }
    }

    /**
     * Starts a fresh listing by resetting the editor's paging state before asking for the first
     * page, with progress shown until it finishes.
     */
    private fun load() {
        if (isLoading) return

        isLoading = true

        showProgress()
        editor.resetLoadingState()

        // On failure only the flag and the progress are cleared; the adapter keeps what it showed.
        val handler = CoroutineExceptionHandler { _, _ ->
            isLoading = false

            dismissProgress()
        }
        lifecycleScope.launch(handler) {
            editor.loadNext()

            isLoading = false

            // A limited-period album without images falls back to all images
            if (editor.albumType is Album.AlbumType.LimitedPeriod && editor.loadedImages.isEmpty()) {
                // The flag is already false, so the nested load runs; it falls back at most once,
                // because the album type is no longer LimitedPeriod.
                editor.albumType = Album.AlbumType.All
                load()
            } else {
                adapter.setup(editor.loadedImages)
                updateSelectAllButton()

                dismissProgress()
                (activity as? EditSelectImagesActivity)?.updateToolbar()
            }
        }
    }

    /**
     * Appends the next page without progress or a paging reset; a failure only clears the flag, so
     * the next scroll can retry.
     */
    internal fun loadMore() {
        if (isLoading) return

        isLoading = true

        val handler = CoroutineExceptionHandler { _, _ ->
            isLoading = false
        }
        lifecycleScope.launch(handler) {
            val arrayList = editor.loadNext()

            isLoading = false

            adapter.addAll(arrayList)
        }
    }

    private fun requestPermissions() {
        permissionLauncher.launch(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    PermissionHelper.imagePermission,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
            } else {
                arrayOf(PermissionHelper.imagePermission)
            }
        )
    }

    private fun setupRecyclerView() {
        adapter = SelectableImagesAdapter(requireContext(), this)

        // Every item takes one span, so each row holds exactly three images.
        val numberOfColumns = 3
        val layoutManager = GridLayoutManager(requireContext(), numberOfColumns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        binding.listView.layoutManager = layoutManager
        binding.listView.addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.grid_item_offset))
        // GridLayoutManager extends LinearLayoutManager, so this cast holds; new pages are
        // requested only while the editor reports hasMore.
        binding.listView.addOnScrollListener(object : EndlessScrollListener(binding.listView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                if (editor.hasMore) {
                    loadMore()
                }
            }
        })
        binding.listView.setHasFixedSize(true)
        binding.listView.adapter = adapter
    }

    /**
     * The editor is updated first, so the host and the footer and button refreshes all see the new
     * selection count.
     */
    override fun onSelectedImage(galleryImage: GalleryImage) {
        editor.selectedImage(galleryImage)
        this.selectableImagesAdapterListener?.onSelectedImage(galleryImage)
        updateFooter()
        updateSelectAllButton()
    }

    override fun onClickImage(galleryImage: GalleryImage) {
        this.selectableImagesAdapterListener?.onClickImage(galleryImage)
    }

    /**
     * Lets callers outside this fragment rebuild the grid from the editor's current images.
     */
    fun updateAdapter() {
        adapter.setup(editor.loadedImages)
    }

    /**
     * Without a host listener every addition is refused.
     */
    override fun canAddImage(addingImageCount: Int): Boolean {
        return this.selectableImagesAdapterListener?.canAddImage(addingImageCount) ?: false
    }

    private fun updateFooter() {
        val count = editor.getSelectedImageCount()
        val limit = userUseCase.getModeLimit(mode)

        // Int.MAX_VALUE marks a mode with no limit, so only the count is shown; with 3 selected
        // and a limit of 10, both numbers are shown.
        if (limit == Int.MAX_VALUE) {
            binding.footerTextView.text = getString(R.string.selected_image_count, count)
        } else {
            binding.footerTextView.text = getString(R.string.selected_image_count_with_limit, count, limit)
        }
    }

    private fun updateSelectAllButton() {
        // Shown only for a limited-period album that has images, so it stays hidden after the
        // fallback to all images.
        binding.selectAllButton.isVisible = editor.albumType is Album.AlbumType.LimitedPeriod && editor.loadedImages.isNotEmpty()

        if (adapter.isAllImagesSelected()) {
            binding.selectAllButton.setText(R.string.unselect_all)
        } else {
            binding.selectAllButton.setText(R.string.select_all)
        }
    }
}

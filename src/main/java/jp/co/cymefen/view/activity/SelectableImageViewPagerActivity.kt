/*
 * Shows the editor's loaded gallery images full screen in a pager and lets the user select them up
 * to a limit that depends on the mode. The starting page comes from the "id" extra. Each page
 * fragment asks canSelect before a selection and reports it through onImageSelected, and both
 * refresh the count text from the editor. Reaching the last page loads the next batch from the
 * editor and rebuilds the adapter over the larger list. Every exit goes through one back callback,
 * which sets RESULT_OK only after at least one extra batch has loaded.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.cymefen.core.ActivityMode
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PhotoViewerBinding2
import app.extension.requireSerializableExtra
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.SelectableImageFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import app.res.ResourceIds

@AndroidEntryPoint
class SelectableImageViewPagerActivity : Hilt_SelectableImageViewPagerActivity(), ViewPager.OnPageChangeListener, SelectableImageFragment.Callback {
    companion object {
        /**
         * The "mode" and "id" keys must match what onCreate reads back.
         */
        fun createIntent(activity: Activity, galleryImageMode: ActivityMode, id: Long): Intent {
            return Intent(activity, SelectableImageViewPagerActivity::class.java).putExtra("mode", galleryImageMode).putExtra("id", id)
        }
    }

    private val binding by lazy { PhotoViewerBinding2.inflate(layoutInflater) }
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var editor: GalleryImageEditor

    /**
     * Index of the shown page. It is set from the id in onCreate and in onPageSelected, and is
     * reapplied after each adapter rebuild.
     */
    private var currentPosition = 0
    private lateinit var mode: ActivityMode
    /**
     * Prevents a second loadNext while one is running; it is cleared on success and in the
     * exception handler.
     */
    private var isLoading = false
    /**
     * Once any loadNext completes, this stays true for the activity's life and makes back return
     * RESULT_OK.
     */
    private var isMoreLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cover taps and drag-dismiss both call onBackPressed, so every exit passes through this
        // callback and its result rule.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isMoreLoaded) {
                    setResult(RESULT_OK)
                }
                try {
                    finish()
                } catch (e: NullPointerException) {
                    AppLogger.d(e)
                }
            }
        })
        setContentView(binding.root, false, false, true)

        mode = intent.requireSerializableExtra("mode")
        // Turns the image id into a page index within the editor's loaded list; a missing extra
        // gives id 0.
        currentPosition = editor.getCurrentPosition(intent.getLongExtra("id", 0))
        binding.coverImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.dragFrame.onDragDismissed = {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.centerPanel.visibility = View.GONE
        binding.topBar.visibility = View.GONE

        setupViewPager()
        updateTextView()
    }

    private fun setupViewPager() {
        // Each call builds a new adapter over editor.loadedImages, so the page count grows after
        // loadNext. currentItem is set again because a new adapter would otherwise start at page
        // 0.
        binding.pager.adapter = SelectableImagePagerAdapter(supportFragmentManager, editor.loadedImages)
        binding.pager.currentItem = currentPosition
        // Removing first keeps a single registration even though this runs again after every load.
        binding.pager.removeOnPageChangeListener(this)
        binding.pager.addOnPageChangeListener(this)
    }

    private fun updateTextView() {
        val selectedCount = editor.getSelectedImageCount()
        val limit = userUseCase.getModeLimit(mode)
        // Int.MAX_VALUE means no limit, so only the count is shown; otherwise both the count and
        // the limit are shown.
        if (limit == Int.MAX_VALUE) {
            binding.timeText.text = getString(ResourceIds.selected_image_count, selectedCount)
        } else {
            binding.timeText.text = getString(ResourceIds.selected_image_count_with_limit, selectedCount, limit)
        }
    }

    //region override functions
    override fun canSelect(galleryImage: GalleryImage): Boolean {
        // Tests the count after this selection: with 4 selected and a limit of 5, the new count 5
        // is checked.
        val newSelectedCount = editor.getSelectedImageCount() + 1
        val limit = userUseCase.getModeLimit(mode)
        val canSelect = userUseCase.isWithinModeLimit(mode, newSelectedCount)

        if (!canSelect) {
            // Only runs when over the limit. ACTIVITY opens the premium screen with the limit, and
            // JOURNAL and both MEMO modes show a toast with the limit.
            when (mode) {
                ActivityMode.ACTIVITY -> {
                    startActivity(PremiumShortLpActivity.createIntent(
                        context = this,
                        type = PremiumShortLpActivity.LimitType.ACTIVITY_IMAGE_LIMIT,
                        restrictValue = limit
                    ))
                }

                ActivityMode.JOURNAL -> {
                    val message = getString(ResourceIds.image_limit_message, limit)
                    this.showToast(message)
                }

                ActivityMode.MEMO_ONLINE, ActivityMode.MEMO_OFFLINE -> {
                    val message = getString(ResourceIds.image_limit_message, limit)
                    this.showToast(message)
                }
            }
        }
        return canSelect
    }

    override fun onImageSelected(selectedImage: GalleryImage) {
        editor.selectedImage(selectedImage)
        updateTextView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // do nothing
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position

        // Fires on the last page: with 20 pages, selecting position 19 starts a load. A null
        // adapter gives count 0, so the test compares with -1 and never matches.
        if (position == (binding.pager.adapter?.count ?: 0) - 1) {
            if (editor.hasMore && isLoading.not()) {
                isLoading = true
                // On failure the handler resets isLoading, so reaching the last page again
                // retries; isMoreLoaded is left unchanged.
                lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                    isLoading = false
                    AppLogger.d(e)
                }) {
                    editor.loadNext()
                    isLoading = false
                    isMoreLoaded = true
                    setupViewPager()
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // do nothing
    }
    //endregion

    class SelectableImagePagerAdapter(fm: FragmentManager, images: ArrayList<GalleryImage>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * All fragments are created up front from the list given to the constructor. Newly loaded
         * images therefore need a new adapter.
         */
        private var fragments: List<SelectableImageFragment> = images.map { SelectableImageFragment.createInstance(it) }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}

/*
 * Pages full screen through the images the editor has already loaded, one fragment per image, and
 * lets the user select images up to a limit that depends on the mode. Each selection first passes
 * canSelect, which asks the user use case whether one more image fits and shows a toast or a limit
 * dialog if not. onImageSelected then records the image in the editor and refreshes the count
 * text. Reaching the last page loads the next batch, after which the adapter is rebuilt at the
 * remembered position. Back navigation returns RESULT_OK only if at least one extra batch was
 * loaded.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.ActivitySelectableImageViewPagerBinding

import U5.GalleryImageMode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.p_2
import androidx.databinding.g_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.H_2
import androidx.viewpager.widget.ViewPager

import d6.getSerializableExtraCompat
import d6.showToast

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.module.GalleryImageEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.SelectableImageFragment
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType

import o5.b_2

@AndroidEntryPoint
class SelectableImageViewPagerActivity : Hilt_SelectableImageViewPagerActivity(), ViewPager.j_2, SelectableImageFragment.Callback {

    companion object {
        /**
         * onCreate reads both extras back, and the editor turns the id into the starting page.
         */
        fun createIntent(activity: Activity, galleryImageMode: GalleryImageMode, id: Long): Intent {
            return Intent(activity, SelectableImageViewPagerActivity::class.java)
                    .putExtra("mode", galleryImageMode)
                    .putExtra("id", id)
        }
    }

    @Inject
    lateinit var editor: GalleryImageEditor

    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var binding: ActivitySelectableImageViewPagerBinding

    private lateinit var mode: GalleryImageMode

    /**
     * isLoading blocks overlapping loadNext requests. isMoreLoaded stays true once any load
     * succeeds and decides the result sent back.
     */
    private var isLoading = false
    private var isMoreLoaded = false

    /**
     * Kept up to date so that setupViewPager can restore the page after the adapter is replaced.
     */
    private var currentPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.h(this, object : p_2(true) {
            override fun handleOnBackPressed() {
                if (isMoreLoaded) setResult(RESULT_OK)
                // A NullPointerException thrown by finish is logged instead of propagated.
                try {
                    finish()
                } catch (e: NullPointerException) {
                    u7.a_2.d(e)
                }
            }
        })

        binding = g_2.j(this, R.layout.Y)
        mode = intent.getSerializableExtraCompat("mode") as GalleryImageMode
        // A missing id extra is looked up as 0.
        currentPosition = editor.getCurrentPosition(intent.getLongExtra("id", 0))

        // Close clicks and drag dismissal both go through the dispatcher, so they share the back
        // handler's result logic.
        binding.E.setOnClickListener {
            onBackPressedDispatcher.k()
        }
        binding.M.setOnDragDismissed {
            onBackPressedDispatcher.k()
        }
        binding.P.visibility = View.GONE
        binding.J.visibility = View.GONE
        setupViewPager()
        updateTextView()
    }

    private fun setupViewPager() {
        binding.Y.adapter = SelectableImagePagerAdapter(supportFragmentManager, editor.getLoadedImages())
        binding.Y.currentItem = currentPosition
        // Removing the listener before adding it keeps a single registration when this runs again
        // after each load.
        binding.Y.removeOnPageChangeListener(this)
        binding.Y.addOnPageChangeListener(this)
    }

    private fun updateTextView() {
        val count = editor.getSelectedImageCount()
        val limit = userUseCase.getLimit(mode)
        // A limit of Int.MAX_VALUE gets the count-only string. Any other limit passes both count
        // and limit, for example 3 and 10.
        binding.V.text = if (limit == Int.MAX_VALUE) getString(R.string.a0, count) else getString(R.string.Y, count, limit)
    }

    override fun canSelect(galleryImage: GalleryImage): Boolean {
        // Adds one to check the state after this image is added. With 9 selected and a limit of
        // 10, it asks about 10.
        val count = editor.getSelectedImageCount() + 1
        val limit = userUseCase.getLimit(mode)
        val canAdd = userUseCase.canAddImage(mode, count)
        if (!canAdd) {
            // Other modes refuse silently.
            when (mode) {
                GalleryImageMode.JOURNAL -> showToast(getString(R.string.k9, limit))
                GalleryImageMode.ACTIVITY -> LimitDialog.show(this, LimitType.ACTIVITY_IMAGE_LIMIT, limit)
                GalleryImageMode.MEMO_ONLINE, GalleryImageMode.MEMO_OFFLINE -> showToast(getString(R.string.k9, limit))
                else -> {
                }
            }
        }
        return canAdd
    }

    override fun onImageSelected(selectedImage: GalleryImage) {
        editor.selectedImage(selectedImage)
        updateTextView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        currentPosition = position

        // Load the next page once the last image is reached
        if (position != (binding.Y.adapter?.count ?: 0) - 1 || !editor.getHasMore() || isLoading) return

        isLoading = true
        // On success the adapter is rebuilt from editor.getLoadedImages rather than from the
        // emitted list. On error only isLoading is reset, so selecting the last page again retries
        // the load.
        disposables.a(editor.loadNext()
                .m0(K5.a_2.c())
                .X(b_2.e())
                .i0(s5.e_2<ArrayList<GalleryImage>> {
                    isLoading = false
                    isMoreLoaded = true
                    setupViewPager()
                }, s5.e_2<Throwable> { e ->
                    isLoading = false
                    u7.a_2.d(e)
                }))
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Every fragment is created up front in init, so new images require a new adapter instance.
     */
    class SelectableImagePagerAdapter(fm: FragmentManager, images: ArrayList<GalleryImage>) : H_2(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var fragments: List<SelectableImageFragment> = ArrayList()

        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size

        init {
            fragments = images.map { SelectableImageFragment.createInstance(it) }
        }
    }
}

/*
 * Shows a portal screen whose grid lists recommended model courses and course themes, loaded by
 * SanpoPortalViewModel and drawn by SanpoPortalAdapter. onCreate sets up the binding, full-screen
 * insets, toolbar, detail button and grid, subscribes to the view model, and then calls load. Each
 * adapter callback and the detail button opens another activity, passing a fixed source label
 * string. State updates drive the progress bar and the grid contents. One-off effects either show
 * an error toast or close the screen.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import d6.Toaster
import dagger.hilt.android.AndroidEntryPoint
import e6.Tracker
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivitySanpoPortalBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.presentation.adapter.recyclerview.SanpoPortalAdapter
import jp.co.cymefen.presentation.presenter.SanpoPortalBehavior
import jp.co.cymefen.presentation.viewmodel.SanpoPortalViewModel

@AndroidEntryPoint
class SanpoPortalActivity : Hilt_SanpoPortalActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SanpoPortalActivity::class.java)
    }

    private val viewModel: SanpoPortalViewModel by viewModels()
    private lateinit var binding: ActivitySanpoPortalBinding

    /**
     * Assigned in onCreate once the binding exists, so it is null before then.
     */
    private var behavior: SanpoPortalBehavior? = null

    /**
     * Built on first access, which happens in setupRecyclerView. Each callback turns a tapped item
     * into an Intent for the matching screen, along with its own source label.
     */
    private val adapter by lazy {
        SanpoPortalAdapter(
            context = this,
            openSanpoDetail = {
                val theme = ModelCourseTheme(
                    4,
                    getString(R.string.sanpo_portal_theme_name),
                    Image(),
                )
                startActivity(ModelCourseListActivity.createIntentForTheme(this, theme, "sanpo_portal_top"))
            },
            openModelCourse = { modelCourse ->
                startActivity(ModelCourseDetailActivity.createIntent(this, modelCourse, "sanpo_portal"))
            },
            openModelCourseListForArea = { area ->
                startActivity(ModelCourseListActivity.createIntentForArea(this, area, "sanpo_portal_area"))
            },
            openModelCourseListForTheme = { theme ->
                startActivity(ModelCourseListActivity.createIntentForTheme(this, theme, "sanpo_portal_theme"))
            },
        )
    }

    private val tracker: Tracker by lazy { Tracker.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tracker.trackScreen("x_view_sanpo_portal")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sanpo_portal)
        behavior = SanpoPortalBehavior(binding)
        // The insets callback moves the toolbar down by the top system bar inset, so the
        // full-screen layout does not draw it under the status bar.
        activateFullScreen(binding.root) { systemBarInsets ->
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarInsets.top
            }
        }
        changeStatusBarColor(true)
        setupView()
        subscribeUi()

        viewModel.load()
    }

    /**
     * The toolbar back arrow goes through the back dispatcher, so any registered back callbacks
     * run. Returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private fun setupView() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBarWithOverflowIcon(binding.toolbar, overflowIcon = R.drawable.ic_more_vert)
        binding.detailButton.setOnClickListener {
            tracker.sendEvent("sanpo_detail_click")
            startActivity(WebViewActivity.createIntent(this, "https://link.portal.example/36013"))
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // 6-column grid; each item's span comes from the adapter
        val layoutManager = GridLayoutManager(this, 6)
        // With 6 columns, a span of 6 fills a whole row, 3 fits two items per row, and 2 fits
        // three.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun subscribeUi() {
        // Every state emission sets the loading indicator and passes both lists to the adapter
        // together.
        viewModel.uiState.observe(this) { uiState ->
            binding.progressBar.isVisible = uiState.isLoading
            adapter.update(this, uiState.recommendedModelCourses, uiState.modelCourseThemes)
        }
        // Effects come through a separate stream from state, so an error toast or a finish is
        // handled apart from the grid's data.
        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is SanpoPortalViewModel.UiEffect.ErrorToast -> Toaster.showError(this, uiEffect.throwable)
                is SanpoPortalViewModel.UiEffect.Finish -> finish()
            }
        }
    }

}

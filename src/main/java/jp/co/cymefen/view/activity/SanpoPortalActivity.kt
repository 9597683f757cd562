/*
 * Portal screen that shows recommended model courses and course themes in a six-column grid, with
 * data supplied by SanpoPortalViewModel. onCreate inflates the layout, places the toolbar below
 * the top inset and attaches the grid adapter. It then observes the view model's state and events
 * and only after that calls load. Taps on adapter items open a model course list or detail screen,
 * and each passes a string tag naming the element that was tapped.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivitySanpoPortalBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import app.analytics.AppAnalytics
import jp.co.cymefen.view.adapter.recyclerview.SanpoPortalAdapter
import jp.co.cymefen.view.presenter.SanpoPortalBehavior
import jp.co.cymefen.viewmodel.SanpoPortalViewModel
import app.extension.showErrorToast

@AndroidEntryPoint
class SanpoPortalActivity : Hilt_SanpoPortalActivity() {

    companion object {
        /**
         * The intent carries no extras, because the screen fetches its own content through the
         * view model.
         */
        fun createIntent(context: Context, ) = Intent(context, SanpoPortalActivity::class.java)
    }

    private val viewModel: SanpoPortalViewModel by viewModels()
    /**
     * Set in onCreate once the binding exists, so it is null before then.
     */
    private var behavior: SanpoPortalBehavior? = null
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivitySanpoPortalBinding.inflate(layoutInflater) }
    /**
     * Created lazily on first use in setupRecyclerView. The "all" callback has no theme object of
     * its own, so it builds one with a fixed id, a localized name and an empty Image.
     */
    private val adapter by lazy {
        SanpoPortalAdapter(
            context = this,
            onClickRecommendedCourseAll = {
                val theme = ModelCourseTheme(
                    id = 4,
                    name = getString(R.string.sanpo_portal_all_themes),
                    coverImage = Image()
                )
                startActivity(
                    ModelCourseListActivity.createIntentForTheme(
                        this,
                        theme,
                        "sanpo_portal_top"
                    ))
            },
            onClickRecommendedCourse = { course ->
                startActivity(
                    ModelCourseDetailActivity.createIntent(
                        this,
                        course,
                        "sanpo_portal"
                    ))
            },
            onClickArea = {area ->
                startActivity(
                    ModelCourseListActivity.createIntentForArea(
                        this,
                        area,
                        "sanpo_portal_area"
                    ))
            },
            onClickTheme = {theme ->
                startActivity(
                    ModelCourseListActivity.createIntentForTheme(
                        this,
                        theme,
                        "sanpo_portal_theme"
                    ))
            })
    }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    private fun setupRecyclerView() {
        // The grid has 6 spans, and the adapter picks each position's width: a span size of 6
        // fills a row, while 2 fits three items side by side.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 6).apply {
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
            }
        }
        // Reading adapter here is what first builds it, with all of its click callbacks.
        binding.recyclerView.adapter = adapter
    }

    private fun setupView() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBarWithOverflowIcon(binding.toolbar, iconTint = R.drawable.ic_more)

        // The analytics event is logged before the web page opens.
        binding.detailButton.setOnClickListener {
            firebaseTracker.logEvent("sanpo_detail_click")
            startActivity(WebViewActivity.createIntent(
                this,
                "https://r.trail-app.example/36013",)
            )
        }

        setupRecyclerView()
    }

    private fun subscribeUi() {
        // Each state emission toggles the progress bar and passes both lists to the adapter. The
        // observer is tied to this activity's lifecycle.
        viewModel.uiState.observe(this) {
            binding.progressBar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            adapter.update(this, it.recommendedModelCourses, it.modelCourseThemes)
        }

        viewModel.events.observe(this) { event ->
            when {
                event is SanpoPortalViewModel.ViewEvent.ErrorToast -> showErrorToast(event.throwable)
                event is SanpoPortalViewModel.ViewEvent.Finish -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseTracker.logScreenView("x_view_sanpo_portal")
        // The insets callback moves the toolbar down by the top inset so it sits below the status
        // bar.
        setContentView(binding.root, hasToolbar = true) { insets ->
            val layoutParams = (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.topMargin = insets.top
            binding.toolbar.layoutParams = layoutParams
        }
        // This must come after setContentView, because it reads the inflated binding.
        behavior = SanpoPortalBehavior(binding)
        changeStatusBarColor(black = true)

        setupView()
        subscribeUi()

        // load is called last, so its results reach observers that are already registered.
        viewModel.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow goes through the back dispatcher, so it acts the same as
            // the system back action.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

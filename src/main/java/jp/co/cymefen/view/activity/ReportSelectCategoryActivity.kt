/*
 * Loads the report categories from ReportUseCase and lists them. Tapping a category opens
 * ReportActivity with the type, the id and that category. onCreate builds progressController
 * before calling bindView and load, because load uses it straight away. When ReportActivity
 * returns RESULT_OK, this screen passes that result back to its caller and finishes. If loading
 * fails, it shows an error toast and closes instead of staying on an empty list.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.usecase.ReportUseCase
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.adapter.recyclerview.ReportSelectCategoryAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import resource.R

@AndroidEntryPoint
class ReportSelectCategoryActivity : Hilt_ReportSelectCategoryActivity() {
    companion object {
        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, id: Long): Intent {
            return Intent(context, ReportSelectCategoryActivity::class.java)
                .putExtra("type", reportType)
                .putExtra("id", id)
        }
    }

    private val binding by lazy { ListScreenBinding.inflate(layoutInflater) }

    @Inject
    lateinit var reportUseCase: ReportUseCase

    /**
     * This is assigned in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressController: ProgressBarController
    /**
     * The launcher forwards only RESULT_OK. If the user backs out of ReportActivity, this list
     * stays open to pick another reason.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @ReportPost.ContentType
    private val reportType: String by lazy { intent.getStringExtra("type") ?: "Activity" }
    private val reportId: Long by lazy { intent.getLongExtra("id", 0) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, binding.recyclerView)
        bindView()
        load()
    }

    private fun bindView() = with(binding) {
        toolbar.setTitle(R.string.select_report_reason)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The adapter callback receives the tapped ReportCategory, which is passed on as a
        // Serializable extra.
        val reportSelectCategoryAdapter = ReportSelectCategoryAdapter {
            launcher.launch(ReportActivity.createIntent(this@ReportSelectCategoryActivity, reportType, reportId, it))
        }
        // These set the list's texts for an empty result and for an error.
        binding.recyclerView.setEmptyTexts(R.string.empty_report_categories, R.string.error_report_categories)
        binding.recyclerView.rawRecyclerViewAdapter = reportSelectCategoryAdapter
    }

    private fun load() {
        progressController.showLoading()
        // A failed getReportCategories hides the loading indicator, toasts the error and finishes,
        // so the user returns to the memo screen.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            progressController.showContent()
            showErrorToast(this, e)
            finish()
        }
        lifecycleScope.launch(errorHandler) {
            val fetchedReportCategories = reportUseCase.getReportCategories()
            // The loading indicator is swapped for the list before the fetched categories are
            // handed to the list.
            progressController.showContent()
            binding.recyclerView.handleSuccess(fetchedReportCategories, false)
        }
    }
}

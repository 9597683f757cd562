/*
 * Lists report categories fetched from ReportUseCase. When one is tapped, it opens ReportActivity
 * with that category plus the report type and id passed in. onCreate must set the binding, build
 * the ProgressController from its views, attach the adapter and only then start loading. A
 * RESULT_OK from ReportActivity is passed up and closes this screen. A failed load shows a toast
 * and closes it too.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityReportSelectCategoryBinding
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.presentation.adapter.recyclerview.ReportSelectCategoryAdapter
import jp.co.cymefen.domain.usecase.ReportUseCase
import jp.co.cymefen.presentation.extension.showErrorToast
import jp.co.cymefen.presentation.view.ProgressController

@AndroidEntryPoint
class ReportSelectCategoryActivity : Hilt_ReportSelectCategoryActivity() {
    private lateinit var binding: ActivityReportSelectCategoryBinding
    @Inject
    lateinit var reportUseCase: ReportUseCase
    // Closes this screen as well once the report has been sent successfully
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    /**
     * Built in onCreate from views in the binding, so it exists only after setContentView.
     */
    private lateinit var progressController: ProgressController
    /**
     * Falls back to "Activity" and 0 when the extras are missing, as the memo screen does.
     */
    @ReportPost.ContentType
    private val reportType by lazy { intent.getStringExtra(KEY_REPORT_TYPE) ?: "Activity" }
    private val reportId by lazy { intent.getLongExtra(KEY_REPORT_ID, 0L) }

    private fun bindView() {
        binding.toolbar.setTitle(R.string.report_select_category_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Each tapped category starts ReportActivity through launcher, so its result reaches the
        // callback above.
        val adapter = ReportSelectCategoryAdapter { category ->
            launcher.launch(ReportActivity.createIntent(this, reportType, reportId, category))
        }
        binding.recyclerView.setEmptyTexts(R.string.report_select_category_empty, R.string.report_select_category_empty_message)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
    }

    /**
     * getCategories runs on the io scheduler and delivers on the main thread, where views may be
     * touched. The progress indicator is hidden on both outcomes. The subscription is kept in
     * disposables.
     */
    private fun load() {
        progressController.show()
        disposables.add(reportUseCase.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progressController.hide()
                binding.recyclerView.handleSuccess(it, false)
            }, {
                // Without categories nothing can be chosen, so the screen finishes without setting
                // a result. The memo screen's launcher then sees a result other than RESULT_OK and
                // stays open.
                progressController.hide()
                showErrorToast(it)
                finish()
            })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_select_category)
        // Must follow setContentView because it takes views from binding.
        progressController = ProgressController(binding.progressBar, binding.recyclerView)
        bindView()
        // Runs after bindView so the adapter is attached before handleSuccess receives the list.
        load()
    }

    companion object {
        private const val KEY_REPORT_TYPE = "type"
        private const val KEY_REPORT_ID = "id"

        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, id: Long): Intent {
            // putExtra returns the same Intent, so the calls chain. The keys match the ones the
            // lazy properties read.
            return Intent(context, ReportSelectCategoryActivity::class.java)
                .putExtra(KEY_REPORT_TYPE, reportType)
                .putExtra(KEY_REPORT_ID, id)
        }
    }
}

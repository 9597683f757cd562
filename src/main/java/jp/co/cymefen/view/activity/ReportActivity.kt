/*
 * Collects a free-text report about one item of content under a chosen category and posts it
 * through ReportUseCase. createIntent writes the type, id and category as extras, and the lazy
 * properties read them back on first use. The action button is enabled only while the text field
 * holds text. Tapping it shows progress and posts in lifecycleScope. On success it toasts, sets
 * RESULT_OK and finishes, which lets the screens that launched it close as well. On failure it
 * dismisses progress and shows an error toast, leaving the screen open so the user can retry.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchToolbarBinding2
import app.extension.requireSerializableExtra
import app.extension.showToastRes
import javax.inject.Inject
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.usecase.ReportUseCase
import jp.co.cymefen.view.listener.TextChangedWatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resource.R

@AndroidEntryPoint
class ReportActivity : Hilt_ReportActivity() {
    companion object {
        /**
         * The extra keys "type", "id" and "category" must stay in step with the keys the lazy
         * properties below read.
         */
        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, id: Long, reportCategory: ReportCategory): Intent {
            return Intent(context, ReportActivity::class.java)
                .putExtra("type", reportType)
                .putExtra("id", id)
                .putExtra("category", reportCategory)
        }
    }

    private val binding by lazy { SearchToolbarBinding2.inflate(layoutInflater) }

    @Inject
    lateinit var reportUseCase: ReportUseCase

    @ReportPost.ContentType
    private val reportType: String by lazy { intent.getStringExtra("type") ?: "Activity" }
    private val reportId: Long by lazy { intent.getLongExtra("id", 0) }
    /**
     * The cast throws if the extra is not a ReportCategory, and bindView first touches this
     * property during onCreate.
     */
    private val reportCategory: ReportCategory by lazy { intent.requireSerializableExtra("category") as ReportCategory }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
    }

    private fun bindView() = with(binding) {
        toolbar.setTitle(R.string.report)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        actionButton.setOnClickListener { postReport() }
        titleText.text = reportCategory.name
        // The hint wraps the label resource for the current content type, taken from
        // ReportPost.getTypeResId, in the report_component string.
        searchField.hint = getString(R.string.report_component, getString(ReportPost.getTypeResId(reportType)))
        // Any non-empty text enables sending, including text that is only whitespace.
        searchField.addTextChangedListener(TextChangedWatcher {
            actionButton.isEnabled = it.isNotEmpty()
        })
        subtitleText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this@ReportActivity, "https://help.example/hc/ja/articles/900000916386"))
        }
    }

    private fun postReport() {
        showProgress()
        val text = binding.searchField.text.toString()
        // This runs for exceptions thrown inside the launched coroutine, such as a failing
        // postReport; dismissing progress keeps the screen usable for another try.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            dismissProgress()
            this.showToastRes(R.string.report_error)
        }
        lifecycleScope.launch(errorHandler) {
            reportUseCase.postReport(reportType, reportId, text, reportCategory)
            dismissProgress()
            this@ReportActivity.showToastRes(R.string.posted)
            // RESULT_OK is passed back through the category screen and the memo screen, and each
            // of them finishes on receiving it.
            setResult(RESULT_OK)
            finish()
        }
    }
}

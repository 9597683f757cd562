/*
 * Shows the memo step of the report flow. The Next button passes the report type and id from the
 * launching Intent on to the category selection screen. When that screen returns RESULT_OK, this
 * one also returns RESULT_OK and closes, so the chain of screens closes together.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityReportMemoBinding
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.usecase.ReportUseCase

@AndroidEntryPoint
class ReportMemoActivity : Hilt_ReportMemoActivity() {
    private lateinit var binding: ActivityReportMemoBinding

    @Inject
    lateinit var reportUseCase: ReportUseCase

    // Closes this screen as well once the rest of the report flow has finished successfully
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Read from the launching Intent on first use, which happens after onCreate. A missing type
     * falls back to "Activity" and a missing id to 0, so absent extras never stop the screen.
     */
    @ReportPost.ContentType
    private val reportType by lazy { intent.getStringExtra(KEY_REPORT_TYPE) ?: "Activity" }
    private val reportId by lazy { intent.getLongExtra(KEY_REPORT_ID, 0L) }

    /**
     * Needs binding to be set, so it must run after setContentView. The back arrow goes through
     * the back dispatcher rather than calling finish, so registered back callbacks still apply.
     */
    private fun bindView() {
        binding.toolbar.setTitle(R.string.report_memo_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.nextButton.setOnClickListener {
            // Forwards the same type and id unchanged, and the result comes back through launcher.
            launcher.launch(ReportSelectCategoryActivity.createIntent(this, reportType, reportId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_memo)
        bindView()
    }

    companion object {
        /**
         * The lazy properties read these same keys, so createIntent and the readers must stay in
         * sync.
         */
        private const val KEY_REPORT_TYPE = "type"
        private const val KEY_REPORT_ID = "id"

        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, id: Long): Intent {
            return Intent(context, ReportMemoActivity::class.java).apply {
                putExtra(KEY_REPORT_TYPE, reportType)
                putExtra(KEY_REPORT_ID, id)
            }
        }
    }
}

/*
 * Starts the report flow for one item of content. Its button launches ReportSelectCategoryActivity
 * with the same type and id. When that screen returns RESULT_OK, this screen also sets RESULT_OK
 * and finishes, so a successful report closes the whole chain. If the extras are absent, the type
 * defaults to "Activity" and the id to 0.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityFormBinding
import jp.co.cymefen.domain.entity.request.ReportPost
import resource.R

@AndroidEntryPoint
class ReportMemoActivity : Hilt_ReportMemoActivity() {
    companion object {
        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, id: Long): Intent {
            return Intent(context, ReportMemoActivity::class.java)
                .putExtra("type", reportType)
                .putExtra("id", id)
        }
    }

    private val binding by lazy { ActivityFormBinding.inflate(layoutInflater) }
    /**
     * The launcher is registered during construction, before the activity starts, as the result
     * API requires. Any other result code, such as the user backing out, leaves this screen open.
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
        bindView()
    }

    private fun bindView() = with(binding) {
        toolbar.setTitle(R.string.report)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        button.setOnClickListener { launcher.launch(ReportSelectCategoryActivity.createIntent(this@ReportMemoActivity, reportType, reportId)) }
    }
}

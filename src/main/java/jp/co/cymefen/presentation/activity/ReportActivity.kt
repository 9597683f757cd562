/*
 * Lets the user write a free-text report about one item and send it under a given category. The
 * content type, item id and category come from the launching intent and are read lazily. The send
 * button D is enabled only while the text field has content. A successful send returns RESULT_OK
 * and closes the screen, while a failure keeps the screen open so the text can be sent again.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2 as Layouts
import N5.N_2 as Strings

import R5.X2_2 as ActivityReportBinding

import K5.a_2 as Schedulers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.g_2 as DataBindingUtil

import d6.e as getEntityExtra
import d6.e as showToast

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.usecase.i0_2 as ReportUseCase
import jp.co.cymefen.presentation.listener.TextChangedWatcher

import o5.b_2 as AndroidSchedulers

@AndroidEntryPoint
class ReportActivity : Hilt_ReportActivity() {

    @Inject
    lateinit var reportUseCase: ReportUseCase

    @ReportPost.ContentType
    private val reportType: String by lazy { intent.getStringExtra(TYPE) ?: "Activity" }
    /**
     * If the extra is missing, the id defaults to 0, and that 0 is sent as is.
     */
    private val reportId: Long by lazy { intent.getLongExtra(ID, 0L) }
    private val reportCategory: ReportCategory by lazy { intent.getEntityExtra(CATEGORY) }

    private lateinit var binding: ActivityReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.j(this, Layouts.b1)

        bindView()
    }

    private fun bindView() {
        binding.G.setTitle(Strings.Li)
        binding.G.setNavigationOnClickListener { onBackPressedDispatcher.k() }
        binding.D.setOnClickListener { postReport() }
        binding.E.text = reportCategory.name
        // The hint embeds the label for the content type, so each type shows different hint text.
        binding.C.hint = getString(Strings.Ji, getString(ReportPost.getTypeResId(reportType)))
        // D follows the field, so it is disabled again when the text is cleared. Whitespace alone
        // still counts as content.
        binding.C.addTextChangedListener(TextChangedWatcher {
            binding.D.isEnabled = it.isNotEmpty()
        })
        binding.F.setOnClickListener {
            val url = "https://help.example/hc/ja/articles/900000916386"
            startActivity(WebViewActivity.createIntent(this, url))
        }
    }

    private fun postReport() {
        showProgress()
        val reportText = binding.C.text.toString()
        // Sends the type, id, text and category together. Progress is dismissed on both outcomes.
        disposables.a(reportUseCase.b(reportType, reportId, reportText, reportCategory)
                .m0(Schedulers.c())
                .X(AndroidSchedulers.e())
                .j0({
                    dismissProgress()
                    showToast(Strings.Mi)
                    // RESULT_OK is set only on success. Leaving by back navigation gives the
                    // caller the default result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    dismissProgress()
                    // On failure the screen and the typed text stay, so D can be pressed again to
                    // retry.
                    showToast(Strings.Ki)
                }))
    }

    companion object {
        private const val TYPE = "type"
        private const val ID = "id"
        private const val CATEGORY = "category"

        fun createIntent(context: Context, @ReportPost.ContentType reportType: String, reportId: Long, reportCategory: ReportCategory): Intent {
            return Intent(context, ReportActivity::class.java)
                    .putExtra(TYPE, reportType)
                    .putExtra(ID, reportId)
                    .putExtra(CATEGORY, reportCategory)
        }
    }
}

/*
 * Shows the thank-you screen after a user supports a project, then lets them share it and post one
 * comment. All launch data comes from the intent extras written by createIntent and is read
 * lazily. onCreate binds the static views and then starts a background fetch of the project, which
 * fills in the supported-count label when it returns. Posting a comment and loading the project
 * both run in lifecycleScope, so they are cancelled when the activity is destroyed. Both also
 * publish an event on the shared EventBus.
 */
package jp.co.cymefen.view.activity

import share.ShareTextHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AppAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.CollapsingDetailBinding
import app.view.addAfterTextChangedListener
import app.view.ImageLoader
import bus.EventBus
import event.SupportCommentPostedEvent
import event.SupportProjectLoadedEvent
import javax.inject.Inject
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.presenter.SupportCompleteBehavior
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SupportCompleteActivity : Hilt_SupportCompleteActivity() {

    /**
     * Hilt fills this field and userUseCase during super.onCreate, so they must not be touched
     * before that call.
     */
    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding: CollapsingDetailBinding by lazy { CollapsingDetailBinding.inflate(layoutInflater) }
    /**
     * The extra keys read here must match the ones written in createIntent.
     */
    private val project by lazy { intent.requireSerializableExtra<SupportProject>("project") }
    /**
     * The value is read as Number before toInt, so any numeric serializable extra works, not only
     * the Int that createIntent stores.
     */
    private val amount by lazy { intent.requireSerializableExtra<Number>(KEY_AMOUNT).toInt() }
    private val isDomo by lazy { intent.requireSerializableExtra<Boolean>(KEY_IS_DOMO) }
    /**
     * A missing "from" extra becomes an empty string for analytics.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }
    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }

    /**
     * Created in bindView and only kept as a reference after that.
     */
    private var behavior: SupportCompleteBehavior? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inset callback moves the toolbar down by the top inset, so it sits below the status
        // bar.
        setContentView(binding.root, true) { insets ->
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.top
            binding.toolbar.layoutParams = layoutParams
        }
        // bindView runs before load, so the fetched project's label is set only after the static
        // bindings are in place.
        firebaseTracker.logItemEvent("x_view_support_complete", project.id, from)
        changeStatusBarColor(true)
        bindView()
        load(project.id)
    }

    private fun bindView() {
        behavior = SupportCompleteBehavior(binding, project)
        binding.toolbar.setNavigationIcon(DrawableIds.ic_close)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.secondaryButton.setOnClickListener { finish() }
        binding.actionButton.setOnClickListener { showCommentDialog() }
        binding.labelText6.text = project.appreciationMessage
        binding.labelText2.text = getString(ResourceIds.support_complete_official_message, project.official?.name ?: "")
        ImageLoader.loadUserAvatar(binding.imageUser, project.official)
        ImageLoader.loadUserAvatar(binding.imageUserShare, project.official)
        binding.labelText7.text = project.official?.name ?: ""
        binding.labelText8.text = project.official?.name ?: ""
        binding.labelText4.text = project.title
        // For example, with amount 1500 and isDomo true, the count formatted by DisplayFormatter
        // goes into domo_amount, and that string fills support_complete_amount. When isDomo is
        // false, support_amount_format is used instead.
        binding.labelText5.text = getString(ResourceIds.support_complete_amount, if (isDomo) getString(ResourceIds.domo_amount, DisplayFormatter.formatCount(amount)) else getString(ResourceIds.support_amount_format, DisplayFormatter.formatCount(amount)))
        watchComment()
        bindShareView()

    }

    private fun bindShareView() {
        // The text is built once and used by both the X and the generic share buttons.
        val shareText = ShareTextHelper.createShareText(project, this, true)
        val messageForOthers = getString(ResourceIds.support_complete_share_message)
        // The install check runs only once, at bind time. Installing or removing the app while
        // this screen is open does not change the icon or the click behaviour.
        val isTwitterInstalled: Boolean = ShareHelper.isTwitterInstalled(this)
        binding.overlayImage.setImageResource(if (isTwitterInstalled) DrawableIds.ic_share_x else DrawableIds.ic_share_x_disabled)
        binding.overlayImage.setOnClickListener {
            if (isTwitterInstalled) {
                firebaseTracker.logShare("support_project", FROM, "x", project.id)
                ShareHelper.shareToTwitter(this, shareText, null)
            } else {
                this.showFormattedToast(ResourceIds.x_not_installed, 0)
            }
        }
        val isFacebookInstalled: Boolean = ShareHelper.isFacebookInstalled(this)
        binding.iconImage.setImageResource(if (isFacebookInstalled) DrawableIds.ic_share_facebook else DrawableIds.ic_share_facebook_disabled)
        binding.iconImage.setOnClickListener {
            if (isFacebookInstalled) {
                firebaseTracker.logShare("support_project", FROM, "facebook", project.id)
                val shareUrl = "https://share.example/support-projects/" + project.id
                ShareHelper.shareLinkToFacebook(this, messageForOthers, shareUrl)
            } else {
                this.showFormattedToast(ResourceIds.facebook_not_installed, 0)
            }
        }
        binding.badgeImage.setOnClickListener {
            firebaseTracker.logShare("support_project", FROM, "other", project.id)
            ShareHelper.shareText(this, shareText)
        }
    }

    private fun showCommentDialog() {
        val dialog = RidgeDialog(this)
        dialog.icon(DrawableIds.ic_support_comment)
        dialog.title(ResourceIds.support_comment_dialog_title)
        dialog.message(ResourceIds.support_comment_dialog_message)
        dialog.negativeButton(ResourceIds.cancel)
        // keepOpen keeps the dialog on screen after a tap. The post goes ahead only when
        // actionButton is enabled, which watchComment ties to non-empty input.
        dialog.positiveButton(ResourceIds.support_comment_dialog_post, keepOpen = true) {
            if (binding.actionButton.isEnabled) {
                comment()
            }
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun comment() {
        val text = binding.editTextComment.text.toString()
        // Empty input returns before the button is disabled, so no request is sent and the UI is
        // left unchanged.
        if (text.length == 0) {
            return
        }
        binding.actionButton.isEnabled = false
        showProgress()

        // On failure, this handler hides the progress, shows the error and re-enables the button
        // so the user can retry. On success the button stays disabled.
        lifecycleScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                hideProgress()
                showErrorToast(exception)
                binding.actionButton.isEnabled = true
            }
        }) {
            // Suspends until the server accepts the comment. The lines below run only on success.
            val comment = domoUseCase.postSupportProjectComment(project.id, text)
            hideProgress()
            // The event is posted before the confirmation dialog, so other subscribers hear about
            // the new comment straight away.
            EventBus.getInstance().post(SupportCommentPostedEvent())
            AlertDialogHelper.showDialog(this@SupportCompleteActivity, getString(ResourceIds.support_comment_posted))
            binding.textCommentSent.text = comment.comment
            binding.textCommentSent.visibility = View.VISIBLE
            binding.editTextComment.visibility = View.GONE
            // The button is left disabled here, so later taps on the dialog's post button do
            // nothing and a second comment cannot be sent.
            binding.actionButton.text = getString(ResourceIds.support_comment_sent)
        }
    }

    private fun load(projectId: Long) {
        // If the fetch fails, the error goes to LoggingExceptionHandler and nothing is shown to
        // the user. labelText1 keeps its previous text.
        lifecycleScope.launch(LoggingExceptionHandler()) {
            val proj: SupportProject = domoUseCase.getSupportProject(projectId)
            EventBus.getInstance().post(SupportProjectLoadedEvent(proj))
            // The supported count and total amount are wrapped in bold tags and split by a line
            // break, then the template is parsed as HTML.
            binding.labelText1.text = HtmlCompat.fromHtml(
                getString(ResourceIds.support_supported_count_format, "<b>${ proj.supportedCountText()}</b>", "<br />", "<b>${ proj.totalSupportedAmountText()}</b>"),
                63
            )
        }

    }

    private fun watchComment() {
        binding.editTextComment.addAfterTextChangedListener {
            // The button is enabled only when the text is non-null and non-empty. A null Editable
            // counts as empty.
            binding.actionButton.isEnabled = !(binding.editTextComment.text?.isNullOrEmpty() ?: true)
        }
    }

    companion object {
        private const val KEY_AMOUNT = "amount"
        private const val KEY_IS_DOMO = "is_domo"
        private const val FROM = "support_project_complete"
        /**
         * Builds the launch intent that the lazy properties above read back. amount is stored as
         * Int, and isDomo chooses which amount wording is shown.
         */
        fun createIntent(activity: Activity, project: SupportProject, amount: Int, isDomo: Boolean, from: String): Intent {
            val intent = Intent(activity, SupportCompleteActivity::class.java)
            intent.putExtra("project", project)
            intent.putExtra(KEY_AMOUNT, amount)
            intent.putExtra(KEY_IS_DOMO, isDomo)
            intent.putExtra("from", from)
            return intent
        }
    }
}

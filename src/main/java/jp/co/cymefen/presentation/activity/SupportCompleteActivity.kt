/*
 * Shows the confirmation screen after a support project payment: thanks and official messages, the
 * amount paid in domo or yen, and share buttons. Everything it shows comes from the
 * SupportProject, amount, domo flag and source string read lazily from the launching Intent that
 * createIntent builds. onCreate binds the layout first, then fills the static views in bindView,
 * then calls load to fetch the latest project and fill the supported-count text. The comment
 * button opens a confirmation dialog, and comment() posts the text; sent comments and loaded
 * projects are also announced on the EventBus.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.analytics.AnalyticsTracker
import jp.co.cymefen.bus.EventBus
import jp.co.cymefen.bus.event.CommentSentEvent
import jp.co.cymefen.bus.event.SupportProjectLoadedEvent
import jp.co.cymefen.databinding.ActivitySupportCompleteBinding
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.extension.ImageLoader
import jp.co.cymefen.presentation.extension.IntentUtils
import jp.co.cymefen.presentation.extension.MessageUtils
import jp.co.cymefen.presentation.extension.TextWatchers
import jp.co.cymefen.presentation.presenter.SupportCompleteBehavior
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.PriceFormatter
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.util.ToastHelper

@AndroidEntryPoint
class SupportCompleteActivity : Hilt_SupportCompleteActivity() {

    // region Companion Object
    companion object {
        private const val KEY_AMOUNT = "amount"
        private const val KEY_IS_DOMO = "is_domo"
        private const val FROM = "support_project_complete"

        /**
         * Builds the launch Intent; the literal keys "project" and "from" and the two constants
         * must match what the lazy properties below read, or those reads fail or fall back.
         */
        fun createIntent(activity: Activity, project: SupportProject, amount: Int, isDomo: Boolean, from: String): Intent {
            return Intent(activity, SupportCompleteActivity::class.java).apply {
                putExtra("project", project)
                putExtra(KEY_AMOUNT, amount)
                putExtra(KEY_IS_DOMO, isDomo)
                putExtra("from", from)
            }
        }
    }
    // endregion

    // region Field
    private lateinit var binding: ActivitySupportCompleteBinding
    private var behavior: SupportCompleteBehavior? = null
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * Each extra is read on first access; the casts throw if an extra is missing or of another
     * type, so every launch must go through createIntent or supply the same four extras.
     */
    private val project: SupportProject by lazy { IntentUtils.getExtra(intent, "project") as SupportProject }
    private val amount: Int by lazy { IntentUtils.getExtra(intent, KEY_AMOUNT) as Int }
    private val isDomo: Boolean by lazy { IntentUtils.getExtra(intent, KEY_IS_DOMO) as Boolean }
    /**
     * Falls back to an empty string, so analytics still gets a value when no source was passed.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    // endregion
// region Override Method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ここからバインド処理
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support_complete)
        // First access to project happens here, so a bad Intent fails at this point, before any
        // view is filled.
        AnalyticsTracker.get(this).logView("x_view_support_complete", project.id, from)
        // The callback copies the top of the value it receives into the toolbar's top margin,
        // pushing the toolbar below that offset once the layout goes full screen.
        activateFullScreen(binding.root) {
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = it.top
            binding.toolbar.layoutParams = layoutParams
        }
        changeStatusBarColor(true)
        bindView()
        load(project.id)
    }

// endregion

// region Private Method

    // region View
    private fun bindView() {
        // Kept as a field; it is built from the same binding and project as the views filled
        // below.
        behavior = SupportCompleteBehavior(binding, project)

        // Toolbar
        binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Button
        binding.buttonClose.setOnClickListener { finish() }
        binding.buttonComment.setOnClickListener { showCommentDialog() }

        // Text
        binding.textAppreciationMessage.text = project.appreciationMessage
        // Missing official gives an empty name inside the message rather than the text "null"; the
        // same fallback is used for both name labels below.
        binding.textOfficialMessage.text = getString(R.string.support_complete_message_from, project.official?.name ?: "")

        // User
        ImageLoader.loadUser(binding.imageUser, project.official)
        ImageLoader.loadUser(binding.imageUserShare, project.official)
        binding.textUserName.text = project.official?.name ?: ""
        binding.textUserNameShare.text = project.official?.name ?: ""
        binding.textProjectTitle.text = project.title
        // The currency depends on isDomo: with isDomo true the formatted amount goes through
        // domo_amount_format, otherwise through yen_amount_format, and the result fills
        // support_complete_amount.
        binding.textAmount.text = getString(R.string.support_complete_amount, if (isDomo) getString(R.string.domo_amount_format, PriceFormatter.format(amount)) else getString(R.string.yen_amount_format, PriceFormatter.format(amount)))

        // その他
        watchComment()
        // Runs last in bindView, after the text and the comment watcher are set.
        bindShareView()
    }

    /**
     * Whether each app is installed is checked once, when this runs; the icon and the click
     * handler both use that same result, so an app installed later while this screen is open still
     * shows as disabled.
     */
    private fun bindShareView() {
        val shareText: String = project.getShareText(this, true)
        val shareTitle: String = getString(R.string.support_share_hashtag)

        // Twitter
        val isInstalledTwitter: Boolean = ShareHelper.isTwitterInstalled(this)
        binding.imageTwitter.setImageResource(if (isInstalledTwitter) R.drawable.ic_share_twitter else R.drawable.ic_share_twitter_disabled)
        binding.imageTwitter.setOnClickListener {
            if (isInstalledTwitter) {
                // Logs the fixed FROM source, not the from extra that was passed in createIntent.
                AnalyticsTracker.get(this).logShare("support_project", FROM, "twitter", project.id)
                ShareHelper.shareToTwitter(this, shareText, null)
            } else {
                MessageUtils.showMessage(this, R.string.twitter_not_installed, Toast.LENGTH_SHORT)
            }
        }

        // Facebook
        val isInstalledFacebook: Boolean = ShareHelper.isFacebookInstalled(this)
        binding.imageFacebook.setImageResource(if (isInstalledFacebook) R.drawable.ic_share_facebook else R.drawable.ic_share_facebook_disabled)
        binding.imageFacebook.setOnClickListener {
            if (isInstalledFacebook) {
                AnalyticsTracker.get(this).logShare("support_project", FROM, "facebook", project.id)
                // Facebook is given the hashtag title and a project page address built from
                // project.id, not shareText.
                ShareHelper.shareToFacebook(this, shareTitle, "https://app.example/support-projects/${project.id}")
            } else {
                MessageUtils.showMessage(this, R.string.facebook_not_installed, Toast.LENGTH_SHORT)
            }
        }

        // Other
        binding.buttonShareOther.setOnClickListener {
            AnalyticsTracker.get(this).logShare("support_project", FROM, "other", project.id)
            ShareHelper.shareToOther(this, shareText)
        }
    }

    // endregion
// region API
    private fun load(supportProjectId: Long) {
        // The subscription is added to disposables; work runs on the io scheduler and results are
        // handled on the main thread, where the views are touched.
        disposables.add(
            domoUseCase.getSupportProject(supportProjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Posted before the view update, so other listeners get the fresh project
                        // even if this screen only shows counts.
                        EventBus.get().post(SupportProjectLoadedEvent(it))

                        // Both values are wrapped in bold tags and split by a line break, then
                        // parsed as HTML. On error nothing is done, so this text keeps whatever
                        // the layout set.
                        binding.textSupportedCount.text = HtmlCompat.fromHtml(
                            getString(
                                R.string.support_supported_count_format,
                                "<b>${it.supportedCountText()}</b>",
                                "<br />",
                                "<b>${it.totalSupportedAmountText()}</b>",
                            ), HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    },
                    {
                        // pass
                    }
                )
        )
    }

    private fun comment() {
        val comment: String = binding.editTextComment.text.toString()
        // Only a zero-length string stops here; text made only of spaces is still posted.
        if (comment.isEmpty()) return
        // Disabled before the request so that repeated taps cannot post the same comment twice
        // while it is running.
        binding.buttonComment.isEnabled = false
        showProgress()

        disposables.add(
            domoUseCase.postSupportProjectComment(project.id, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        hideProgress()
                        EventBus.get().post(CommentSentEvent())
                        ToastHelper.showToast(this, getString(R.string.support_comment_sent))
                        // Shows the comment as returned by the server, then hides the input. The
                        // button is left disabled with its new label, so only one comment can be
                        // sent from this screen.
                        binding.textCommentSent.text = it.comment
                        binding.textCommentSent.visibility = View.VISIBLE
                        binding.editTextComment.visibility = View.GONE
                        binding.buttonComment.text = getString(R.string.support_comment_sent_button)
                    },
                    {
                        hideProgress()
                        MessageUtils.showError(this, it)
                        // Only the error path turns the button back on, so the user can try again
                        // with the same text.
                        binding.buttonComment.isEnabled = true
                    }
                )
        )
    }

    // endregion

// region Dialog
    private fun showCommentDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_comment)
            title(R.string.support_comment_dialog_title)
            message(R.string.support_comment_dialog_message)
            negativeButton(R.string.cancel)
            // The dialog only starts the post; comment() checks the text again, because the field
            // can change while the dialog is open.
            positiveButton(R.string.support_comment_dialog_send, null, false) { comment() }
            show()
        }
    }

    // endregion
// region Util
    private fun watchComment() {
        TextWatchers.onChanged(binding.editTextComment) {
            // Tracks every edit, so the button is enabled only while the field holds at least one
            // character.
            binding.buttonComment.isEnabled = !binding.editTextComment.text.isNullOrEmpty()
        }
    }

// endregion

// endregion

}

/*
 * Footer for an activity detail screen with a bookmark button, comment entry points, share, and a
 * domo button that works by tap or long press, with its count text and balloon. bind must run
 * first: it stores the host Activity, disposables, DomoSendManager and user id in fields and wires
 * every click listener. update then stores a copy of the domain Activity for the listeners and
 * renders counts and button states. The host forwards event-bus objects to onSubscribeEventBus,
 * which changes the stored copy, and calls onStop to flush pending one-tap domos.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DomoDialogBinding
import event.DomoEvent
import event.PointProvidedEvent
import app.format.share
import app.res.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import kotlinx.coroutines.CoroutineScope
import app.view.setDebouncedClickListener
import app.extension.startActivityWithTransition

class ActivityDetailFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = DomoDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until update is called; each listener checks it and does nothing while it is null.
     */
    private var activity: Activity? = null
    private var myUserId = 0L
    private lateinit var disposables: CompositeDisposable
    private lateinit var appActivity: android.app.Activity

    private lateinit var domoSendManager: DomoSendManager

    /**
     * False while activity or its user is null, because a null id never equals the Long myUserId.
     */
    private val isMe: Boolean
        get() = activity?.user?.id == myUserId

    /**
     * Reads the argument, not the stored copy, and sets the comment-count text, the bookmark
     * selection, the comment icon and the domo button. The disabled comment drawable is shown when
     * comments are not allowed.
     */
    private fun render(activity: Activity, isBookmarked: Boolean) {
        binding.messageText.text = appActivity.getString(R.string.activity_guest_comment_count_mark, activity.commentCount)

        binding.primaryButton.isSelected = isBookmarked
        binding.secondaryButton.setIconResource(if (activity.allowComment) R.drawable.ic_comment_outline else R.drawable.ic_comment_disabled)
        DomoSendManager.renderDomoButtonAndCountText(appActivity,
                binding.actionButton,
                binding.hintText,
                activity.clapUuCount,
                activity.isPointProvided,
                isMe,
                false,
                true)
    }

    fun bind(
            appActivity: android.app.Activity,
            disposables: CompositeDisposable,
            coroutineScope: CoroutineScope,
            domoSendManager: DomoSendManager,
            myUserId: Long,
            onBookmarkClick: () -> Unit
    ) {
        this.appActivity = appActivity
        this.disposables = disposables
        this.domoSendManager = domoSendManager
        this.myUserId = myUserId

        binding.primaryButton.setDebouncedClickListener { onBookmarkClick.invoke() }
        // The two comment entry points differ only in the extra true argument passed to
        // ReactionCommentActivity.createIntent.
        binding.secondaryButton.setOnClickListener { this.activity?.let { appActivity.startActivity(ReactionCommentActivity.createIntent(appActivity, it, true)) } }
        binding.messageText.setOnClickListener { this.activity?.let { appActivity.startActivity(ReactionCommentActivity.createIntent(appActivity, it)) } }

        binding.confirmButton.setOnClickListener { this.activity?.let { it.share(appActivity, isMe, "activity", "activity_detail") } }

        binding.actionButton.setOnClickListener { this.activity?.let {
            // it.user!! throws if the stored activity has no user.
            domoSendManager.onOneTapDomoClick(coroutineScope, appActivity, it, it.user!!, binding.actionButton, binding.balloonView, binding.hintText, true) { intent -> appActivity.startActivityWithTransition(intent) }
        } }
        binding.actionButton.setOnLongClickListener {
            this.activity?.let {
                domoSendManager.onTenKeyDomoClick(DomoSendManager.getFirebaseLogParameterFrom(appActivity), coroutineScope, appActivity, it, it.user!!, binding.actionButton, binding.hintText, true) { intent -> appActivity.startActivityWithTransition(intent) }
            }
            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }
        // Cancels the one-tap domo through DomoSendManager, using the stored activity and the
        // value the balloon passes to this callback.
        binding.balloonView.onClickCancel = {
            this.activity?.let { activity ->
                domoSendManager.onOneTapDomoCancelClick(DomoSendManager.getFirebaseLogParameterFrom(appActivity),
                        activity, it, binding.actionButton, binding.hintText, false, true)
            }
        }
        binding.hintText.setOnClickListener {
            this.activity?.let {
                AppAnalytics.getInstance(appActivity).logDomoCountOpen(it.id, DomoSendManager.getFirebaseLogParameterCategory(it), DomoSendManager.getFirebaseLogParameterFrom(appActivity))
                appActivity.startActivity(ReactionDomoActivity.createIntent(appActivity, it))
            }
        }
    }

    /**
     * Sends any queued one-tap domos right away and hides the balloon; calling this before bind
     * throws, since domoSendManager is lateinit.
     */
    fun onStop() {
        domoSendManager.submitOneTapDomoQueueImmediately()
        binding.balloonView.hide()
    }

    fun onSubscribeEventBus(any: Any?) {
        // Events that arrive before update are dropped.
        val activity = this.activity ?: return

        when (any) {
            is DomoEvent -> {
                // Every DomoEvent is passed to revertToBefore together with its target and the
                // button and count views.
                domoSendManager.revertToBefore(activity, any.target, binding.actionButton, binding.hintText, false, true)
            }
            is PointProvidedEvent -> {
                if (any.isSameContent(activity)) {
                    // The old flag is read before turnOnPointProvidedStatus so that the domo
                    // button is re-rendered only on the change from not provided to provided; a
                    // repeated event changes nothing visible.
                    val pointProvidedBefore = activity.isPointProvided
                    activity.isPointProvidedBefore = true
                    activity.turnOnPointProvidedStatus()
                    if (!pointProvidedBefore) {
                        DomoSendManager.renderDomoButtonAndCountText(appActivity,
                                binding.actionButton,
                                binding.hintText,
                                activity.clapUuCount,
                                activity.isPointProvided,
                                isMe,
                                false,
                                true)
                    }
                } else {
                    // An event for other content instead marks the matching images of this
                    // activity; images are only changed in place and nothing is re-rendered.
                    val images = activity.images
                    if (!images.isNullOrEmpty() && any.content is Image) {
                        for (image in images) {
                            if (any.isSameContent(image)) {
                                image.isPointProvidedBefore = true
                                image.turnOnPointProvidedStatus()
                            }
                        }
                    }
                }
            }
        }
    }

    fun update(activity: Activity, isBookmarked: Boolean) {
        // Listeners and onSubscribeEventBus work on the object returned by copy(), while render
        // uses the argument itself.
        this.activity = activity.copy()
        render(activity, isBookmarked)
    }
}

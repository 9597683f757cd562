/*
 * Footer for an activity detail screen that shows the comment count, bookmark state, comment icon
 * and the domo button with its count. bind must run first, because it sets the lateinit host,
 * disposables and DomoSendManager that every handler and render use. update then stores the
 * current Activity, and the click handlers read it at click time, doing nothing while it is null.
 * onSubscribeEventBus changes the stored activity's point flags in response to domo events, and
 * onStop flushes queued one-tap domos.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.ActivityDetailFooterBinding
import W5.ShareUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import d6.openActivity
import d6.setClickListener
import e6.EventTracker
import i6.DomoPointEvent
import i6.DomoRevertEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.presentation.activity.ActivityShareActivity
import jp.co.cymefen.presentation.activity.ReactionCommentActivity
import jp.co.cymefen.presentation.activity.ReactionDomoActivity
import q5.CompositeDisposable

class ActivityDetailFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Host activity used for strings, intents and logging; reading it before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appActivity: android.app.Activity
    private val binding: ActivityDetailFooterBinding
    private lateinit var disposables: CompositeDisposable
    private lateinit var domoSendManager: DomoSendManager
    /**
     * Stays 0 until bind; isMe compares the activity owner's id against it.
     */
    private var myUserId: Long = 0
    /**
     * Null until update; every click handler returns early while it is null.
     */
    private var activity: Activity? = null

    /**
     * False when there is no activity or its user is null; for example, myUserId 5 and owner id 5
     * give true.
     */
    private val isMe: Boolean
        get() = activity?.let { myUserId == it.user?.id } ?: false

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_detail_footer, this, true)
    }

    /**
     * Reads appActivity, so calling update before bind fails. The domo button is always drawn with
     * hasOthersPost false and shouldBeDisabled true.
     */
    private fun render(activity: Activity, selected: Boolean) {
        binding.textCommentCount.text = appActivity.getString(R.string.comment_count, activity.commentCount)
        binding.bookmarkButton.isSelected = selected
        binding.buttonComment.setIconResource(if (activity.allowComment) R.drawable.ic_comment_enabled else R.drawable.ic_comment_disabled)
        DomoSendManager.renderDomoButtonAndCountText(appActivity, binding.imageDomo, binding.textDomoAmount, activity.clapUuCount, activity.isPointProvided, isMe, hasOthersPost = false, shouldBeDisabled = true)
    }

    private fun share() {
        val activity = this.activity ?: return

        // The owner gets the full share screen in SHARE mode, while anyone else only logs a share
        // event and sends plain text through the system share.
        if (isMe) {
            appActivity.openActivity(ActivityShareActivity.createIntent(appActivity, activity, ActivityShareActivity.Mode.SHARE, "activity_detail"))
        } else {
            EventTracker.get(appActivity).logShare("activity", "activity_detail", id = activity.id, isMine = false)
            ShareUtils.shareText(appActivity, activity.getShareText(appActivity))
        }
    }

    /**
     * Wires all listeners once; because they read this.activity when clicked, later update calls
     * take effect without rebinding.
     */
    fun bind(appActivity: android.app.Activity, disposables: CompositeDisposable, domoSendManager: DomoSendManager, myUserId: Long, onBookmarkClick: () -> Unit) {
        this.appActivity = appActivity
        this.disposables = disposables
        this.domoSendManager = domoSendManager
        this.myUserId = myUserId

        binding.bookmarkButton.setClickListener( { onBookmarkClick() })

        // The comment button passes true as the extra argument, but tapping the count text opens
        // the same screen without it.
        binding.buttonComment.setOnClickListener { activity?.let { appActivity.startActivity(ReactionCommentActivity.createIntent(appActivity, it, true)) } }
        binding.textCommentCount.setOnClickListener { activity?.let { appActivity.startActivity(ReactionCommentActivity.createIntent(appActivity, it)) } }
        binding.iconShare.setOnClickListener { share() }

        binding.imageDomo.setOnClickListener {
            val activityNotNull = activity ?: return@setOnClickListener
            // user!! throws if the activity has no user.
            domoSendManager.onClickOneTapDomo(disposables, appActivity, activityNotNull, activityNotNull.user!!, binding.imageDomo, binding.waveAnimationView, binding.textDomoAmount, true) { intent -> appActivity.openActivity(intent) }
        }

        // Returning true consumes the long press, so the one-tap click listener does not also
        // fire.
        binding.imageDomo.setOnLongClickListener {
            activity?.let {
                val from = DomoSendManager.getFirebaseLogParameterFrom(appActivity)
                domoSendManager.onClickTenKeyDomo(from, disposables, appActivity, it, it.user!!, binding.imageDomo, binding.textDomoAmount, true, { appActivity.openActivity(it) })
            }
            true
        }

        // The wave view reports a count when the user cancels, and that count is handed on to undo
        // the pending one-tap domos.
        binding.waveAnimationView.setOnClickCancel { count -> activity?.let { domoSendManager.onClickOneTapDomoCancel(DomoSendManager.getFirebaseLogParameterFrom(appActivity), it, count, binding.imageDomo, binding.textDomoAmount, shouldBeDisabled = true) } }

        binding.textDomoAmount.setOnClickListener {
            val activityNotNull = activity ?: return@setOnClickListener
            EventTracker.get(appActivity).logDomo(activityNotNull.id, DomoSendManager.getFirebaseLogParameterCategory(activityNotNull), DomoSendManager.getFirebaseLogParameterFrom(appActivity))
            appActivity.startActivity(ReactionDomoActivity.createIntent(appActivity, activityNotNull))
        }
    }

    /**
     * Meant for the host's onStop; sends any queued one-tap domos at once rather than leaving them
     * pending, then hides the wave animation.
     */
    fun onStop() {
        domoSendManager.submitOneTapDomoQueueImmediately()
        binding.waveAnimationView.hide()
    }

    /**
     * Handlers and onSubscribeEventBus read and change the stored copy, while render draws from
     * the argument.
     */
    fun update(activity: Activity, selected: Boolean) {
        this.activity = activity.copy()

        render(activity, selected)
    }

    /**
     * Ignored until update has stored an activity. A revert event restores the domo views, and a
     * point event is matched first against the activity and then against its images.
     */
    fun onSubscribeEventBus(event: Any?) {
        val activity = this.activity ?: return
        if (event is DomoRevertEvent) {
            domoSendManager.revertToBefore(activity, (event as DomoRevertEvent).target, binding.imageDomo, binding.textDomoAmount, false, true)
        } else if (event is DomoPointEvent) {
            if ((event as DomoPointEvent).isFor(activity)) {
                // Captured before turnOnPointProvidedStatus, so the button is redrawn only when
                // the status actually changes from off to on.
                val pointProvidedBefore = activity.isPointProvided
                activity.pointProvidedBefore = true
                activity.turnOnPointProvidedStatus()
                if (!pointProvidedBefore) {
                    DomoSendManager.renderDomoButtonAndCountText(appActivity, binding.imageDomo, binding.textDomoAmount, activity.clapUuCount, activity.isPointProvided, isMe, hasOthersPost = false, shouldBeDisabled = true)
                }
            } else if (activity.images != null && activity.images!!.isNotEmpty()) {
                // Image matches only update flags and trigger no redraw, since this footer shows
                // no per-image state.
                if ((event as DomoPointEvent).target is Image) {
                    for (image in activity.images!!) {
                        if ((event as DomoPointEvent).isFor(image)) {
                            image.pointProvidedBefore = true
                            image.turnOnPointProvidedStatus()
                        }
                    }
                }
            }
        }
    }
}

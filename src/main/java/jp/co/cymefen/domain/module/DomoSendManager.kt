/*
 * Groups repeated one-tap sends for each target into a pending queue. Each item has a 3-second
 * window in which further taps add to its amount and restart the window, or the user can cancel
 * it. Once the window passes, a main-looper timer posts the item through the use cases. The click
 * handlers first let DomoIntroActivity decide whether sending is allowed, then either show a
 * shortage dialog or queue a tap; the ten-key path skips the queue and posts a chosen number at
 * once. The isPosting flag lets only one queued post run at a time, and handleDomoPostResult
 * clears it and re-arms the timer, so items drain one after another while the queue total is
 * pushed to domoUseCase and announced on the EventBus after every change.
 */
package jp.co.cymefen.domain.module

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import bus.EventBus
import com.google.android.material.button.MaterialButton
import event.DomoAmountChangedEvent
import event.DomoEvent
import cymefen.wrapper.PointProvidedEvent
import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsTertiary
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityDetailImageListActivity
import jp.co.cymefen.view.activity.DomoDashboardActivity
import jp.co.cymefen.view.activity.DomoIntroActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.ImageViewPagerActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.SupportDetailActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.DiscoveryAdapter
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.JournalListFragment
import jp.co.cymefen.view.fragment.TimelineFragment
import jp.co.cymefen.view.fragment.dialog.DomoTenKeyUiBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import logging.Logger
import java.util.ArrayList
import java.util.concurrent.TimeoutException

/**
 * The context is the Application, not an Activity, so toasts, strings and sound loading do not
 * depend on any screen being alive; postOneTapDomo also needs it to be CymefenApp to reach
 * applicationScope.
 */
class DomoSendManager(
    private val appContext: Application,
    private val userUseCase: UserUseCase,
    private val domoUseCase: DomoUseCase,
    private val activityUseCase: ActivityUseCase,
    private val journalUseCase: JournalUseCase,
) {
    /**
     * True from the moment postOneTapDomo picks an item until handleDomoPostResult finishes it or
     * the pick fails; while it is set, updateNextPostTimer arms no timer and postOneTapDomo
     * returns at once.
     */
    private var isPosting: Boolean = false
    /**
     * Set only by the load-complete listener once the sample has loaded with status 0; until then
     * taps stay silent instead of playing an unloaded sample.
     */
    private var isReadyToPlaySound: Boolean = false

    /**
     * Sample id returned by SoundPool.load, compared with the id passed to the load-complete
     * callback.
     */
    private var sound: Int
    private var soundPool: SoundPool
    /**
     * Pending one-tap sends, at most one per target as matched by isSameTarget; items leave it
     * only through handleDomoPostResult or a cancel.
     */
    private val oneTapDomoQueue: ArrayList<QueueItem> = arrayListOf()

    private val timerHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // Length of the window after the latest tap; e.g. taps at t=0 and t=2000 ms move the
        // earliest send time to t=5000 ms.
        const val SEND_DELAY_MS: Long = 3000L

        /**
         * 1タップごとに加算する数.
         */
        private const val TAP_DOMO_NUM: Int = 1

        // Maps the target entity to the category string sent with analytics events; unsupported
        // types yield "other" instead of failing.
        fun getFirebaseLogParameterCategory(target: Any?): String {
            return when (target) {
                is jp.co.cymefen.domain.entity.Activity -> "activity"
                is Journal -> "journal"
                is Image -> "activity_image"
                is SupportProject -> "support_project"
                else -> "other"
            }
        }

        // Maps the calling screen, fragment or adapter to the analytics source label; several
        // detail screens share "detail", and anything unlisted yields an empty string.
        fun getFirebaseLogParameterFrom(from: Any?): String {
            return when (from) {
                is HomeActivity -> "home"
                is DomoDashboardActivity -> "my_domo"
                is TimelineFragment,
                is TimelineAdapter -> "timeline"
                is ActivityDetailActivity -> "detail"
                is JournalDetailActivity -> "detail"
                is JournalListFragment -> "list"
                is ImageViewPagerActivity -> "list"
                is ActivityDetailImageListActivity -> "activity_detail_list"
                is SupportDetailActivity -> "detail"
                is DiscoveryAdapter -> "discovery"
                else -> ""
            }
        }

        // Throws IllegalStateException for any type other than these four entities, so
        // isSameTarget and the analytics calls fail on unsupported targets.
        fun getTargetId(target: Any?): Long {
            return when (target) {
                is jp.co.cymefen.domain.entity.Activity -> target.id
                is Journal -> target.id
                is Image -> target.id
                is SupportProject -> target.id
                else -> error("Invalid target class")
            }
        }

        // Sets the button's icon, enabled state and tint and the count text; either view may be
        // null, and that part is then skipped.
        fun renderDomoButtonAndCountText(
            context: Context,
            domoButton: MaterialButton?,
            domoCountTextView: TextView?,
            domoShowAmount: Int,
            isEnabled: Boolean,
            isDisableButton: Boolean = false,
            isViewOrActivity: Boolean = false,
            onlyShowCount: Boolean = false,
            hideZero: Boolean = false,
        ) {
            // Clears any earlier tint first, so a reused button keeps no old tint when the branch
            // below sets none.
            domoButton?.setIconTint(null)
            if (isDisableButton) {
                domoButton?.isEnabled = false
                domoButton?.icon = ContextCompat.getDrawable(context, DrawableIds.ic_domo_inactive)
                if (isViewOrActivity) {
                    domoButton?.setIconTint(ContextCompat.getColorStateList(context, ColorRes.domo_disabled_alt_tint))
                } else {
                    domoButton?.setIconTint(ContextCompat.getColorStateList(context, ColorRes.domo_disabled_tint))
                }
            } else {
                domoButton?.isEnabled = true
                domoButton?.icon = ContextCompat.getDrawable(
                    context,
                    if (isEnabled) DrawableIds.ic_domo_active else DrawableIds.ic_domo_inactive
                )
                // Only the view/activity style gets a tint for the inactive state; elsewhere the
                // drawable is shown untinted.
                if (isViewOrActivity && !isEnabled) {
                    domoButton?.setIconTint(ContextCompat.getColorStateList(context, ColorRes.domo_inactive_alt_tint))
                }
            }

            domoCountTextView?.let { tv ->
                tv.text = if (onlyShowCount) {
                    // With the unit the count is always visible, even at zero; hideZero has no
                    // effect in this branch.
                    tv.visibility = View.VISIBLE
                    context.getString(ResourceIds.domo_count_with_unit, domoShowAmount)
                } else {
                    // E.g. an amount of 0 with hideZero hides the text without keeping its space;
                    // 0 without hideZero shows the plain count.
                    tv.visibility = if (domoShowAmount == 0 && hideZero) View.GONE else View.VISIBLE
                    context.getString(ResourceIds.domo_count, domoShowAmount)
                }
            }
        }
    }

    /**
     * Prepares the tap sound once per manager; loading is asynchronous, so playback waits for the
     * listener below.
     */
    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .setMaxStreams(1)
            .build()
        sound = soundPool.load(appContext, ResourceIdsTertiary.domo_sound, 1)

        // Status 0 means a successful load; any other status leaves isReadyToPlaySound false and
        // taps silent.
        soundPool.setOnLoadCompleteListener { _, id, status ->
            if (id == sound && status == 0) {
                isReadyToPlaySound = true
            }
        }
    }

    /**
     * One queued send: amount grows with each tap, cancelableTime is the earliest moment it may be
     * sent, and isPosting marks it as handed to a coroutine so it is not picked or scheduled
     * again.
     */
    private class QueueItem(
        val content: Any,
        var amount: Int,
        val firebaseLogFrom: String?,
        var cancelableTime: Long,
        var isPosting: Boolean = false,
    )

    /**
     * Adds one tap to the target's queue item, creating the item on the first tap, then redraws
     * the balloon, button and count and plays the sound.
     */
    private fun addOneTapDomo(
        content: Any,
        loginUser: User,
        userDomoButton: MaterialButton?,
        userDomoBalloonView: DomoBalloonView?,
        nextDomoTextView: TextView?,
        onlyShowCount: Boolean = false,
        hideZero: Boolean = false,
        firebaseLogFrom: String,
    ) {
        val queueItem = findQueueItem(content)
        /**
         * Computed before the guard; e.g. an item at 4 becomes 5, and a new item starts at 1.
         */
        val amount = (queueItem?.amount ?: 0) + TAP_DOMO_NUM

        /**
         * Taps on an item whose window has closed or that is already being posted are dropped, so
         * the amount never changes once sending has begun.
         */
        if (queueItem != null && (!isCancelable(queueItem) || queueItem.isPosting)) {
            return
        }

        val isFirst = queueItem == null
        if (isFirst) {
            val cat = getFirebaseLogParameterCategory(content)
            val targetId = getTargetId(content)
            AppAnalytics.getInstance(appContext).logDomoOneTapOpen(
                itemId = targetId,
                category = cat,
                from = firebaseLogFrom
            )
            // Records the flag as it was before this burst of taps, only on the first tap; later
            // taps would see the flag already turned on below, and cancel and revertToBefore rely
            // on the earlier value.
            setIsPointProvidedBefore(content, isPointProvided(content))
        }
        turnOnPointProvidedStatus(content)

        log("Add Single isFirst:$isFirst Amount:$amount Queue:${oneTapDomoQueue.size} Local:${domoUseCase.spendableDomoAmount}")

        /**
         * Each tap restarts the window from now.
         */
        val cancelableTime = System.currentTimeMillis() + SEND_DELAY_MS
        if (queueItem == null) {
            oneTapDomoQueue.add(
                QueueItem(content, amount, firebaseLogFrom, cancelableTime)
            )
        } else {
            queueItem.amount = amount
            // 送信時刻を延長
            queueItem.cancelableTime = cancelableTime
        }
        /**
         * Arms a timer for the earliest item; timers posted earlier are not removed, so one may
         * fire while every window is still open, and postOneTapDomo then finds nothing to send.
         */
        updateNextPostTimer()
        updateLocalQueueingDomoAmount()

        userDomoBalloonView?.setTargetPosition(userDomoButton)
        userDomoBalloonView?.show(
            loginUser,
            userUseCase.requireUser(),
            domoUseCase.spendableDomoAmount,
            amount,
        )
        /**
         * The button is drawn active regardless of its previous state, since the user has just
         * tapped.
         */
        renderDomoButtonAndCountText(
            context = appContext,
            domoButton = userDomoButton,
            domoCountTextView = nextDomoTextView,
            domoShowAmount = getClapUuCount(content),
            isEnabled = true,
            isDisableButton = false,
            isViewOrActivity = false,
            onlyShowCount = onlyShowCount,
            hideZero = hideZero,
        )
        /**
         * Plays only once the sample has loaded and the user's setting allows it.
         */
        if (isReadyToPlaySound && userUseCase.domoSeSetting) {
            soundPool.play(sound, 1f, 1f, 0, 0, 1f)
        }
    }

    /**
     * Runs after a successful ten-key send: re-enables the button that submitNumberInputDomo
     * disabled, shows the amount sent, marks the entity, redraws it with the entity's count, then
     * posts PointProvidedEvent for other screens.
     */
    private fun completeSubmitNumberInputDomo(
        target: Any,
        domoAmount: Int,
        submitButton: MaterialButton?,
        domoTextView: TextView?,
        isTextContainsUnit: Boolean = false,
    ) {
        submitButton?.let { btn ->
            btn.isEnabled = true
        }

        val message = appContext.getString(ResourceIds.domo_sent_toast, DisplayFormatter.formatCount(domoAmount))
        appContext.showToast(message)
        turnOnPointProvidedStatus(target)
        renderDomoButtonAndCountText(
            context = appContext,
            domoButton = submitButton,
            domoCountTextView = domoTextView,
            domoShowAmount = getClapUuCount(target),
            isEnabled = true,
            isDisableButton = false,
            isViewOrActivity = false,
            onlyShowCount = isTextContainsUnit,
        )
        EventBus.getInstance().post(PointProvidedEvent(target))
    }

    /**
     * Failure path of the ten-key send: re-enables the button and shows a timeout toast for
     * TimeoutException, or the generic error toast otherwise.
     */
    private fun errorSubmitNumberInputDomo(
        error: Throwable,
        submitButton: MaterialButton?
    ) {
        log("submitDomo_Error")

        submitButton?.let { btn ->
            btn.isEnabled = true
        }

        if (error is TimeoutException) {
            appContext.showFormattedToast(ResourceIds.domo_send_timeout)
        } else {
            appContext.showErrorToast(error)
        }
    }

    /**
     * Linear search that matches by class name and id, not by object identity, so a fresh copy of
     * the same entity still finds its pending item.
     */
    private fun findQueueItem(target: Any) = oneTapDomoQueue.firstOrNull { isSameTarget(target, it.content) }

    /**
     * Has no SupportProject case, unlike getTargetId, so support projects throw here.
     */
    private fun getClapUuCount(target: Any?): Int = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.clapUuCount
        is Journal -> target.clapUuCount
        is Image -> target.clapUuCount
        else -> error("Invalid target class")
    }

    /**
     * Used to compare targets in isSameTarget and for log text; throws for SupportProject and any
     * other type.
     */
    private fun getTargetClass(target: Any?): String = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.javaClass.simpleName
        is Journal -> target.javaClass.simpleName
        is Image -> target.javaClass.simpleName
        else -> error("Invalid target class")
    }

    /**
     * Finishes a posted item either way: removes it, republishes the queue total, then posts
     * PointProvidedEvent on success, or DomoEvent plus an error toast on failure.
     */
    private fun handleDomoPostResult(queueItem: QueueItem, error: Throwable?) {
        oneTapDomoQueue.remove(queueItem)
        updateLocalQueueingDomoAmount()
        if (error == null) {
            log("handleDomoPostResult_Success:${queueItem.amount}")
            EventBus.getInstance().post(PointProvidedEvent(queueItem.content))
        } else {
            log("handleDomoPostResult_Error:${queueItem.amount}")
            EventBus.getInstance().post(DomoEvent(queueItem.content))
            appContext.showErrorToast(error)
        }
        // Must come before updateNextPostTimer, which returns early while isPosting is set.
        isPosting = false
        updateNextPostTimer()
    }

    /**
     * True while the window is still open; setting cancelableTime to 0 makes it false at once.
     */
    private fun isCancelable(item: QueueItem): Boolean {
        return item.cancelableTime > System.currentTimeMillis()
    }

    /**
     * Unlike the neighbouring helpers, unsupported types give false here instead of throwing.
     */
    private fun isPointProvided(target: Any): Boolean = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.isPointProvided
        is Journal -> target.isPointProvided
        is Image -> target.isPointProvided
        else -> false
    }

    private fun isPointProvidedBefore(target: Any?): Boolean = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.isPointProvidedBefore
        is Journal -> target.isPointProvidedBefore
        is Image -> target.isPointProvidedBefore
        else -> error("Invalid target class")
    }

    /**
     * Throws through getTargetClass if either side is null or an unsupported type.
     */
    private fun isSameTarget(target1: Any?, target2: Any?): Boolean {
        return getTargetClass(target1) == getTargetClass(target2) && getTargetId(target1) == getTargetId(target2)
    }

    private fun log(value: String) {
        Logger.log("[DomoSendManager] $value")
    }

    /**
     * Sends the first item whose window has closed and that is not in flight. The pick, the flag
     * and the analytics run synchronously; the network post and balance refresh run in
     * applicationScope.
     */
    private fun postOneTapDomo() {
        // Without CymefenApp there is no applicationScope, so nothing is sent and the items stay
        // queued.
        val app = appContext as? CymefenApp ?: return
        if (isPosting) return
        log("postOneTapDomo_Start")

        isPosting = true
        try {
            val item = oneTapDomoQueue.firstOrNull { !isCancelable(it) && !it.isPosting }
            if (item == null) {
                log("postOneTapDomo_End_Empty")
                // Clears the flag set above so later timers can try again.
                isPosting = false
                return
            }

            // The item was picked only because its window had closed, so taps and cancels already
            // ignore it; this flag also keeps it out of later picks and timer scheduling.
            item.isPosting = true
            val targetClass = getTargetClass(item.content)
            log("postOneTapDomo_Submit:${targetClass}_${getTargetId(item.content)}->${item.amount}")

            val cat = getFirebaseLogParameterCategory(item.content)
            val targetId = getTargetId(item.content)
            AppAnalytics.getInstance(appContext).logDomoOneTapSend(
                itemId = targetId,
                category = cat,
                from = item.firebaseLogFrom,
                amount = item.amount
            )

            // Routes any exception thrown by the post into handleDomoPostResult as a failure, so
            // the item still leaves the queue and isPosting is cleared.
            app.applicationScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    log("postActivityClap_onError")
                    handleDomoPostResult(item, exception)
                }
            }) {
                val target = item.content
                // Read inside the coroutine; the amount no longer changes because taps are refused
                // once the window has closed.
                val amount = item.amount
                when (target) {
                    is jp.co.cymefen.domain.entity.Activity -> activityUseCase.postActivityClap(getTargetId(target), amount)
                    is Journal -> journalUseCase.postClaps(getTargetId(target), amount)
                    is Image -> activityUseCase.postActivityImageClap(target.domoTargetActivityId, target.id, amount)
                    else -> error("Illegal domo target type")
                }
                // A failed balance refresh is only logged, so a post that succeeded is still
                // reported as a success.
                try {
                    domoUseCase.refreshPointAccount()
                } catch (e: Exception) {
                    log("getMyPointAccount_Error:$e")
                }
                log("postActivityClap_onNext")
                handleDomoPostResult(item, null)
            }
        } catch (e: Exception) {
            log("postOneTapDomo_End_Error:$e")
            // Clears the flag so the next timer can pick an item again.
            isPosting = false
        }
    }

    private fun revertPointProvidedStatus(target: Any?) = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.restorePointProvidedStatus()
        is Journal -> target.restorePointProvidedStatus()
        is Image -> target.restorePointProvidedStatus()
        else -> error("Invalid target class")
    }

    private fun setIsPointProvidedBefore(target: Any, value: Boolean) {
        when (target) {
            is jp.co.cymefen.domain.entity.Activity -> target.isPointProvidedBefore = value
            is Journal -> target.isPointProvidedBefore = value
            is Image -> target.isPointProvidedBefore = value
            else -> error("Invalid target class")
        }
    }

    /**
     * Shows a dialog with one linked phrase; action index 0 opens the help page in
     * WebViewActivity.
     */
    private fun showShortageDialog(context: Context) {
        val actions = SparseIntArray()
        actions.append(0, ResourceIds.domo_shortage_link)

        val shortageDialog = RidgeDialog(context)
        shortageDialog.icon(DrawableIds.ic_domo_shortage)
        shortageDialog.title(ResourceIds.domo_shortage_title)
        shortageDialog.messageWithLinkText(context, ResourceIds.domo_shortage_message, actions) { action: Int ->
            when (action) {
                0 -> {
                    val url = "https://help.example/hc/ja/articles/900003981646"
                    val intent = WebViewActivity.createIntent(context, url)
                    context.startActivity(intent)
                }
            }
        }
        shortageDialog.positiveButton(ResourceIds.ok)
        shortageDialog.show()
        shortageDialog.showKeyboardIfInputExist()
    }

    /**
     * Posts a ten-key amount at once, outside the queue; the button stays disabled until
     * completeSubmitNumberInputDomo or errorSubmitNumberInputDomo runs. Each branch posts,
     * refreshes the balance and then completes; an exception from either step goes to the error
     * path.
     */
    private fun submitNumberInputDomo(
        coroutineScope: CoroutineScope,
        target: Any,
        amount: Int,
        domoButton: MaterialButton?,
        domoCountText: TextView?,
        isTextContainsUnit: Boolean = false,
    ) {
        domoButton?.let { btn ->
            btn.isEnabled = false
        }

        coroutineScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                errorSubmitNumberInputDomo(exception, domoButton)
            }
        }) {
            when (target) {
                is jp.co.cymefen.domain.entity.Activity -> {
                    log("submitDomo_Activity: ${target.id} DOMO:$amount")
                    activityUseCase.postActivityClap(target.id, amount)
                    domoUseCase.refreshPointAccount()
                    log("submitDomo_Activity_Complete: ${target.id} DOMO:$amount")
                    completeSubmitNumberInputDomo(target, amount, domoButton, domoCountText, isTextContainsUnit)
                }
                is Journal -> {
                    log("submitDomo_Journal: ${target.id} DOMO:$amount")
                    journalUseCase.postClaps(target.id, amount)
                    domoUseCase.refreshPointAccount()
                    log("submitDomo_Journal_Complete: ${target.id} DOMO:$amount")
                    completeSubmitNumberInputDomo(target, amount, domoButton, domoCountText, isTextContainsUnit)
                }
                is Image -> {
                    log("submitDomo_Image: ${target.id} DOMO:$amount")
                    activityUseCase.postActivityImageClap(target.domoTargetActivityId, target.id, amount)
                    domoUseCase.refreshPointAccount()
                    log("submitDomo_Image_Complete: ${target.id} DOMO:$amount")
                    completeSubmitNumberInputDomo(target, amount, domoButton, domoCountText, isTextContainsUnit)
                }
            }
        }
    }

    /**
     * Unsupported types are ignored here, while revertPointProvidedStatus throws for them.
     */
    private fun turnOnPointProvidedStatus(target: Any) = when (target) {
        is jp.co.cymefen.domain.entity.Activity -> target.turnOnPointProvidedStatus()
        is Journal -> target.turnOnPointProvidedStatus()
        is Image -> target.turnOnPointProvidedStatus()
        else -> { }
    }

    /**
     * Totals every pending item, including one in flight; e.g. items of 3 and 2 give 5, which goes
     * to domoUseCase and is announced with DomoAmountChangedEvent.
     */
    private fun updateLocalQueueingDomoAmount() {
        val amount = oneTapDomoQueue.sumOf { it.amount }
        domoUseCase.setQueueingDomoAmount(amount)
        EventBus.getInstance().post(DomoAmountChangedEvent())
    }

    /**
     * Schedules postOneTapDomo for the item with the earliest cancelableTime among those not in
     * flight; nothing is scheduled while a post runs, and handleDomoPostResult calls this again
     * afterwards.
     */
    private fun updateNextPostTimer() {
        if (isPosting) return
        val nextItem = oneTapDomoQueue.filterNot { it.isPosting }.minByOrNull { it.cancelableTime } ?: return

        val now = System.currentTimeMillis()
        // E.g. a cancelableTime 2500 ms ahead is posted with a 2500 ms delay; a time already past
        // runs on the looper's next pass.
        if (nextItem.cancelableTime > now) {
            timerHandler.postDelayed({ postOneTapDomo() }, nextItem.cancelableTime - now)
        } else {
            timerHandler.post { postOneTapDomo() }
        }
    }

    /**
     * Lets onTenKeyDomoClick refuse the ten-key path while a one-tap send for the same target is
     * pending.
     */
    fun isQueuing(target: Any) = findQueueItem(target) != null

    /**
     * Drops the target's whole pending item, not just cancelAmount, which is only reported to
     * analytics; does nothing if there is no item or its window has closed.
     */
    fun onOneTapDomoCancelClick(
        firebaseLogFrom: String?,
        target: Any,
        cancelAmount: Int,
        userDomoButton: MaterialButton?,
        nextDomoTextView: TextView?,
        isViewOrActivity: Boolean = false,
        onlyShowCount: Boolean = false,
        hideZero: Boolean = false,
    ) {
        val queueItem = findQueueItem(target) ?: return

        if (!isCancelable(queueItem)) {
            return
        }

        // The entity's flag is restored and the button drawn inactive only if the flag was off
        // before this burst; otherwise the button keeps its active look.
        if (!isPointProvidedBefore(target)) {
            revertPointProvidedStatus(target)
            renderDomoButtonAndCountText(
                context = appContext,
                domoButton = userDomoButton,
                domoCountTextView = nextDomoTextView,
                domoShowAmount = getClapUuCount(target),
                isEnabled = false,
                isDisableButton = false,
                isViewOrActivity = isViewOrActivity,
                onlyShowCount = onlyShowCount,
                hideZero = hideZero,
            )
        }

        oneTapDomoQueue.remove(queueItem)
        updateLocalQueueingDomoAmount()
        appContext.showFormattedToast(ResourceIds.domo_cancelled_toast, Toast.LENGTH_SHORT)
        val cat = getFirebaseLogParameterCategory(target)
        val targetId = getTargetId(target)
        AppAnalytics.getInstance(appContext).logDomoOneTapCancel(
            itemId = targetId,
            category = cat,
            from = firebaseLogFrom,
            amount = cancelAmount
        )
    }

    /**
     * Activity entry for one tap: createIntentIfCannotSendDomo decides whether sending is allowed
     * and may hand an Intent to onIntentCreated. If sending is allowed, a spendable balance of
     * zero or less shows the shortage dialog; otherwise one tap is queued. hideZero is always
     * false on this path.
     */
    fun onOneTapDomoClick(
        coroutineScope: CoroutineScope,
        activity: Activity,
        target: Any,
        loginUser: User,
        submitButton: MaterialButton?,
        domoBalloonView: DomoBalloonView?,
        domoTextView: TextView?,
        onlyShowCount: Boolean = false,
        onIntentCreated: (Intent) -> Unit,
    ) {
        DomoIntroActivity.createIntentIfCannotSendDomo(
            coroutineScope = coroutineScope,
            domoUseCase = domoUseCase,
            activity = activity,
            target = target,
            doIfCanSendDomo = {
                if (domoUseCase.spendableDomoAmount <= 0) {
                    showShortageDialog(activity)
                } else {
                    addOneTapDomo(
                        content = target,
                        loginUser = loginUser,
                        userDomoButton = submitButton,
                        userDomoBalloonView = domoBalloonView,
                        nextDomoTextView = domoTextView,
                        onlyShowCount = onlyShowCount,
                        hideZero = false,
                        firebaseLogFrom = getFirebaseLogParameterFrom(activity),
                    )
                }
            },
            onIntentCreated = onIntentCreated,
        )
    }

    /**
     * Fragment variant of the same flow; the shortage dialog uses requireActivity, so the fragment
     * must be attached when the callback runs.
     */
    fun onOneTapDomoClick(
        coroutineScope: CoroutineScope,
        fragment: Fragment,
        target: Any,
        loginUser: User,
        submitButton: MaterialButton?,
        domoBalloonView: DomoBalloonView?,
        domoTextView: TextView?,
        onlyShowCount: Boolean = false,
        hideZero: Boolean = false,
        onIntentCreated: (Intent) -> Unit,
    ) {
        DomoIntroActivity.createIntentIfCannotSendDomo(
            coroutineScope = coroutineScope,
            domoUseCase = domoUseCase,
            fragment = fragment,
            target = target,
            doIfCanSendDomo = {
                if (domoUseCase.spendableDomoAmount <= 0) {
                    showShortageDialog(fragment.requireActivity())
                } else {
                    addOneTapDomo(
                        content = target,
                        loginUser = loginUser,
                        userDomoButton = submitButton,
                        userDomoBalloonView = domoBalloonView,
                        nextDomoTextView = domoTextView,
                        onlyShowCount = onlyShowCount,
                        hideZero = hideZero,
                        firebaseLogFrom = getFirebaseLogParameterFrom(fragment),
                    )
                }
            },
            onIntentCreated = onIntentCreated,
        )
    }

    /**
     * Opens the ten-key sheet for entering a number. Its onSubmit logs and sends through
     * submitNumberInputDomo, and onClose only logs. The activity must be an AppCompatActivity, and
     * loginUser must be non-null when the sheet opens.
     */
    fun onTenKeyDomoClick(
        firebaseLogFrom: String?,
        coroutineScope: CoroutineScope,
        activity: Activity,
        target: Any,
        loginUser: User?,
        submitButton: MaterialButton?,
        domoTextView: TextView?,
        isTextContainsUnit: Boolean = false,
        onIntentCreated: (Intent) -> Unit,
    ) {
        // Returns before any logging while a queued one-tap send for the target is pending, so the
        // ten-key path never starts alongside it.
        if (isQueuing(target)) return
        val cat = getFirebaseLogParameterCategory(target)
        val targetId = getTargetId(target)
        AppAnalytics.getInstance(appContext).logDomoTenKeyOpen(
            itemId = targetId,
            category = cat,
            from = firebaseLogFrom
        )
        DomoIntroActivity.createIntentIfCannotSendDomo(
            coroutineScope = coroutineScope,
            domoUseCase = domoUseCase,
            activity = activity,
            target = target,
            doIfCanSendDomo = {
                if (domoUseCase.spendableDomoAmount <= 0) {
                    showShortageDialog(activity)
                } else {
                    val supportFragmentManager = (activity as AppCompatActivity).supportFragmentManager
                    DomoTenKeyUiBottomSheetDialogFragment.show(
                        fragmentManager = supportFragmentManager,
                        user = loginUser!!,
                        onSubmit = { domoNum ->
                            AppAnalytics.getInstance(appContext).logDomoTenKeySend(
                                itemId = targetId,
                                category = cat,
                                from = firebaseLogFrom,
                                amount = domoNum
                            )
                            submitNumberInputDomo(coroutineScope, target, domoNum, submitButton, domoTextView, isTextContainsUnit)
                        },
                        onClose = { domoNum ->
                            AppAnalytics.getInstance(appContext).logDomoTenKeyCancel(
                                itemId = targetId,
                                category = cat,
                                from = firebaseLogFrom,
                                amount = domoNum
                            )
                        },
                    )
                }
            },
            onIntentCreated = onIntentCreated,
        )
    }

    /**
     * Restores the entity's earlier point-provided state and redraws the button inactive, but only
     * when both arguments name the same target and defaultTarget's recorded earlier flag is false;
     * throws if either argument is unsupported.
     */
    fun revertToBefore(
        target: Any?,
        defaultTarget: Any?,
        userDomoButton: MaterialButton?,
        nextDomoTextView: TextView?,
        isViewOrActivity: Boolean = false,
        onlyShowCount: Boolean = false,
    ) {
        if (!isSameTarget(target, defaultTarget)) return
        if (isPointProvidedBefore(defaultTarget)) return

        revertPointProvidedStatus(target)
        renderDomoButtonAndCountText(
            context = appContext,
            domoButton = userDomoButton,
            domoCountTextView = nextDomoTextView,
            domoShowAmount = getClapUuCount(target),
            isEnabled = false,
            isDisableButton = false,
            isViewOrActivity = isViewOrActivity,
            onlyShowCount = onlyShowCount,
        )
    }

    /**
     * Closes every open window so that all pending items become sendable, then arms the timer;
     * items are still sent one at a time through postOneTapDomo.
     */
    fun submitOneTapDomoQueueImmediately() {
        if (oneTapDomoQueue.isEmpty()) return
        synchronized(this) {
            oneTapDomoQueue.forEach {
                if (isCancelable(it)) {
                    // Zero always lies in the past, so isCancelable becomes false and the timer
                    // fires without delay.
                    it.cancelableTime = 0
                }
            }
            updateNextPostTimer()
        }
    }
}

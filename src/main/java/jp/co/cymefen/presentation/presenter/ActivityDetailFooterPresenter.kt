/*
 * Presents the footer of one activity's detail screen: bookmark, comment and share buttons, a
 * comment count, and the domo button with its balloon and notifications button. The entity is held
 * in a nullable field and swapped by update(), which re-renders everything. Click listeners are
 * set once in init and read the field when clicked, while the domo listeners are rebuilt on every
 * render. Bookmark changes are optimistic: the flag and button change first, and each async error
 * callback flips them back. Domo events come in through onSubNext and change the entity's
 * point-provided state.
 */
package jp.co.cymefen.presentation.presenter

import android.app.Activity
import bb.a_2
import cc.go
import gc.e_2
import hc.f_2
import hc.u1_2
import ic.l1_2
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.activity.ActivityShareActivity
import jp.co.cymefen.presentation.activity.ReactionCommentActivity
import jp.co.cymefen.presentation.activity.ReactionDomoActivity
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType
import pc.a
import pc.b
import pc.e
import pc.f
import qc.b_2
import uc.l0_2
import uc.n_2

/**
 * While activity is null, every render and action method returns at once, so the footer keeps its
 * last drawn state.
 */
class ActivityDetailFooterPresenter(
    private val appActivity: Activity,
    private val disposables: a_2,
    private val binding: go,
    private var activity: jp.co.cymefen.domain.entity.Activity? = null,
    private val bookmarkUseCase: f_2,
    private val userUseCase: u1_2,
    private var domoSendManager: e_2
) {

    init {
        binding.C.setOnClickListener {
            bookmarkOrUnbookmark()
        }
        binding.E.setOnClickListener {
            // Reads the field at click time, so it opens comments for whatever entity the latest
            // update() set; nothing happens while it is null.
            this.activity?.let {
                val intent = ReactionCommentActivity.createIntent(appActivity, it, true)
                appActivity.startActivity(intent)
            }
        }
        binding.K.setOnClickListener {
            this.activity?.let {
                val intent = ReactionCommentActivity.createIntent(appActivity, it)
                appActivity.startActivity(intent)
            }
        }
        binding.J.setOnClickListener {
            share()
        }
        render()
    }

    /**
     * Called only after the rate-limit check passes, with isBookmark already set to true by
     * bookmarkOrUnbookmark, so this method sets the flag back only in its error callback.
     */
    private fun bookmark() {
        val activity = activity ?: return

        b_2.a(appActivity).h(activity.id)

        // The success lambda's parameter shadows the outer activity, so it is the use case's
        // result that is passed to uc.b_2; the error lambda still uses the outer entity captured
        // when the method started.
        disposables.c(
            bookmarkUseCase.c(activity.id).o0(vb.a_2.c())
                .X(za.b_2.e())
                .l0(
                    { activity ->
                        appActivity.e(R.string.added_bookmark)
                        tc.b_2.a().a(uc.b_2(activity))
                    }, { error ->
                        // 失敗時に状態を戻す
                        activity.isBookmark = false
                        renderBookmarkButton()
                        appActivity.a(error)
                    }
                )
        )
    }

    /**
     * A tap on a bookmarked item goes straight to unbookmark. A tap on an unbookmarked item
     * selects the button first and resolves it later: if the limit response allows it, bookmark()
     * runs; if it refuses or fails, the flag goes back to false.
     */
    private fun bookmarkOrUnbookmark() {
        val activity = activity ?: return

        if (activity.isBookmark) {
            unbookmark() // 非同期で変更時の状態や失敗時の状態復帰は処理済み
            return
        }

        // 即座に見た目変更して反応を返す
        activity.isBookmark = true
        renderBookmarkButton()

        // 非同期でレート制限を確認し、その結果に応じて処理をおこなう
        disposables.c(userUseCase.B().o0(vb.a_2.c())
            .X(za.b_2.e())
            .l0(
                { response ->
                    if (response.canBookmark()) {
                        bookmark() // 非同期で成功した後の状態等は処理済み
                    } else {
                        // 状態を戻す（同期）
                        activity.isBookmark = false
                        renderBookmarkButton()
                        // The limit is read only on the refused path and is passed to the dialog
                        // as it stands.
                        val limit = userUseCase.t()
                        LimitDialog.show(appActivity, LimitType.BOOKMARK_LIMIT, limit)
                    }
                }, { error ->
                    // 失敗時に状態を戻す（同期）
                    activity.isBookmark = false
                    renderBookmarkButton()
                    appActivity.a(error)
                }
            )
        )
    }

    /**
     * Dispatches on the event's runtime type. An l0_2 event is handed to domoSendManager. An n_2
     * event updates either the entity or its images, depending on whether event.c matches the
     * entity. Any other type, and a null event, is ignored.
     */
    private fun handleDomoEvent(event: Any?) {
        val activity = activity ?: return

        if (event is l0_2) {
            domoSendManager.M(activity, event.a(), binding.H, binding.L, needPointBalloon = false, calculatePoint = true)
            return
        }
        if (event !is n_2) return
        if (event.c(activity)) {
            // Captured before turnOnPointProvidedStatus, so the domo and notifications buttons are
            // redrawn only when the entity first changes from not provided to provided, not on
            // repeats.
            val wasPointProvided = activity.isPointProvided
            activity.pointProvidedBefore = true
            activity.turnOnPointProvidedStatus()
            if (wasPointProvided.not()) {
                // A missing user becomes -1L, the same fallback renderDomoUi uses.
                val userId = activity.user?.id ?: -1L
                e_2.e(
                    appActivity,
                    binding.H,
                    binding.L,
                    activity.clapUuCount,
                    activity.isPointProvided,
                    userUseCase.W(userId),
                    false,
                    true
                )
            }
        } else {
            // This branch runs when event.c does not match the entity itself. A null or empty
            // image list, a null target, or a target that is not an Image leaves everything
            // unchanged. Otherwise every image for which event.c returns true is marked.
            val images = activity.images ?: return
            if (images.isNotEmpty()) {
                val target = event.a() ?: return
                if (target is Image) {
                    for (image in images) {
                        if (event.c(image)) {
                            image.pointProvidedBefore = true
                            image.turnOnPointProvidedStatus()
                        }
                    }
                }
            }
        }
    }

    /**
     * domoSendManager.Q runs before the balloon is hidden; the presenter itself keeps no state to
     * clear.
     */
    fun onStop() {
        domoSendManager.Q()
        hideDomoBalloonIfShowing()
    }

    fun onSubNext(obj: Any?) {
        handleDomoEvent(obj)
    }

    private fun hideDomoBalloonIfShowing() {
        binding.G.hide()
    }

    /**
     * This mirrors bookmark: the flag is cleared and drawn at once, and the error callback sets it
     * back to true. It is public and does no rate-limit check.
     */
    fun unbookmark() {
        val activity = activity ?: return

        // 即座に見た目変更して反応を返す
        activity.isBookmark = false
        renderBookmarkButton()

        disposables.c(
            bookmarkUseCase.a(activity.id).o0(vb.a_2.c())
                .X(za.b_2.e())
                .l0(
                    { activity ->
                        appActivity.f(appActivity.getString(R.string.bookmark_removed_success))
                        tc.b_2.a().a(uc.b_2(activity))
                    }, { error ->
                        // 失敗時に状態を戻す
                        activity.isBookmark = true
                        renderBookmarkButton()
                        appActivity.a(error)
                    }
                )
        )
    }

    /**
     * Passing null keeps the new null but redraws nothing, because each render step returns early.
     */
    fun update(value: jp.co.cymefen.domain.entity.Activity?) {
        activity = value
        render()
    }

    private fun render() {
        renderCountView()
        renderBookmarkButton()
        renderCommentButton()
        renderDomoUi()
    }

    private fun renderCommentButton() {
        val activity = activity ?: return

        val src = if (activity.allowComment) {
            R.drawable.ic_vc_comment
        } else {
            R.drawable.ic_vc_comment_ban
        }
        binding.E.setIconResource(src)
    }

    private fun renderCountView() {
        val activity = activity ?: return
        binding.K.text = appActivity.getString(R.string.domo_count_unit_comment, activity.commentCount)
    }

    internal fun renderBookmarkButton() {
        val activity = activity ?: return
        binding.C.isSelected = activity.isBookmark
    }

    /**
     * The listeners capture the entity held at render time. They are set again on each update(),
     * so a click after an update acts on the new entity.
     */
    private fun renderDomoUi() {
        val activity = activity ?: return
        val domoButton = binding.H
        val balloon = binding.G
        val notificationsButton = binding.L
        domoButton.setOnClickListener {
            domoSendManager.B(
                disposables,
                appActivity,
                activity,
                activity.user!!,
                domoButton,
                balloon,
                notificationsButton,
                needPointText = true
            ) { intent ->
                appActivity.b(intent)
            }
        }
        domoButton.setOnLongClickListener {
            val listenerManager = e_2.b(appActivity)
            domoSendManager.H(
                listenerManager,
                disposables,
                appActivity,
                activity,
                activity.user!!,
                domoButton,
                notificationsButton,
                needPointText = true
            ) { intent ->
                appActivity.b(intent)
            }
            return@setOnLongClickListener true
        }
        // The user id comes from the balloon's callback, not from the entity.
        balloon.setOnClickCancel { currentUserId ->
            domoSendManager.G(
                listenerManager = e_2.b(appActivity),
                activity = activity,
                userId = currentUserId,
                domoButton = domoButton,
                notificationsButton = notificationsButton,
                calculatePoint = true
            )
        }
        notificationsButton.setOnClickListener {
            b_2.a(appActivity).w(activity.id, e_2.a(activity), e_2.b(appActivity))
            val intent = ReactionDomoActivity.createIntent(appActivity, activity)
            appActivity.startActivity(intent)
        }
        // This is the same redraw call handleDomoEvent makes, so a re-render shows the current
        // clap count and point state.
        val userId = activity.user?.id ?: -1L
        e_2.e(appActivity, domoButton, notificationsButton, activity.clapUuCount, activity.isPointProvided, userUseCase.W(userId), false, true)
    }

    private fun share() {
        val activity = activity ?: return
        // The two paths depend on what userUseCase.W returns for the owner's id, which may be
        // null. If it returns true, the share screen is started through appActivity.b. If not,
        // b_2.a(...).D1 is called with is_mine = false, and the entity's share text is passed to
        // l1_2.o.
        if (userUseCase.W(activity.user?.id)) {
            val intent = ActivityShareActivity.createIntent(appActivity, activity, ActivityShareActivity.Mode.SHARE, "activity_detail")
            appActivity.b(intent)
        } else {
            b_2.a(appActivity).D1("activity", "activity_detail", item_id = activity.id, is_mine = false)
            l1_2.o(appActivity, activity.getShareText(appActivity))
        }
    }
}

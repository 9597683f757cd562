/*
 * Opens the comment screen for one activity or one journal. The companion builders put the
 * timeline mode, the matching id key and the keyboard flag into an intent, and the comment and
 * reply variants add one more id on top. onCreate passes those extras on unchanged as the
 * arguments of a single CommentFragment. The screen reads nothing itself beyond what the fragment
 * receives.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.CommentFragment
import res.LayoutIds
import res.R
import timeline.TimelineMode

/**
 * The comments of an activity or a journal. The extras are the arguments of CommentFragment, whose
 * view model reads them: the timeline mode and the id, a comment or reply to open, and whether the
 * keyboard opens at once.
 */
@AndroidEntryPoint
class ReactionCommentActivity : Hilt_ReactionCommentActivity() {

    companion object {
        /**
         * An activity target is stored under "activity_id" with TimelineMode.ACTIVITY. Whoever
         * reads the extras must choose the id key from the mode.
         */
        fun createIntent(context: Context, activity: Activity, showKeyboard: Boolean = false): Intent =
            Intent(context, ReactionCommentActivity::class.java)
                .putExtra("timeline_mode", TimelineMode.ACTIVITY)
                .putExtra("activity_id", activity.id)
                .putExtra("keyboard_showing", showKeyboard)

        /**
         * A journal target uses "journal_id" and TimelineMode.JOURNAL instead, so only one of the
         * two id keys is ever present.
         */
        fun createIntent(context: Context, journal: Journal, showKeyboard: Boolean = false): Intent =
            Intent(context, ReactionCommentActivity::class.java)
                .putExtra("timeline_mode", TimelineMode.JOURNAL)
                .putExtra("journal_id", journal.id)
                .putExtra("keyboard_showing", showKeyboard)

        /**
         * Delegates to createIntent, so the keyboard flag keeps its default of false, and then
         * adds "comment_id".
         */
        fun createIntentWithCommentId(context: Context, activity: Activity, commentId: Long): Intent =
            createIntent(context, activity).putExtra("comment_id", commentId)

        fun createIntentWithCommentId(context: Context, journal: Journal, commentId: Long): Intent =
            createIntent(context, journal).putExtra("comment_id", commentId)

        /**
         * The reply id goes under its own key, "comment_reply_id", not "comment_id". An intent
         * from these builders carries only one of the two.
         */
        fun createIntentWithReplyId(context: Context, activity: Activity, replyId: Long): Intent =
            createIntent(context, activity).putExtra("comment_reply_id", replyId)

        fun createIntentWithReplyId(context: Context, journal: Journal, replyId: Long): Intent =
            createIntent(context, journal).putExtra("comment_reply_id", replyId)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var journalUseCase: JournalUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_reaction_comment)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // The fragment is created only on a fresh start. After recreation the fragment manager
        // restores the existing CommentFragment, and adding another would put a second one in the
        // container.
        if (savedInstanceState == null) {
            replaceFragment(R.id.fragment_container, CommentFragment().apply { arguments = intent.extras })
        }
    }
}

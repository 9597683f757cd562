/*
 * Opens a screen listing the reactions for one activity, journal or image, chosen by whichever
 * createIntent overload the caller used. Each overload stores its item under its own key, plus a
 * footer flag. onCreate inflates the layout, then bindView reads the same extras twice. Once, to
 * pick the DomoAggregationListFragment factory for the list. Once more, to decide whether a
 * like-count button opening a user list appears.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import d6.getParcelableCompat
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityReactionDomoBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.DomoAggregationListFragment

@AndroidEntryPoint
class ReactionDomoActivity : Hilt_ReactionDomoActivity() {

    companion object {
        /**
         * These keys are the only link between the createIntent writers and the
         * getParcelableCompat and get*Extra readers below, so both sides must change together.
         */
        private const val RESTRICTED_KEY_ACTIVITY = "activity"
        private const val RESTRICTED_KEY_JOURNAL = "journal"
        private const val RESTRICTED_KEY_SHOW_FOOTER = "show_footer"
        private const val RESTRICTED_KEY_IMAGE = "image"
        private const val RESTRICTED_KEY_USER_ID= "user_id"
        private const val RESTRICTED_KEY_ACTIVITY_ID = "activity_id"

        fun createIntent(context: Context, item: Activity, showFooter: Boolean = false): Intent {
            return Intent(context, ReactionDomoActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(RESTRICTED_KEY_ACTIVITY, item.reduceSizeForAvoidingTransactionTooLargeException())
                .putExtra(RESTRICTED_KEY_SHOW_FOOTER, showFooter)
        }

        fun createIntent(context: Context, journal: Journal, showFooter: Boolean = false): Intent {
            return Intent(context, ReactionDomoActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(RESTRICTED_KEY_JOURNAL, journal)
                .putExtra(RESTRICTED_KEY_SHOW_FOOTER, showFooter)
        }

        /**
         * A null userId goes into a nullable extra, and getLongExtra reads it back as the default
         * 0. An activityId that is never put is also read as 0.
         */
        fun createIntent(context: Context, image: Image, userId: Long?, activityId: Long, showFooter: Boolean = false): Intent {
            return Intent(context, ReactionDomoActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(RESTRICTED_KEY_IMAGE, image)
                .putExtra(RESTRICTED_KEY_USER_ID, userId)
                .putExtra(RESTRICTED_KEY_ACTIVITY_ID, activityId)
                .putExtra(RESTRICTED_KEY_SHOW_FOOTER, showFooter)
        }
    }

    /**
     * Assigned in onCreate before bindView runs. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityReactionDomoBinding

    @Inject lateinit var activityUseCase: ActivityUseCase
    @Inject lateinit var journalUseCase: JournalUseCase
    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var userUseCase: UserUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reaction_domo)

        val intent = getIntent()

        bindView(intent)
    }

    private fun bindView(intent: Intent) {
        binding.toolbar.setTitle(R.string.reaction_domo_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        showLikeListButtonIfNeeded(intent)

        // Insert fragment
        val fragment = getDomoAggregationListFragment(intent)
        replaceFragment(R.id.fragment_container, fragment)
    }

    /**
     * Extras are tried in a fixed order: activity, then journal, then image, and the first one
     * present wins. With none present the exception is thrown from onCreate, so the screen cannot
     * open.
     */
    private fun getDomoAggregationListFragment(intent: Intent): DomoAggregationListFragment {
        val activity: Activity? = intent.getParcelableCompat(RESTRICTED_KEY_ACTIVITY)
        if (activity != null) {
            // The owner id may be null when the activity carries no user; it is passed on
            // unchanged.
            return DomoAggregationListFragment.createAsActivity(activity.id, activity.user?.id, intent.getBooleanExtra(RESTRICTED_KEY_SHOW_FOOTER, false))
        }
        val journal: Journal? = intent.getParcelableCompat(RESTRICTED_KEY_JOURNAL)
        if (journal != null) {
            return DomoAggregationListFragment.createAsJournal(journal.id, journal.user?.id, intent.getBooleanExtra(RESTRICTED_KEY_SHOW_FOOTER, false))
        }
        val image: Image? = intent.getParcelableCompat(RESTRICTED_KEY_IMAGE)
        if (image != null) {
            // Unlike the other two branches, the owner and activity ids come from separate long
            // extras. For example, an intent built with userId = null reaches here as userId 0.
            return DomoAggregationListFragment.createAsImage(image.id, intent.getLongExtra(RESTRICTED_KEY_USER_ID, 0), intent.getLongExtra(RESTRICTED_KEY_ACTIVITY_ID, 0), intent.getBooleanExtra(RESTRICTED_KEY_SHOW_FOOTER, false))
        }
        throw IllegalStateException("Activity or Journal is required")
    }

    /**
     * Each item type is checked independently, with no early return. If several extras had likes,
     * the later block's text and listener replace the earlier one's, so image beats journal beats
     * activity. That is the reverse of the fragment's order. Visibility is only ever set to
     * VISIBLE here. With every count at zero or every item absent, the button keeps the layout's
     * visibility.
     */
    private fun showLikeListButtonIfNeeded(intent: Intent) {
        val activity: Activity? = intent.getParcelableCompat(RESTRICTED_KEY_ACTIVITY)
        if (activity != null && activity.likeCount > 0) {
            // like_count is formatted with the count, e.g. likeCount 3 fills its placeholder with
            // 3.
            binding.likeButton.text = getString(R.string.like_count, activity.likeCount)
            binding.likeButton.visibility = View.VISIBLE
            binding.likeButton.setOnClickListener {
                startActivity(UserListActivity.createIntentForLikeActivityUserList(this, activity.id, false))
            }
        }
        val journal: Journal? = intent.getParcelableCompat(RESTRICTED_KEY_JOURNAL)
        if (journal != null && journal.likeCount > 0) {
            binding.likeButton.text = getString(R.string.like_count, journal.likeCount)
            binding.likeButton.visibility = View.VISIBLE
            binding.likeButton.setOnClickListener {
                startActivity(UserListActivity.createIntentForLikeJournalUserList(this, journal.id, false))
            }
        }
        val image: Image? = intent.getParcelableCompat(RESTRICTED_KEY_IMAGE)
        if (image != null && image.likeCount > 0) {
            binding.likeButton.text = getString(R.string.like_count, image.likeCount)
            binding.likeButton.visibility = View.VISIBLE
            // The listener captures this image, so the tap opens the like list for the same id
            // shown in the count.
            binding.likeButton.setOnClickListener {
                startActivity(UserListActivity.createIntentForLikeImageUserList(this, image.id))
            }
        }
    }
}

/*
 * Shows the "domo" reactions for a single activity, journal or image, which arrives as a
 * serializable intent extra. The createIntent overloads each put one of those extras plus a
 * show_footer flag. In onCreate the toolbar layout is set, then bindView configures the toolbar
 * and a like-count title and places a DomoAggregationListFragment. Which source is used depends on
 * which extra is present, checked in the order activity, journal, image.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameToolbarBinding
import app.extension.getSerializableExtraCompat
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.DomoAggregationListFragment
import res.R

@AndroidEntryPoint
class ReactionDomoActivity : Hilt_ReactionDomoActivity() {

    companion object {
        /**
         * The show_footer flag defaults to false and is passed unchanged to the fragment.
         */
        fun createIntent(context: Context, item: Activity, showFooter: Boolean = false): Intent {
            // The activity is shrunk so the intent stays below the binder transaction size limit
            return Intent(context, ReactionDomoActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("activity", item.reduceSizeForAvoidingTransactionTooLargeException())
                .putExtra("show_footer", showFooter)
        }

        fun createIntent(context: Context, journal: Journal, showFooter: Boolean = false): Intent {
            return Intent(context, ReactionDomoActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("journal", journal)
                .putExtra("show_footer", showFooter)
        }

        /**
         * A null userId is read back by getLongExtra with its default, so the fragment receives 0
         * for it. A missing activity_id would also arrive as 0.
         */
        fun createIntent(context: Context, image: Image, userId: Long?, activityId: Long, showFooter: Boolean = false): Intent {
            return Intent(context, ReactionDomoActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("image", image)
                .putExtra("user_id", userId)
                .putExtra("activity_id", activityId)
                .putExtra("show_footer", showFooter)
        }
    }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var journalUseCase: JournalUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * The binding is inflated on first access, which happens in setContentView. So every later
     * binding use in bindView sees the same inflated views.
     */
    private val binding by lazy { FrameToolbarBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val intent = intent
        bindView(intent)
    }

    /**
     * The like-count title is set up before the fragment is attached. Both read the same intent,
     * so they describe the same item.
     */
    private fun bindView(intent: Intent) {
        binding.toolbar.setTitle(R.string.domo_send_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        showLikeListButtonIfNeeded(intent)
        replaceFragment(R.id.fragment_container, getDomoAggregationListFragment(intent))
    }

    /**
     * The first non-null extra wins. For example, an intent from the image overload has no
     * "activity" or "journal" extra, so both lookups return null and createAsImage is called with
     * the image id, user_id and activity_id. Only the image branch reads those two long extras. If
     * no extra is present, the method throws and the screen cannot start.
     */
    private fun getDomoAggregationListFragment(intent: Intent): DomoAggregationListFragment {
        val activity = intent.getSerializableExtraCompat<Activity>("activity")
        if (activity != null) {
            return DomoAggregationListFragment.createAsActivity(activity.id, activity.user?.id, intent.getBooleanExtra("show_footer", false))
        }

        val journal = intent.getSerializableExtraCompat<Journal>("journal")
        if (journal != null) {
            return DomoAggregationListFragment.createAsJournal(journal.id, journal.user?.id, intent.getBooleanExtra("show_footer", false))
        }

        val image = intent.getSerializableExtraCompat<Image>("image")
        if (image != null) {
            return DomoAggregationListFragment.createAsImage(image.id, intent.getLongExtra("user_id", 0), intent.getLongExtra("activity_id", 0), intent.getBooleanExtra("show_footer", false))
        }

        throw IllegalStateException("Activity or Journal is required")
    }

    /**
     * The three checks are independent and not else-chained. If more than one extra were present,
     * the last one with likes would overwrite the text and the click target. With a like count of
     * zero, the title keeps whatever visibility the layout gives it.
     */
    private fun showLikeListButtonIfNeeded(intent: Intent) {
        val activity = intent.getSerializableExtraCompat<Activity>("activity")
        if (activity != null && activity.likeCount > 0) {
            // The like count fills the format argument of the string resource. For example, 3
            // likes gives that string formatted with 3.
            binding.titleText.text = getString(R.string.domo_like_count_title, activity.likeCount)
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setOnClickListener {
                // The false argument is passed through to UserListActivity.
                startActivity(UserListActivity.createIntentForLikeActivityUserList(this, activity.id, false))
            }
        }

        val journal = intent.getSerializableExtraCompat<Journal>("journal")
        if (journal != null && journal.likeCount > 0) {
            binding.titleText.text = getString(R.string.domo_like_count_title, journal.likeCount)
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setOnClickListener {
                startActivity(UserListActivity.createIntentForLikeJournalUserList(this, journal.id, false))
            }
        }

        val image = intent.getSerializableExtraCompat<Image>("image")
        if (image != null && image.likeCount > 0) {
            binding.titleText.text = getString(R.string.domo_like_count_title, image.likeCount)
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setOnClickListener {
                // The image user list is opened with only the image id and takes no boolean flag,
                // unlike the activity and journal versions.
                startActivity(UserListActivity.createIntentForLikeImageUserList(this, image.id))
            }
        }
    }
}

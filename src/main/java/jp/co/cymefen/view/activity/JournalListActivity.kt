/*
 * Hosts a JournalListFragment below a toolbar whose title comes from the JournalType passed in the
 * intent. Each factory puts a JournalType under "journal_type", and onCreate reads it back to set
 * the title and build the fragment.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarBinding2
import app.extension.requireSerializableExtra
import jp.co.cymefen.view.fragment.JournalListFragment
import app.res.ResourceIds
import app.res.ViewIds

/**
 * 日記一覧
 */
@AndroidEntryPoint
class JournalListActivity : Hilt_JournalListActivity() {

    private val binding by lazy { AppBarBinding2.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The non-null assertion throws if the activity is started without a "journal_type" extra,
        // so it should be started through the factories.
        val journalType = intent.requireSerializableExtra<JournalListFragment.JournalType>("journal_type")!!
        binding.toolbar.setTitle(journalType.titleResId)
        // Navigation simply finishes, without any confirmation.
        binding.toolbar.setNavigationOnClickListener { finish() }
        replaceFragment(ViewIds.fragment_container, JournalListFragment.create(journalType))
    }

    companion object {
        fun createIntentForUser(context: Context, userId: Long? = null): Intent {
            return Intent(context, JournalListActivity::class.java).apply {
                putExtra("journal_type", JournalListFragment.JournalType.User(userId))
            }
        }

        fun createIntentForCymefenTravelGuide(context: Context): Intent {
            return Intent(context, JournalListActivity::class.java).putExtra("journal_type", JournalListFragment.JournalType.CymefenTravelGuide())
        }

        /**
         * isMap selects the category string. journalId fills the first slot of the User type,
         * alongside the sponsor title resource.
         */
        fun createIntentForMapSponsor(context: Context, journalId: Long? = null, isMap: Boolean): Intent {
            val category = if (isMap) "map_sponsor" else "mountain_sponsor"
            return Intent(context, JournalListActivity::class.java).apply {
                putExtra("journal_type", JournalListFragment.JournalType.User(journalId, ResourceIds.sponsor_journals_title, category))
            }
        }
    }
}

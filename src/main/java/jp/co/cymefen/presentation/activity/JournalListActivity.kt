/*
 * Shows a journal list whose kind is chosen by the caller. Each companion factory puts a
 * JournalType into the intent under "journal_type". onCreate reads it back, titles the toolbar
 * from its titleResId and hosts a JournalListFragment built from the same type.
 */
package jp.co.cymefen.presentation.activity

import N5.J_2
import N5.K_2
import N5.N_2

import R5.z0_2

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.g_2

import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.presentation.fragment.JournalListFragment
import jp.co.cymefen.presentation.fragment.JournalListFragment.JournalType

@AndroidEntryPoint
class JournalListActivity : Hilt_JournalListActivity() {
    private lateinit var binding: z0_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.j(this, K_2.N)

        // The plain cast throws when that key holds nothing or something other than a JournalType,
        // so this activity relies on being started through one of the companion factories.
        val journalType = v_2.e(intent, "journal_type") as JournalType
        binding.C.setTitle(journalType.titleResId)
        binding.C.setNavigationOnClickListener { finish() }

        // Passing the same JournalType that set the title keeps the fragment's list and the title
        // matched.
        replaceFragment(J_2.T4, JournalListFragment.create(journalType))
    }

    companion object {
        /**
         * userId defaults to null and is stored in JournalType.User as given.
         */
        fun createIntentForUser(context: Context, userId: Long? = null): Intent {
            return Intent(context, JournalListActivity::class.java).putExtra("journal_type", JournalType.User(userId))
        }

        fun createIntentForCymefenTravelGuide(context: Context): Intent {
            return Intent(context, JournalListActivity::class.java).putExtra("journal_type", JournalType.CymefenTravelGuide())
        }

        /**
         * User is reused here with a title resource and a label instead of a separate JournalType;
         * isWithCymefen only chooses the label.
         */
        fun createIntentForMapSponsor(context: Context, guideId: Long? = null, isWithCymefen: Boolean): Intent {
            val title = if (isWithCymefen) "map_sponsor" else "mountain_sponsor"
            // guideId fills the position that userId takes in createIntentForUser, next to the
            // N_2.hi title resource and the chosen label.
            return Intent(context, JournalListActivity::class.java).putExtra("journal_type", JournalType.User(guideId, N_2.hi, title))
        }
    }
}

/*
 * Hosts a BadgeListFragment under a toolbar for one badge list kind. The kind, source tag and
 * optional location are stored as extras by createIntent and read lazily, so they are first read
 * during onCreate. The toolbar title comes from the kind's title resource, and its navigation
 * button finishes the activity.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarBinding2
import app.extension.getParcelableExtraCompat
import app.extension.requireSerializableExtra
import jp.co.cymefen.view.fragment.BadgeListFragment
import app.badge.ui.BadgeListItemKinds
import app.res.ViewIds

@AndroidEntryPoint
class BadgeListActivity : Hilt_BadgeListActivity() {

    private val binding by lazy { AppBarBinding2.inflate(layoutInflater) }
    private val type by lazy { intent.requireSerializableExtra<BadgeListItemKinds.BadgeListItemKind>("type") }
    /**
     * A missing from extra becomes null here and is passed on as an empty string.
     */
    private val from by lazy { intent.requireSerializableExtra("from") as String? }
    /**
     * Null when createIntent was called without a location.
     */
    private val location by lazy { intent.getParcelableExtraCompat("location") as Location? }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.bind()
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = BadgeListFragment.createInstance(type, from.orEmpty(), location)
            supportFragmentManager.beginTransaction().add(ViewIds.fragmentContainer, fragment).commit()
        }
    }

    private fun AppBarBinding2.bind() {
        setSupportActionBarWithOverflowIcon(toolbar, titleText = getString(type.titleResId()))
        toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        fun createIntent(
            context: Context,
            type: BadgeListItemKinds.BadgeListItemKind,
            from: String,
            location: Location? = null,
        ): Intent {
            return Intent(context, BadgeListActivity::class.java)
                .putExtra("type", type)
                .putExtra("from", from)
                .putExtra("location", location)
        }
    }
}

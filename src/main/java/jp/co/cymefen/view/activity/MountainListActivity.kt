/*
 * The two factories store a list type, a numeric id and a title. onCreate shows the title in the
 * toolbar on every start. Only on a fresh start does it hand type and id to MountainListFragment.
 * The id is read back with getLongExtra, so a missing id becomes 0.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.extension.getSerializableExtraCompat
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.view.fragment.MountainListFragment
import jp.co.cymefen.view.model.MountainListType
import res.R

/**
 * The mountains of one prefecture or one tag, in MountainListFragment under the title of that
 * prefecture or tag.
 */
@AndroidEntryPoint
class MountainListActivity : Hilt_MountainListActivity() {

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"

        /**
         * The prefecture id is widened to Long so that getLongExtra in onCreate reads it back.
         */
        fun createIntentForPrefecturesMountains(activity: Activity, prefecture: Prefecture): Intent =
            Intent(activity, MountainListActivity::class.java)
                .putExtra(KEY_TYPE, MountainListType.PREFECTURE)
                .putExtra(KEY_ID, prefecture.id.toLong())
                .putExtra(KEY_TITLE, prefecture.name)

        fun createIntentForTagsMountains(activity: Activity, tag: Tag): Intent =
            Intent(activity, MountainListActivity::class.java)
                .putExtra(KEY_TYPE, MountainListType.TAG)
                .putExtra(KEY_ID, tag.id)
                .putExtra(KEY_TITLE, tag.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(KEY_TITLE)
        toolbar.setNavigationOnClickListener { finish() }

        // A recreated activity keeps the fragment that the manager restores.
        if (savedInstanceState == null) {
            // The cast is to a non-null type, so an intent without a type extra throws here.
            val type = intent.getSerializableExtraCompat<MountainListType>(KEY_TYPE) as MountainListType
            // Only type and id reach the fragment, while the title stays with the toolbar.
            replaceFragment(R.id.container, MountainListFragment.createInstance(type, intent.getLongExtra(KEY_ID, 0L)))
        }
    }
}

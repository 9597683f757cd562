/*
 * The factory stores the whole User under KEY_USER. onCreate reads it back on every start to title
 * the toolbar with the user's name. On a fresh start it hands the same User to
 * OfficialPromotionListFragment.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.extension.getSerializableExtraCompat
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.fragment.OfficialPromotionListFragment
import res.R

/**
 * An official account's promotions, in OfficialPromotionListFragment under the account's name.
 */
@AndroidEntryPoint
class OfficialPromotionActivity : Hilt_OfficialPromotionActivity() {

    companion object {
        private const val KEY_USER = "user"

        fun createIntent(context: Context, user: User): Intent =
            Intent(context, OfficialPromotionActivity::class.java).putExtra(KEY_USER, user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)

        // The cast is to a non-null type, so an intent without the user extra throws here, before
        // the toolbar is set up.
        val user = intent.getSerializableExtraCompat<User>(KEY_USER) as User
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = user.name
        toolbar.setNavigationOnClickListener { finish() }

        // A recreated activity keeps the fragment that the manager restores.
        if (savedInstanceState == null) {
            // The fragment gets the User read from the intent, the same object whose name titles
            // the toolbar.
            replaceFragment(R.id.container, OfficialPromotionListFragment.createInstance(user))
        }
    }
}

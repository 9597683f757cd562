/*
 * Hosts a UserDetailFragment in a single container, built from a User passed in the launch Intent.
 * On recreation the fragment is first looked up by tag, so an existing instance is reused rather
 * than rebuilt from the extra. Either way it is placed with replaceFragment under that same tag.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameContainerBinding2
import app.extension.getSerializableExtraCompat
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.fragment.UserDetailFragment
import res.R

@AndroidEntryPoint
class UserDetailActivity : Hilt_UserDetailActivity() {

    private val binding by lazy { FrameContainerBinding2.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, true)
        changeStatusBarColor(true)


        val fragment = supportFragmentManager.findFragmentByTag("UserDetailFragment") ?: run {
            val user = intent.getSerializableExtraCompat<User>("user")
            UserDetailFragment.createInstance(user)
        }

        replaceFragment(R.id.container, fragment, "UserDetailFragment")
    }

    companion object {
        fun createIntent(context: Context, user: User?): Intent {
            return Intent(context, UserDetailActivity::class.java).setAction(Intent.ACTION_VIEW).apply {
                // The user is passed through reduceSizeForAvoidingTransactionTooLargeException
                // before storing; a null user gives a null extra value.
                putExtra("user", user?.reduceSizeForAvoidingTransactionTooLargeException())
            }
        }
    }
}

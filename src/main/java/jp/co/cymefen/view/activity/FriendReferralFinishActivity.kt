/*
 * Shows the completion screen after a referral code is accepted. A boolean extra picks the title
 * and body texts, and the button only closes the screen. On first creation only, it posts a
 * FriendReferralFinishedEvent on the shared event bus and tracks a Braze finish event.
 */
package jp.co.cymefen.view.activity

import app.analytics.BrazeTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import event.FriendReferralFinishedEvent
import bus.EventBus
import app.res.ResourceIds
import app.ui.binding.DetailScrollBinding

class FriendReferralFinishActivity : Hilt_FriendReferralFinishActivity() {
    private val binding by lazy { DetailScrollBinding.inflate(layoutInflater) }

    private val brazeTracker by lazy { BrazeTracker.getInstance(this) }

    private val isFromReferralLink by lazy {
        // Defaults to false when the extra is absent, which selects the standard title and body.
        intent.getBooleanExtra(KEY_IS_FROM_REFERRAL_LINK, false)
    }

    private fun bindView() {
        binding.button.setOnClickListener {
            finish()
        }
        binding.bodyText.setText(if (isFromReferralLink) ResourceIds.friendReferralFinishBodyFromLink else ResourceIds.friendReferralFinishBody)
        binding.titleText.setText(if (isFromReferralLink) ResourceIds.friendReferralFinishTitleFromLink else ResourceIds.friendReferralFinishTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        // Posted only on the first creation, so recreating this screen does not post the event again.
        if (savedInstanceState == null) {
            EventBus.getInstance().post(FriendReferralFinishedEvent())
            brazeTracker.trackEvent(BrazeTracker.Event.FRIEND_REFERRAL_FINISH)
        }
    }

    companion object {
        private const val KEY_IS_FROM_REFERRAL_LINK = "key_is_from_referral_link"

        /**
         * The flag is written under the same private key the screen reads. Opening the screen
         * through this factory is the way to set it.
         */
        fun createIntent(context: Context, isFromReferralLink: Boolean): Intent = Intent(context, FriendReferralFinishActivity::class.java)
            .putExtra(KEY_IS_FROM_REFERRAL_LINK, isFromReferralLink)
    }
}

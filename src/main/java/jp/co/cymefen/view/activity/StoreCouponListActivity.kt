/*
 * Shows a toolbar over a Braze content cards fragment listing store coupons, and while the screen
 * lives it sends card link taps into the app's own URL routing. onCreate gives the fragment an
 * update handler keyed "store_coupon", then saves the current global Braze deeplink handler and
 * installs its own. Taps reach gotoUri, which passes the URL to NotificationUrlRouter in this
 * activity's lifecycleScope. onDestroy restores the saved handler only while this screen's handler
 * is still the installed one.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import app.extension.showErrorToast
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.binding.AppBarToolbarBinding
import androidx.lifecycle.lifecycleScope
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.ContentCardsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.StoreContentCardsUpdateHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoreCouponListActivity : Hilt_StoreCouponListActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, StoreCouponListActivity::class.java)
        }
    }

    /**
     * Created lazily on first use, which is the setContentView call, so the toolbar exists before
     * it is set as the action bar.
     */
    private val binding by lazy { AppBarToolbarBinding.inflate(layoutInflater) }

    @Inject
    lateinit var brazeRepository: BrazeRepository

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Whatever handler was installed before this screen, kept so onDestroy can put it back. It is
     * null when none was set.
     */
    private var previousDeeplinkHandler: IBrazeDeeplinkHandler? = null

    /**
     * Kept so onDestroy can check by identity whether this screen's handler is still the global
     * one.
     */
    private var deeplinkHandler: IBrazeDeeplinkHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBarWithOverflowIcon(binding.toolbar,
            titleText = getString(ResourceIds.store_coupon_list_title))

        // If the layout has no such fragment, or it is another type, the cards keep their default
        // update handling.
        val fragment = supportFragmentManager.findFragmentById(ViewIds.content_cards_fragment)
        if (fragment is ContentCardsFragment) {
            fragment.setContentCardUpdateHandler(StoreContentCardsUpdateHandler("store_coupon"))
        }

        // The deeplink handler is a static, process-wide setting. It replaces any handler
        // registered before it, which is restored when this screen is destroyed.
        previousDeeplinkHandler = BrazeDeeplinkHandler.getInstance()
        deeplinkHandler = object : IBrazeDeeplinkHandler {
            // The when is an expression over the enum with no else branch, so it must name every
            // purpose. For example, a push story page click gets FLAG_ACTIVITY_NO_HISTORY, so the
            // opened screen is not kept on the back stack.
            override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
                return when (intentFlagPurpose) {
                    IBrazeDeeplinkHandler.IntentFlagPurpose.NOTIFICATION_ACTION_WITH_DEEPLINK,
                    IBrazeDeeplinkHandler.IntentFlagPurpose.NOTIFICATION_PUSH_STORY_PAGE_CLICK -> Intent.FLAG_ACTIVITY_NO_HISTORY
                    IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_BACK_STACK_GET_ROOT_INTENT,
                    IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_BACK_STACK_ONLY_GET_TARGET_INTENT -> Intent.FLAG_ACTIVITY_NEW_TASK
                    IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY,
                    IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_OPEN_WITH_ACTION_VIEW,
                    IBrazeDeeplinkHandler.IntentFlagPurpose.URI_UTILS_GET_MAIN_ACTIVITY_INTENT -> Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }

            override fun gotoUri(context: Context, uriAction: UriAction) {
                // Runs in this activity's scope, not in the passed context, and passes the
                // activity itself to the router. If routing throws, a toast is shown. If the
                // screen is destroyed first, the work is cancelled.
                this@StoreCouponListActivity.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> this@StoreCouponListActivity.showErrorToast(e) }) {
                    val url = uriAction.uri.toString()
                    val activity = this@StoreCouponListActivity
                    internalUrlUseCase.handleNotificationUrl(activity, url)
                }
            }

            override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
                // News feed actions are not rerouted; Braze's own action runs on the given
                // context.
                newsfeedAction.execute(context)
            }

            override fun createUriActionFromUrlString(
                url: String,
                extras: Bundle?,
                openInWebView: Boolean,
                channel: Channel
            ): UriAction {
                // The string is parsed and then sent down the Uri path, so both entry points build
                // the same kind of action.
                return createUriActionFromUri(Uri.parse(url), extras, openInWebView, channel)
            }

            override fun createUriActionFromUri(
                uri: Uri,
                extras: Bundle?,
                openInWebView: Boolean,
                channel: Channel
            ): UriAction {
                // Extras, the web view choice and the channel are passed through unchanged.
                return UriAction(uri, extras, openInWebView, channel)
            }
        }.also { BrazeDeeplinkHandler.setBrazeDeeplinkHandler(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's home button is handled here. Any other item returns false, so other
        // handlers can still act on it.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        brazeRepository.onCleared()
        // If another screen installed its own handler after this one, it is left in place, because
        // restoring the saved one would drop it. When no handler was saved, nothing is set.
        if (BrazeDeeplinkHandler.getInstance() === deeplinkHandler) {
            previousDeeplinkHandler?.let { BrazeDeeplinkHandler.setBrazeDeeplinkHandler(it) }
        }
        super.onDestroy()
    }
}

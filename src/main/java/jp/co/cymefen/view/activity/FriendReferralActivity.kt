/*
 * Shows the friend referral screen: a swipe-to-refresh list backed by ReferralViewModel, plus
 * dialogs and navigation driven by the view model's events. onCreate wires the views, attaches the
 * observers, requests the first load and logs the visit with the from tag. uiState drives the
 * refresh spinner, the verification progress, the closing of the code dialog and the adapter's
 * items. One-shot events open the share sheet, the code input dialog, the info sheet, a toast or
 * another screen. Codes typed in the dialog go to submitReferralCode, and the resulting state or
 * event closes the loop.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import androidx.activity.viewModels
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.adapter.recyclerview.FriendReferralAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.FriendReferralShareBottomSheetDialogFragment
import jp.co.cymefen.view.fragment.dialog.InfoBottomSheetDialogFragment
import app.res.ColorRes
import app.res.ResourceIds
import app.ui.binding.SwipeListBinding
import app.viewmodel.ReferralViewModel

class FriendReferralActivity : Hilt_FriendReferralActivity() {
    /**
     * Keeps the open code input dialog so a later non-verifying state can dismiss it. It is null
     * when no dialog is tracked.
     */
    private var codeInputDialog: RidgeDialog? = null

    private val binding by lazy {  SwipeListBinding.inflate(layoutInflater) }

    private val viewModel: ReferralViewModel by viewModels()

    private val adapter = FriendReferralAdapter()

    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    /**
     * Source tag from the launching intent. A missing extra becomes an empty string. The tag is
     * sent to analytics on create and passed to the share sheet.
     */
    private val from by lazy {
        intent.getStringExtra("from").orEmpty()
    }

    private fun bindView() {
        binding.swipeRefresh.setColorSchemeResources(ColorRes.refreshColor)
        binding.swipeRefresh.setOnRefreshListener { viewModel.load() }
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, list updates from submitList appear without item animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun showCodeInputDialog() {
        val dialog = RidgeDialog(this)
        dialog.title(ResourceIds.friendReferralCodeInputTitle)
        dialog.message(ResourceIds.friendReferralCodeInputMessage)
        // The AllCaps filter upper-cases typed letters, and the callback hands the entered text
        // straight to submitReferralCode.
        dialog.input(ResourceIds.friendReferralCodeInputHint, null, 6, 144, arrayOf(InputFilter.AllCaps())) { code ->
            viewModel.submitReferralCode(code = code)
        }
        dialog.positiveButton(ResourceIds.friendReferralCodeInputSubmit)
        dialog.negativeButton(ResourceIds.cancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
        codeInputDialog = dialog
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            uiState ?: return@observe
            binding.swipeRefresh.isRefreshing = uiState.isLoading
            if (uiState.isVerifyingCode) {
                showProgress(ResourceIds.friendReferralCodeVerifying)
            } else {
                // Every state that is not verifying closes the progress and any tracked code
                // dialog, then clears the reference. The safe call makes this a no-op when no
                // dialog is open.
                dismissProgress()
                codeInputDialog?.dismiss()
                codeInputDialog = null
            }
            adapter.submitList(uiState.items)
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is ReferralViewModel.ReferralEvent.CodeInputFinished -> {
                    startActivity(FriendReferralFinishActivity.createIntent(this, event.isFromReferralLink))
                    // Finishing after starting the finish screen keeps this screen off the back
                    // stack behind it.
                    finish()
                }
                is ReferralViewModel.ReferralEvent.ShowShareBottomSheetDialog -> {
                    firebaseTracker.logEvent("x_view_friend_referral_invite")
                    val dialog = FriendReferralShareBottomSheetDialogFragment.createInstance(event.code, event.shareText, from)
                    dialog.show(supportFragmentManager, null)
                }
                is ReferralViewModel.ReferralEvent.ShowCodeInputDialog -> {
                    firebaseTracker.logEvent("x_view_friend_referral_register_code")
                    showCodeInputDialog()
                }
                is ReferralViewModel.ReferralEvent.OpenWebView -> {
                    startActivity(WebViewActivity.createIntent(this, event.url))
                }
                is ReferralViewModel.ReferralEvent.OpenBadge -> {
                    startActivity(BadgeDetailActivity.createIntent(this, event.badge, "friend_referral"))
                }
                is ReferralViewModel.ReferralEvent.ShowErrorRidgeToast -> {
                    AlertDialogHelper.showRidgeToast(this, event.message, null, true)
                }
                is ReferralViewModel.ReferralEvent.ShowInfoBottomSheet -> {
                    val dialog = InfoBottomSheetDialogFragment.createInstance(event.title, event.message)
                    dialog.show(supportFragmentManager, null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, false, false, false, true)
        bindView()
        subscribeUi()
        viewModel.load()
        firebaseTracker.logFriendReferral(from)
    }

    companion object {
        /**
         * from defaults to an empty string. A null code is still put as an extra, holding null.
         */
        fun createIntent(context: Context, from: String = "", code: String? = null): Intent = Intent(context, FriendReferralActivity::class.java)
            .putExtra("code", code)
            .putExtra("from", from)
    }
}

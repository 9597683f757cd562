/*
 * Shows a non-cancelable dialog when a saved-map or download-map limit is reached. It is
 * configured entirely through the argument Bundle that show builds and the lazy properties read
 * back. onCreate subscribes to the event bus and opens a billing connection with this fragment as
 * listener; onCreateDialog inflates the binding, and bindView fills it according to LimitType and
 * isPremium. For non-premium users, onBillingSetUpSucceeded loads the rental price and enables
 * purchasing, and in the saved-map case a rental precheck chooses between the delete button and
 * the rental info. A DownloadEvent, the header close or the delete button dismisses it.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.Purchase

import dagger.hilt.android.AndroidEntryPoint

import event.DownloadEvent

import javax.inject.Inject

import app.analytics.AppAnalytics
import app.extension.getIntOrNull
import app.extension.getStringOrNull
import app.extension.offerTokenCompat
import app.extension.requireSerializable
import app.extension.showErrorToast
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.databinding.DialogLimitMapBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.inflateFragmentDialog
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity
import jp.co.cymefen.view.activity.RentalMapPurchaseActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class LimitMapDialogFragment : Hilt_LimitMapDialogFragment(), InAppPurchaseUseCase.PurchaseListener {

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase

    /**
     * Lazy, so arguments are read on first use in bindView, after show has set them.
     */
    private val type by lazy {
        requireArguments().requireSerializable<LimitType>(KEY_TYPE)
    }

    /**
     * Null when show was called without maxCount, because that key is stored only for non-null
     * values.
     */
    private val maxCount by lazy {
        requireArguments().getIntOrNull(KEY_MAX_COUNT)
    }

    private val description by lazy {
        requireArguments().getStringOrNull(KEY_DESCRIPTION)
    }

    /**
     * Bundle.getBoolean yields false when the key is missing, so absent arguments are treated as
     * non-premium.
     */
    private val isPremium by lazy {
        requireArguments().getBoolean(KEY_IS_PREMIUM)
    }

    private val downloadMap by lazy {
        requireArguments().requireSerializable<Map>(KEY_DOWNLOAD_MAP)
    }

    /**
     * Falls back to the given default when the key is absent.
     */
    private val styleUrl: String by lazy {
        requireArguments().getString(KEY_STYLE_URL, "")
    }

    /**
     * Assigned in onCreateDialog. The click handlers and both coroutines read it afterwards.
     */
    private lateinit var binding: DialogLimitMapBinding

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Any DownloadEvent closes the dialog. The isAdded check keeps dismiss from running on a
        // fragment that is not attached.
        if (event is DownloadEvent && isAdded) {
            dismiss()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeBus()
        // Billing is attached here and released in onDestroyView, or earlier once the product is
        // loaded; release may therefore run twice.
        purchaseUseCase.startBillingConnection(requireActivity(), this)
    }

    /**
     * A plain Dialog holds the inflated layout; bindView runs here, so every lazy argument is
     * first read at this point.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireActivity()).apply {
        binding = inflateFragmentDialog(this) { inflater, parent, attachToParent ->
            DialogLimitMapBinding.inflate(inflater, parent, attachToParent)
        }
        bindView()
    }

    private fun bindView() = with(binding) {
        if (isPremium) {
            limitView.visibility = View.GONE
        } else {
            limitView.visibility = View.VISIBLE
        }
        limitView.from = type.from
        // The header's close action is wired directly to dismiss, which is one of the ways the
        // non-cancelable dialog closes.
        limitView.shrink()

        dialogHeaderView.onDismiss = { dismiss() }

        // The purchase button is enabled in onBillingSetUpSucceeded once the price has been shown.
        purchaseButton.setOnClickListener {
            AppAnalytics.getInstance(requireContext()).logRentalMapClick(downloadMap.id)
            startActivity(RentalMapPurchaseActivity.createIntent(requireContext(), downloadMap, styleUrl))
        }

        deleteButton.setOnClickListener {
            startActivity(DownloadedMapListDeleteActivity.createIntent(requireContext(), false))
            dismiss()
        }

        // Back presses and outside touches no longer close the dialog. In this class, dismissal
        // comes from the header close, the delete button or a DownloadEvent.
        setCancelable(false)

        AppAnalytics.getInstance(requireContext()).logDialogShow(type.from)

        // SAVED_MAP_LIMIT formats maxCount into its message. Premium users see the delete button,
        // while non-premium users get a precheck that picks between delete and rental.
        when (type) {
            LimitType.SAVED_MAP_LIMIT -> {
                dialogHeaderView.renderIcon(R.drawable.icon_map)
                dialogHeaderView.renderTitle(resTitle = R.string.saved_map_limit_title)

                messageText.text = requireContext().getString(
                    if (isPremium) R.string.saved_map_limit_premium else R.string.saved_map_limit,
                    maxCount
                )
                if (isPremium) {
                    deleteButton.visibility = View.VISIBLE
                } else {
                    fetchPrecheckRentalMap()
                }
            }
            // A null description leaves the message empty. The rental info is shown only to
            // non-premium users.
            LimitType.DOWNLOAD_MAP_LIMIT -> {
                dialogHeaderView.renderIcon(R.drawable.icon_map)
                dialogHeaderView.renderTitle(resTitle = R.string.download_map_limit_title)

                messageText.text = description
                if (isPremium) {
                    rentalInfoView.visibility = View.GONE
                } else {
                    rentalInfoView.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
    }

    /**
     * If precheckMapDownloadPurchase throws, the handler shows the delete button and hides the
     * rental info; on success the opposite happens. Cancellation when the lifecycle ends does not
     * reach the handler.
     */
    private fun fetchPrecheckRentalMap() {
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            binding.deleteButton.visibility = View.VISIBLE
            binding.rentalInfoView.visibility = View.GONE
        }) {
            mapUseCase.precheckMapDownloadPurchase(downloadMap.id)
            binding.deleteButton.visibility = View.GONE
            binding.rentalInfoView.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Billing may already have been ended by onBillingSetUpSucceeded, so endConnection can run
        // twice per instance.
        purchaseUseCase.endConnection()
    }

    override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {

    }

    override fun onBillingSetUpSucceeded() {
        // Premium users never query product details; the billing connection then stays open until
        // onDestroyView.
        if (isPremium) {
            return
        }

        // On failure the handler shows an error toast and ends the connection, so either path
        // releases billing once the query finishes.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            requireContext().showErrorToast(throwable)
            purchaseUseCase.endConnection()
        }) {
            val productDetails = purchaseUseCase.queryRentalMapProductDetails()
            binding.priceText.text = getString(R.string.rental_price, productDetails.offerTokenCompat)
            binding.purchaseButton.isEnabled = true
            purchaseUseCase.endConnection()
        }
    }

    override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {

    }

    override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {

    }

    override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, cancelAction: Boolean) {

    }

    override fun onCymefenServerInAppPurchaseSucceeded() {

    }

    override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {

    }

    override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {

    }

    override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {

    }

    companion object {

        const val KEY_TYPE = "key_type"
        const val KEY_MAX_COUNT = "key_max_count"
        const val KEY_DESCRIPTION = "key_description"
        const val KEY_IS_PREMIUM = "key_is_premium"
        const val KEY_DOWNLOAD_MAP = "key_download_map"
        const val KEY_STYLE_URL = "key_style_url"

        /**
         * maxCount and description are put only when non-null, so the readers get null for them.
         * The class's simple name serves as the fragment tag.
         */
        fun show(
            fragmentManager: FragmentManager,
            type: LimitType,
            maxCount: Int? = null,
            description: String? = null,
            isPremium: Boolean,
            downloadMap: Map,
            styleUrl: String,
        ) {
            LimitMapDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TYPE, type)
                    maxCount?.let {
                        putInt(KEY_MAX_COUNT, it)
                    }
                    description?.let {
                        putString(KEY_DESCRIPTION, it)
                    }
                    putBoolean(KEY_IS_PREMIUM, isPremium)
                    putSerializable(KEY_DOWNLOAD_MAP, downloadMap)
                    putString(KEY_STYLE_URL, styleUrl)
                }
            }.show(fragmentManager, LimitMapDialogFragment::class.java.simpleName)
        }
    }
}

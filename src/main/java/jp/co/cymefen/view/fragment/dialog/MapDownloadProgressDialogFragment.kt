/*
 * Shows a dialog for one map whose progress bar, texts, card image, user details and follow button
 * are all driven by MapCardViewModel. onCreateDialog builds the dialog and inflates the binding
 * into it. It then wires click listeners that forward to the view model and subscribes observers
 * to the view model's LiveData. One-shot view model events come back to the fragment, which then
 * opens LogActivity after an optional map-change prompt, routes a URL, dismisses itself or shows
 * an error toast. Event bus messages go to the view model through onAction, and the companion show
 * method packs the map and options into arguments and adds the fragment under TAG.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.UserDialogBinding
import event.MapIdEvent
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.inflateFragmentDialog
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.customview.MapChangeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ColorRes
import app.res.DrawableIds
import app.view.loadImage
import app.view.setCornerRadius
import app.viewmodel.MapCardViewModel

@AndroidEntryPoint
class MapDownloadProgressDialogFragment : Hilt_MapDownloadProgressDialogFragment() {

    private lateinit var binding: UserDialogBinding
    private val viewModel: MapCardViewModel by viewModels()

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Click listeners only forward to the view model; any resulting state change comes back
     * through the observers registered in subscribeUi.
     */
    private fun bindView() {
        binding.dialogText.text = viewModel.map.name
        binding.image.setOnClickListener { viewModel.onCardClick() }
        binding.detailThirdText.setOnClickListener { viewModel.toggleFollow() }
        binding.dialogButton.setOnClickListener { viewModel.openMap() }
        binding.detailThirdText.setCornerRadius(4)
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner, so updates are delivered only
     * while it is at least started and stop once it is destroyed.
     */
    private fun subscribeUi() {
        // Each config is split into a view type and an icon, and the header's callback dismisses
        // the dialog.
        viewModel.buttonConfig.observe(this) { (viewType, icon) ->
            binding.dialogHeader.render(viewType, icon) { dismissAllowingStateLoss() }
        }
        viewModel.progress.observe(this) {
            binding.progressBar.progress = it
        }
        viewModel.progressText.observe(this) {
            binding.dialogSubText.text = it
        }
        viewModel.hasCard.observe(this) { hasCard ->
            binding.image.visibility = if (hasCard) View.VISIBLE else View.GONE
        }
        viewModel.cardText.observe(this) { cardImage ->
            binding.image.loadImage(cardImage, ColorRes.imagePlaceholder, DrawableIds.imageFallback)
        }
        viewModel.followUpdated.observe(this) { visible ->
            binding.detailGroup.visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewModel.userName.observe(this) {
            binding.dialogThirdText.text = it
        }
        viewModel.userStateLive.observe(this) { user ->
            binding.userAvatarView.setUser(user)
            binding.detailText.text = user?.name
            binding.detailSubText.text = user?.description
        }
        viewModel.isFollowing.observe(this) { isFollowing ->
            val drawable = ContextCompat.getDrawable(requireContext(), if (isFollowing) DrawableIds.followingIcon else DrawableIds.followIcon)
            binding.detailThirdText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        viewModel.special.observe(this) { isSpecial ->
            binding.dialogButton.visibility = if (isSpecial) View.VISIBLE else View.GONE
        }
        viewModel.event.observe(this) { uiEffect ->
            when (uiEffect) {
                is MapCardViewModel.Event.SeeMap -> {
                    val map = uiEffect.map
                    // Passes the map id with two callbacks: the first opens LogActivity for that
                    // map with the event's coords and source, and the second only dismisses the
                    // dialog.
                    MapChangeDialog.showIfNeeded(
                        requireContext(),
                        mapUseCase,
                        preferenceRepo,
                        map.id,
                        { startLogActivity(map, uiEffect.coords, uiEffect.fromForLogActivity) },
                        { dismissAllowingStateLoss() }
                    )
                }

                is MapCardViewModel.Event.OpenUrl -> {
                    // An exception thrown while routing the URL becomes an error toast instead of
                    // propagating out of the coroutine.
                    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                        requireContext().showErrorToast(throwable)
                    }
                    // lifecycleScope cancels this launch if the fragment is destroyed before
                    // routing finishes.
                    lifecycleScope.launch(exceptionHandler) {
                        internalUrlUseCase.handleNotificationUrl(requireActivity(), uiEffect.url)
                    }
                }

                is MapCardViewModel.Event.Dismiss -> {
                    dismiss()
                }

                is MapCardViewModel.Event.ShowErrorToast -> {
                    requireContext().showErrorToast(uiEffect.throwable)
                }
            }
        }
    }

    /**
     * Order matters here: the view is logged and LogActivity is started before the dialog is
     * dismissed, and only after that is the map id posted on the event bus.
     */
    private fun startLogActivity(map: Map, coords: List<Coord>?, from: String) {
        viewModel.logCourseAndPlanView()
        startActivity(LogActivity.createIntent(requireContext(), map.id, coords, from))
        dismissAllowingStateLoss()
        EventBus.getInstance().post(MapIdEvent(map.id))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        // The binding must be assigned before bindView and subscribeUi run, because both read it.
        binding = inflateFragmentDialog(dialog) { inflater, parent, attachToParent ->
            UserDialogBinding.inflate(inflater, parent, attachToParent)
        }
        bindView()
        subscribeUi()
        subscribeBus()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // followUser on the view model runs each time the dialog's view is torn down.
        viewModel.followUser()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        // Every bus message, of any type or null, is handed to the view model's onAction after the
        // base class handles it.
        viewModel.onAction(event)
    }

    companion object {
        const val TAG = "MapDownloadProgressDialogFragment"

        fun show(
            manager: FragmentManager,
            map: Map,
            coords: List<Coord>? = null,
            modelCourseId: Long = 0,
            planId: Long = 0,
            fromForLogActivity: String
        ) {
            // A null coords list is stored as a null entry, and modelCourseId and planId are
            // stored as 0 when the caller omits them.
            val args = Bundle().apply {
                putSerializable("map", map)
                putSerializable("coords", coords?.toTypedArray())
                putLong("model_course_id", modelCourseId)
                putLong("plan_id", planId)
                putString("from", fromForLogActivity)
            }
            // commit schedules the add instead of running it at once, so the fragment is not yet
            // found under TAG when show returns.
            MapDownloadProgressDialogFragment()
                .apply { arguments = args }
                .run { manager.beginTransaction().add(this, TAG).commit() }
        }
    }
}

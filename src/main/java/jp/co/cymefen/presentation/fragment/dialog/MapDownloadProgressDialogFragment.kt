/*
 * Shows a dialog that tracks a map download and lets the user go on to logging on that map. The
 * static show() packs the map, optional coords, course and plan ids and an origin string into the
 * fragment's arguments. The dialog's view model drives everything after that: it supplies the
 * header resource pair and emits one-off UI effects, which the fragment turns into navigation, URL
 * opening, toasts or dismissal. Bus events reach the view model through onSubscribeEventBus, and
 * tearing down the view logs that the dialog closed.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.MapDownloadProgressDialogBinding
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.event.MapLogEvent
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.util.DataBindingInflater
import jp.co.cymefen.presentation.util.ErrorToasts
import jp.co.cymefen.presentation.util.EventBus
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.viewmodel.MapDownloadProgressDialogViewModel

@AndroidEntryPoint
class MapDownloadProgressDialogFragment : Hilt_MapDownloadProgressDialogFragment() {

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    private val viewModel: MapDownloadProgressDialogViewModel by viewModels()

    private lateinit var binding: MapDownloadProgressDialogBinding

    companion object {
        const val TAG = "MapDownloadProgressDialogFragment"

        fun show(
            manager: FragmentManager,
            map: Map,
            coords: List<Coord>? = null,
            modelCourseId: Long = 0,
            planId: Long = 0,
            fromForLogActivity: String,
        ) {
            // The bundle keys are plain strings, so they must match whatever reads these
            // arguments. A null coords list is stored as null, not as an empty array.
            val myBundle = Bundle().apply {
                putSerializable("map", map)
                putSerializable("coords", coords?.toTypedArray())
                putLong("model_course_id", modelCourseId)
                putLong("plan_id", planId)
                putString("from", fromForLogActivity)
            }

            val f = MapDownloadProgressDialogFragment().apply {
                arguments = myBundle
            }

            // The fragment is added through a transaction rather than DialogFragment.show().
            // commit() is asynchronous, and it throws if it runs after the host has saved its
            // state.
            manager.beginTransaction().add(f, MapDownloadProgressDialogFragment.TAG).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeBus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        binding = DataBindingInflater.inflate(this, dialog, R.layout.dialog_map_download_progress, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, the LiveData bound in the layout would never push updates to
        // the views.
        binding.lifecycleOwner = this

        // The pair is passed to the progress view as two resources. Its close callback uses
        // dismissAllowingStateLoss so that closing after state is saved does not throw.
        viewModel.dialogHeaderResIds.observe(this) { pair ->
            binding.progressView.render(pair.first, pair.second) { dismissAllowingStateLoss() }
        }

        viewModel.uiEffect.observe(this) { effect ->
            when (effect) {
                is MapDownloadProgressDialogViewModel.UiEffect.SeeMap -> MapChangeDialog.showIfNeeded(
                    requireContext(), mapUseCase, preferenceRepo, effect.map.id,
                    onSwitch = { startLogActivity(effect.map, effect.coords, effect.fromForLogActivity) },
                    onCancel = { dismissAllowingStateLoss() })
                is MapDownloadProgressDialogViewModel.UiEffect.OpenUrl -> disposables.add(
                    internalUrlUseCase.open(requireActivity(), effect.url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { ErrorToasts.show(requireContext(), it) })
                )
                is MapDownloadProgressDialogViewModel.UiEffect.OpenPremiumLpActivity -> startActivity(PremiumLpActivity.createIntent(requireContext(), ref = "map_preview"))
                is MapDownloadProgressDialogViewModel.UiEffect.Dismiss -> dismiss()
                is MapDownloadProgressDialogViewModel.UiEffect.ShowErrorToast -> ErrorToasts.show(requireContext(), effect.throwable)
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs every time the view is destroyed, so the close event is logged from here
        // rather than from a dismiss handler.
        viewModel.logMapDownloadDialogClose()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        viewModel.onSubscribeEventBus(event)
    }

    /**
     * The view model is told first, then the log screen starts, then this dialog closes. Only
     * after that is MapLogEvent posted with the map id.
     */
    private fun startLogActivity(map: Map, coords: List<Coord>?, fromForLogActivity: String) {
        viewModel.onStartLog()
        startActivity(LogActivity.createIntent(requireContext(), map.id, coords, fromForLogActivity))
        dismissAllowingStateLoss()
        EventBus.getInstance().post(MapLogEvent(map.id))
    }
}

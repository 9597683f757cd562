/*
 * Runs the screen that creates or edits a plan, keeping the plan under edit in the injected
 * PlanPostEditor. The intent's mode extra picks one of three paths: create, create from an
 * existing plan, or update. setupInstancesFromIntentOrSavedInstanceState prepares the editor, and
 * bindView wires the form once. load then fetches landmark types, followed by account, contact and
 * mountain-caution data, before the first render. Sub-editor screens are started with no plan
 * data, and on RESULT_OK this screen redraws from the editor. save validates the plan, posts or
 * puts it, writes it to the calendar, posts events, enqueues workers, clears the editor and
 * finishes.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.data.db.LandmarkType
import jp.co.cymefen.data.tracking.DataStore
import jp.co.cymefen.data.tracking.TrackingHelper
import jp.co.cymefen.databinding.ActivityPlanEditBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.MountainCaution
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.PlanMemberAdapter
import jp.co.cymefen.presentation.event.LogUpdatedEvent
import jp.co.cymefen.presentation.event.PlanUpdatedEvent
import jp.co.cymefen.presentation.event.SavedPlanEvent
import jp.co.cymefen.presentation.extension.DpUtil
import jp.co.cymefen.presentation.extension.ErrorHandler
import jp.co.cymefen.presentation.extension.ToastHelper
import jp.co.cymefen.presentation.extension.setLinkText
import jp.co.cymefen.presentation.extension.setRipple
import jp.co.cymefen.presentation.extension.showConfirm
import jp.co.cymefen.presentation.fragment.dialog.DatePickerDialogFragment
import jp.co.cymefen.presentation.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.presentation.view.PhoneNumberAuthIntroDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.DateUtil
import jp.co.cymefen.util.PhoneNumberVerifier
import jp.co.cymefen.util.rx.EventBus
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import jp.co.cymefen.util.worker.PlanShareWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class PlanEditActivity : Hilt_PlanEditActivity(), DatePickerDialogFragment.OnDateSetListener {
    /**
     * Holds the plan being edited. It is cleared on a fresh launch, on a confirmed discard and
     * after a successful save, but kept across recreation so edits survive.
     */
    @Inject
    lateinit var editor: PlanPostEditor

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    @Inject
    lateinit var logUseCase: LogUseCase

    @Inject
    lateinit var routeSearchUseCase: RouteSearchUseCase

    @Inject
    lateinit var phoneNumberUseCase: PhoneNumberUseCase

    /**
     * The account's phone as last loaded by loadForCreatePlan or loadForUpdatePlan. It is passed
     * to PhoneNumberVerifier when the plan already has an owner number.
     */
    private var phone: Phone? = null
    /**
     * Read from the intent. After a new plan is saved, true makes it the current plan in
     * logUseCase, and false enqueues PlanShareWorker instead.
     */
    private var shouldSetCurrentPlan = false
    /**
     * Gates the validation icons and warnings in renderInputStatusForSubmitting. It starts from
     * the intent and is switched on by save when a submitted plan cannot be submitted.
     */
    private var showInputStatus = false
    /**
     * Built lazily on the first renderMember call that finds members, from a copy of
     * editor.planMembers at that moment. Later changes arrive through update in
     * onEditMemberResult. A delete in the list removes the member at that position from the
     * editor.
     */
    private val memberAdapter by lazy {
        PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_NONE)
            .members(ArrayList(editor.planMembers))
            .onMemberDeleteListener({ position -> editor.removePlanMember(position) })
            .build()
    }
    /**
     * Filled as a side effect of getMountainCautionsObservable. When null or empty, render hides
     * E.
     */
    private var mountainCautions: List<MountainCaution>? = null
    /**
     * Loaded once in load before the create or update loading starts, then handed to the
     * checkpoint display. It stays null until that read finishes.
     */
    private var dbLandmarkTypes: List<LandmarkType>? = null
    /**
     * Lazy so that intent is read only once the activity has it. Forwarded to TrackingHelper and
     * compared with FROM_ACTIVITY in onCreatePlanLoaded.
     */
    private val from: String? by lazy {
        intent.getStringExtra("from")
    }

    /**
     * All launchers are registered as property initializers, so registration happens before the
     * activity reaches STARTED, which the Activity Result API requires.
     */
    private val editCheckpointLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditCheckpointResult(result)
        }
    private val editMapLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditMapResult(result)
        }
    private val phoneNumberInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPhoneNumberInputResult(result)
        }
    private val editMemberLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditMemberResult(result)
        }
    /**
     * Shared by the sub-editor screens whose only effect on this screen is a redraw on RESULT_OK.
     */
    private val defaultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDefaultResult(result)
        }

    /**
     * Assigned in onCreate and read with !! everywhere, so no method that touches it may run
     * before setContentView.
     */
    private var binding: ActivityPlanEditBinding? = null

    /**
     * Runs once from onCreate after the editor has been set up, so isNewPlan, title and
     * description already reflect the intent mode. Text typed into x1 and G is copied back into
     * the editor only in save.
     */
    private fun bindView() {
        val title =
            if (editor.isNewPlan) getString(R.string.title_activity_make_plan_with_specific_contents)
            else getString(R.string.title_activity_plan_edit)
        binding!!.y1.title = title
        binding!!.y1.setNavigationOnClickListener({ confirmDiscardPlan() })
        binding!!.x1.setText(editor.plan.title)
        binding!!.G.setText(editor.plan.description)
        binding!!.Q.setOnClickListener({
            // The chosen map comes back through onEditMapResult.
            editMapLauncher.launch(
                SearchMapActivity.createIntent(this, 1, true)
            )
        })
        binding!!.z1.setOnClickListener({
            // Uses the same fallback order as getMap, and does nothing when no map can be found.
            getMap()?.let { map ->
                startActivity(MapDetailActivity.createIntent(this, map))
            }
        })
        binding!!.D.setOnClickListener({ save() })
        binding!!.w1.setOnClickListener({ clickStartAt() })
        binding!!.J.setOnClickListener({ clickFinishAt() })
        binding!!.T.setOnClickListener({ clickMemberCount() })
        binding!!.M.setOnClickListener({
            defaultLauncher.launch(
                PlanEditInsuranceAndGroupActivity.createIntent(this)
            )
        })
        binding!!.I.setOnClickListener({
            defaultLauncher.launch(
                PlanEditEquipmentActivity.createIntent(this)
            )
        })
        binding!!.K.setOnClickListener({
            defaultLauncher.launch(
                PlanEditFoodAndWaterActivity.createIntent(this)
            )
        })
        binding!!.B.setOnClickListener({
            defaultLauncher.launch(
                PlanEditNameAndAddressActivity.createIntent(this)
            )
        })
        binding!!.W.setOnClickListener({
            // With an owner number already set, the verifier's callbacks either refresh the status
            // texts or delete the number. Without one, the intro dialog starts phone input, whose
            // result reaches onPhoneNumberInputResult.
            if (!editor.plan.ownerPhoneNumber.isNullOrEmpty()) {
                PhoneNumberVerifier.verify(
                    this,
                    binding!!.W.findViewById(R.id.detailTextView),
                    "plan",
                    phone,
                    { renderInputStatusForSubmitting() },
                    { deletePhoneNumber() },
                )
            } else {
                PhoneNumberAuthIntroDialog.show(this, "plan", phoneNumberInputLauncher)
            }
        })
        binding!!.H.setOnClickListener({
            defaultLauncher.launch(
                PlanEditEmergencyActivity.createIntent(this)
            )
        })
        binding!!.X.setButtonClickListener({
            editMemberLauncher.launch(
                PlanEditMemberActivity.createIntent(this)
            )
        })
        binding!!.Z.setOnClickListener({
            editCheckpointLauncher.launch(
                PlanEditCheckpointActivity.createIntent(
                    this
                )
            )
        })
        binding!!.Z.setRipple()
        binding!!.L.setOnClickListener({
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000939206"))
        })
        // The list sits inside the form's scrolling, so nested scrolling is turned off. It is not
        // fixed-size because the member count changes.
        binding!!.V.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding!!.V.setHasFixedSize(false)
        binding!!.V.isNestedScrollingEnabled = false
        binding!!.S.setLinkText(R.string.insurance_description4_1, R.string.insurance_description4_2, {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/25234130258201"))
        })
    }

    /**
     * Runs in parallel with setup and loading. When the user is not ready, a non-cancelable dialog
     * finishes the activity from either button. Any error also finishes it after being reported.
     */
    private fun checkIfUserMeetsRequirementsToMakePlan() {
        showProgress()
        disposables.add(userUseCase.getPlanReady()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgress()

                if (!it.isReady) {
                    MaterialDialog(this).message(R.string.message_alert_cannot_make_plan1)
                        .positiveButton(R.string.button_label_go_to_settings) { finish() }
                        .negativeButton(R.string.button_label_cancel) { finish() }
                        .cancelable(false)
                        .show()
                }
            }, {
                ErrorHandler.handle(this, it)
                finish()
            })
        )
    }

    @SuppressLint("CheckResult")
    private fun clickFinishAt() {
        // The finish choice is a day count from the start date, so the start must be chosen first.
        if (editor.plan.hasUndecidedStartTime) {
            ToastHelper.show(this, R.string.message_select_start_date)
        } else {
            // Offers 14 choices, positions 0 to 13. initialSelection is plan.days, so days is used
            // as the index: days = 2 preselects the third label.
            val labels = ArrayList<String>(14)
            for (position in 0..13) {
                labels.add(Plan.getFormattedDay(this, position))
            }
            MaterialDialog(this).title(R.string.input_title_end_date)
                .listItemsSingleChoice(
                    items = labels,
                    initialSelection = editor.plan.days,
                    selection = signal@{ d, position, _ ->
                        if (position < 0) return@signal
                        // updateFinishAt returns a status code, which is turned into a toast only
                        // when it maps to a message.
                        val result = editor.updateFinishAt(position)
                        showMessageToastIfNeeded(result)
                        render()
                        renderInputStatusForSubmitting()
                    }
                )
                .positiveButton(android.R.string.ok)
                .negativeButton(android.R.string.cancel)
                .show()
        }
    }

    @SuppressLint("CheckResult")
    private fun clickMemberCount() {
        // The dialog position is mapped to a count by Plan.getMemberCountFromPosition. Only render
        // is called here, so the member-count icon keeps its state until the next
        // renderInputStatusForSubmitting.
        val items = Plan.getSelectableMemberList(this)
        MaterialDialog(this).title(R.string.member_count)
            .listItems(
                items = items
            ) { d, position, _ ->
                editor.plan.memberCount = Plan.getMemberCountFromPosition(position)
                render()
                d.dismiss()
            }
            .negativeButton(android.R.string.cancel)
            .show()
    }

    private fun clickStartAt() {
        // minDate is the start of today in epoch seconds, so today stays selectable. The picked
        // date comes back through onSetDate.
        val currentTimeSecond = System.currentTimeMillis() / 1000L
        val minDate = DateUtil.toDayStart(currentTimeSecond)
        // mode 1: start date
        val dialogFragment = DatePickerDialogFragment.newInstance(
            editor.plan.startAt,
            1,
            minDate
        )
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
    }

    /**
     * Shared by the toolbar navigation and the back callback. The editor is cleared and the screen
     * closed only when the user confirms; otherwise nothing changes.
     */
    private fun confirmDiscardPlan() {
        RidgeDialog(this).showConfirm {
            editor.clear()
            finish()
        }
    }

    private fun onDefaultResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        render()
        renderInputStatusForSubmitting()
    }

    /**
     * Does nothing when there is no number. The delete runs in lifecycleScope, so it is cancelled
     * if the activity is destroyed. On success the number is blanked so that both the form and the
     * validity icons show it as missing.
     */
    private fun deletePhoneNumber() {
        val phoneNumber = editor.plan.ownerPhoneNumber
        if (!phoneNumber.isNullOrEmpty()) {
            showProgress(R.string.message_deleting_phone_number)
            lifecycleScope.launch {
                runCatching {
                    phoneNumberUseCase.delete(phoneNumber)
                }.onSuccess {
                    dismissProgress()
                    editor.plan.ownerPhoneNumber = ""
                    render()
                    renderInputStatusForSubmitting()
                    ToastHelper.show(this@PlanEditActivity, getString(R.string.message_delete_phone_number))
                }.onFailure { e ->
                    dismissProgress()
                    ErrorHandler.handle(this@PlanEditActivity, e)
                }
            }
        }
    }

    private fun onEditCheckpointResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        showProgress()
        // The handler dismisses the progress and reports any exception thrown while rendering
        // inside the coroutine.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            ErrorHandler.handle(this, throwable)
        }) {
            dismissProgress()
            render()
            renderInputStatusForSubmitting()
        }
    }

    private fun onEditMapResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing or non-Map extra passes null to editor.setMap.
        val map = result.data?.getSerializableExtra(Map::class.java.simpleName) as? Map
        editor.setMap(map)

        // Reload mountain caution
        showProgress()
        // The render steps run in onNext, which fires once for each map value that
        // getMountainCautionsObservable emits.
        disposables.add(getMountainCautionsObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgress()
                render()
                renderInputStatusForSubmitting()
            })
        )
    }

    private fun onEditMemberResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Pushes the editor's current members into the lazily built adapter, then toggles the list
        // and empty views.
        memberAdapter.update(0, editor.planMembers, false)
        renderMember()
    }

    private fun onPhoneNumberInputResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // The completion dialog appears only when the returned extra really is a Phone.
        if (result.data?.hasExtra("authenticated_phone") == true) {
            if (result.data?.getSerializableExtra("authenticated_phone") as? Phone != null) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            }
        }

        // Reloads the account to pick up the new number. The immediate render shows the current
        // state, and the load renders again when it completes.
        loadForUpdatePlan()
        render()
        renderInputStatusForSubmitting()
    }

    /**
     * Priority: the editor's plan map, then a Map extra, then the map inside a Plan extra. In
     * create mode with a Map extra and no map chosen yet, the extra is returned.
     */
    private fun getMap(): Map? {
        if (editor.plan.map != null) {
            return editor.plan.map
        }
        if (intent.hasExtra(Map::class.java.simpleName)) {
            intent.getSerializableExtra(Map::class.java.simpleName)?.let { return it as Map }
        }
        if (intent.hasExtra(Plan::class.java.simpleName)) {
            intent.getSerializableExtra(Plan::class.java.simpleName)?.let { return (it as Plan).map }
        }
        return null
    }

    /**
     * Emits nothing and completes when there is no map. Otherwise it fetches the full map on io,
     * and any error emits the known map instead, so the merges in the load methods do not fail.
     * Each emitted map's cautions are stored in mountainCautions.
     */
    private fun getMountainCautionsObservable(): Observable<Map> {
        val map = getMap()
        return if (map == null) {
            Observable.empty()
        } else {
            mapUseCase.getMap(map.id)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { map }
                .doOnNext { mountainCautions = it.mountainCautions }
        }
    }

    /**
     * Landmark types are read on io and delivered on the main thread. Only then does the create or
     * update loading start, so checkpoints render with the types available. hasSavedInstance
     * matters only on the create path.
     */
    private fun load(hasSavedInstance: Boolean) {
        disposables.add(Observable.create<List<LandmarkType>> {
            it.onNext(mapUseCase.getDbLandmarkTypes())
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { landmarkTypes ->
            dbLandmarkTypes = landmarkTypes
            if (editor.isNewPlan) loadForCreatePlan(hasSavedInstance) else loadForUpdatePlan()
        })
    }

    private fun loadForCreatePlan(hasSavedInstance: Boolean) {
        showProgress()
        // Gender and birth year come synchronously from the cached user. The remaining owner data
        // is fetched below.
        editor.plan.ownerGender = userUseCase.getUser().gender
        editor.plan.ownerBirthYear = userUseCase.getUser().birthYear
        val contactObservable = userUseCase.getMyContact()
            .subscribeOn(Schedulers.io())
            .doOnNext { contact -> editor.plan.setOwnerNameAddress(this, contact) }
        val accountObservable = userUseCase.getMyAccount()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // The number is blanked first, so an account without a phone leaves it empty
                // rather than stale.
                editor.plan.ownerPhoneNumber = ""
                phone = it.phone
                it.phone?.let { phone ->
                    editor.plan.ownerPhoneNumber = phone.number
                }
                editor.plan.ownerEmergencyContact = it.emergencyContact
            }
        // Contact, account and mountain cautions run concurrently on io. ignoreElements keeps only
        // completion, so onCreatePlanLoaded runs after all three finish. Any single error only
        // hides the progress and skips it.
        val observable = Observable.merge(contactObservable, accountObservable, getMountainCautionsObservable()).ignoreElements()

        disposables.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCreatePlanLoaded(hasSavedInstance) }, { hideProgress() }))
    }

    /**
     * Automatic navigation happens only on a first launch, not after recreation. With no map in
     * the editor or the intent, map search opens. Otherwise, when the plan's map is usable, the
     * checkpoint editor opens. For example, a Map extra that allows plans, with no checkpoints,
     * opens the checkpoint editor.
     */
    private fun onCreatePlanLoaded(hasSavedInstance: Boolean) {
        hideProgress()
        render()
        renderInputStatusForSubmitting()
        if (!hasSavedInstance && editor.plan.map == null && !intent.hasExtra(Map::class.java.simpleName)) {
            editMapLauncher.launch(SearchMapActivity.createIntent(this, 1, true))
        } else if (!hasSavedInstance && editor.plan.isPlanAvailable) {
            val checkpoints = editor.plan.checkpoints
            if (checkpoints == null || checkpoints.isEmpty() || (from != null && from == FROM_ACTIVITY)) {
                // チェックポイントが未設定、または山行詳細から来た場合はチェックポイント編集画面を表示する
                editCheckpointLauncher.launch(PlanEditCheckpointActivity.createIntent(this))
            }
        }
    }

    /**
     * Used for update mode and again after phone input. It refreshes only the owner phone and the
     * mountain cautions, leaving contact and emergency contact as the editor holds them.
     */
    private fun loadForUpdatePlan() {
        showProgress()
        val accountObservable = userUseCase.getMyAccount()
            .subscribeOn(Schedulers.io())
            .doOnNext { account ->
                editor.plan.ownerPhoneNumber = ""
                phone = account.phone
                account.phone?.let { phone ->
                    editor.plan.ownerPhoneNumber = phone.number
                }
            }
        val observable = Observable.merge(accountObservable, getMountainCautionsObservable()).ignoreElements()

        disposables.add(observable
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                render()
                renderInputStatusForSubmitting()
            }, { hideProgress() }))
    }

    /**
     * Redraws every field from the editor. Checkpoints and members are redrawn at the end, and map
     * lines load asynchronously.
     */
    private fun render() {
        binding!!.T.setDetailText(getString(R.string.number_of_people, editor.plan.memberCount))
        val mapName = editor.plan.mapName
        // An empty map name or a map that does not allow plans shows the choose-a-map hint instead
        // of the name.
        if (mapName.isEmpty() || !editor.plan.isPlanAvailable) {
            binding!!.Q.setDetailText(getString(R.string.choose_a_maptitle), false)
        } else {
            binding!!.Q.setDetailText(mapName)
        }
        binding!!.E.visibility = if (mountainCautions.isNullOrEmpty()) View.GONE else View.VISIBLE
        val formattedStartAt = editor.plan.formattedStartAt
        if (formattedStartAt.isEmpty()) {
            binding!!.w1.setDetailText(getString(R.string.hint_please_input_start_date), false)
        } else {
            binding!!.w1.setDetailText(formattedStartAt)
        }
        // While the start time is undecided, the finish row shows "-" and is locked, and the start
        // row has no clear icon.
        if (editor.plan.hasUndecidedStartTime) {
            binding!!.w1.hideClearImageView()
            binding!!.J.setDetailText("-", false)
            binding!!.J.setEditable(false)
        } else {
            // The clear icon resets the start through the editor and redraws both the form and the
            // validation state.
            binding!!.w1.showClearImageView {
                editor.clearStartAt()
                render()
                renderInputStatusForSubmitting()
            }
            val formattedDay = editor.plan.getFormattedDay(this)
            binding!!.J.setDetailText(formattedDay)
            binding!!.J.setEditable(true)
        }
        binding!!.F.showCourseConstantIfNeeded(editor.plan.courseConstant, getString(R.string.course_constant_auto))
        binding!!.F.showCourseTimeMultiplierIfNeeded(!editor.checkpoints.isNullOrEmpty(), editor.plan.courseTimeMultiplier)
        binding!!.u1.visibility = if (editor.plan.isPlanAvailable) View.VISIBLE else View.GONE
        renderCheckPoints()
        renderMapLines()
        renderMember()
    }

    private fun renderCheckPoints() {
        // Reads editor.checkpoints, not the plan, to decide visibility. dbLandmarkTypes may still
        // be null if load has not finished.
        val checkpoints = editor.checkpoints
        if (!checkpoints.isNullOrEmpty()) {
            binding!!.P.visibility = View.VISIBLE
            binding!!.P.setRipple()
            binding!!.R.showCheckpoints(editor.checkpoints, dbLandmarkTypes)
        } else {
            binding!!.P.visibility = View.GONE
        }
    }

    /**
     * Each call adds a new subscription. The lines are computed on io from the editor's
     * checkpoints and then drawn on R, while Y renders from the plan and the routings derived from
     * those lines. Errors are only reported.
     */
    private fun renderMapLines() {
        val checkpoints = editor.checkpoints
        if (!checkpoints.isNullOrEmpty()) {
            disposables.add(routeSearchUseCase.getDbMapLines(editor.checkpoints)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ dbMapLines ->
                        binding!!.R.showMapLinesByDbMapLines(dbMapLines)
                        binding!!.Y.render(editor.plan, MapLine.toRoutings(dbMapLines))
                    }) { throwable -> ErrorHandler.handle(this, throwable) })
        }
    }

    /**
     * The adapter is attached only when members exist, which is what first creates the lazy
     * adapter.
     */
    private fun renderMember() {
        val planMembers = editor.planMembers
        if (!planMembers.isNullOrEmpty()) {
            binding!!.V.adapter = memberAdapter
            binding!!.V.visibility = View.VISIBLE
            binding!!.U.visibility = View.GONE
        } else {
            binding!!.V.visibility = View.GONE
            binding!!.U.visibility = View.VISIBLE
        }
    }

    /**
     * Works in two parts. Detail texts are always refreshed from currentPlanForValidation. Suffix
     * icons, checkpoint warnings and stroke width are updated only when showInputStatus is on.
     */
    private fun renderInputStatusForSubmitting() {
        val currentPlan = editor.currentPlanForValidation

        binding!!.apply {
            if (currentPlan.isValidInsuranceAndGroup) M.setDetailText(getString(R.string.insurance_and_group_accepted))
            else M.setDetailText("", false)

            // Null gears counts as zero, and the false flag passed for zero gears matches the
            // empty-value calls elsewhere.
            val gearCount = currentPlan.gears?.size ?: 0
            I.setDetailText(getString(R.string.gear_count, gearCount), gearCount > 0)

            if (currentPlan.isValidFoodAndWaterAndSnack) K.setDetailText(getString(R.string.food_and_water_accepted, currentPlan.food))
            else K.setDetailText("", false)

            if (currentPlan.isValidNameAndAddressAndBirthYear) B.setDetailText(currentPlan.ownerName)
            else B.setDetailText("", false)

            if (currentPlan.isValidOwnerPhoneNumber) W.setDetailText(currentPlan.ownerPhoneNumber)
            else W.setDetailText("", false)

            if (currentPlan.isEmergencyContactNameNotEmpty) H.setDetailText(currentPlan.ownerEmergencyContactName)
            else H.setDetailText("", false)
        }

        if (!showInputStatus) {
            return
        }

        // A startAt of 0 means no start has been set and gets the input prompt; any other value
        // gets the future-date prompt.
        @StringRes val startAtMessage = if (currentPlan.startAt == 0L) R.string.message_plan_edit_please_input_start_at else R.string.message_plan_edit_please_input_future_start_at
        val currentTime = DateUtil.toDayStart(System.currentTimeMillis() / 1000L)
        // Valid when the start is at or after today's day start. With day start T, T + 3600 passes
        // and T − 1 fails.
        binding!!.w1.setCheckedSuffixIcon(currentPlan.startAt >= currentTime, startAtMessage)
        binding!!.J.setCheckedSuffixIcon(currentPlan.isValidDays, R.string.message_plan_edit_please_input_finish_at)
        binding!!.T.setCheckedSuffixIcon(currentPlan.memberCount > 0)
        binding!!.Q.setCheckedSuffixIcon(currentPlan.isPlanAvailable)

        val checkpointsAreValid = currentPlan.isValidCheckPoints

        // Invalid checkpoints show N, widen t1's stroke to 4 dp and hide R. Valid ones reverse all
        // three.
        binding!!.N.visibility = if (checkpointsAreValid) View.GONE else View.VISIBLE

        binding!!.t1.strokeWidth = if (checkpointsAreValid) DpUtil.toPx(0) else DpUtil.toPx(4)

        binding!!.R.visibility = if (checkpointsAreValid) View.VISIBLE else View.GONE

        binding!!.M.setCheckedSuffixIcon(currentPlan.isValidInsuranceAndGroup)

        binding!!.K.setCheckedSuffixIcon(currentPlan.isValidFoodAndWaterAndSnack)

        binding!!.B.setCheckedSuffixIcon(currentPlan.isValidNameAndAddressAndBirthYear)

        binding!!.W.setCheckedSuffixIcon(currentPlan.isValidOwnerPhoneNumber)

        binding!!.H.setCheckedSuffixIcon(currentPlan.isValidEmergencyContact)
    }

    /**
     * Title and description are copied from the text fields first, because they are not written to
     * the editor anywhere else.
     */
    private fun save() {
        editor.plan.title = binding!!.x1.text.toString()
        editor.plan.description = binding!!.G.text.toString()

        // isSendable returns a status code; any code that isAccepted rejects stops the save with
        // its message.
        val failStatus = editor.isSendable()
        if (!PlanPostEditor.isAccepted(failStatus)) {
            ToastHelper.show(this, PlanPostEditor.getStatusMessageResId(failStatus))
            return
        }

        // A plan already submitted must also pass canSubmit. Otherwise the validation markers are
        // switched on for the rest of this screen and nothing is sent.
        if (editor.plan.submitted && !editor.canSubmit()) {
            showInputStatus = true
            renderInputStatusForSubmitting()
            ToastHelper.show(this, R.string.message_plan_edit_warning_cancel_cause_incomplete)
            return
        }

        showProgress()
        // isNewPlan picks post or put; both send the same makePlanPost payload.
        val observable = if (editor.isNewPlan) planUseCase.postPlan(editor.makePlanPost())
        else planUseCase.putPlan(editor.makePlanPost())
        // flatMap sits after observeOn, so savePlanToCalendar is called on the main thread, and
        // the saved plan is passed on unchanged.
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { plan -> calendarUseCase.savePlanToCalendar(this, plan).map { plan }.toObservable() }
            .subscribe({
                // Runs for each saved plan. The editor is cleared only in onComplete, so isNewPlan
                // here still reflects the mode.
                if (editor.isNewPlan) {
                    ToastHelper.show(this, R.string.message_save_new_plan)
                    DataStore.getInstance(this).save(it)
                    EventBus.post(SavedPlanEvent(it))
                    // A new plan either becomes the current plan or is shared by PlanShareWorker.
                    if (shouldSetCurrentPlan) {
                        logUseCase.setCurrentPlanId(it.id)
                    } else {
                        PlanShareWorker.enqueue(this, it)
                    }
                    // The detail screen starts here, and this screen finishes in onComplete.
                    startActivity(PlanDetailActivity.createIntent(this, it))
                } else {
                    ToastHelper.show(this, R.string.message_save_plan)
                    EventBus.post(PlanUpdatedEvent(it))
                    // An update to the plan currently in use re-sets its id and posts
                    // LogUpdatedEvent; any other plan is shared instead.
                    val currentPlan = logUseCase.getCurrentPlan()
                    if (currentPlan != null && currentPlan.id == it.id) {
                        logUseCase.setCurrentPlanId(it.id)
                        EventBus.post(LogUpdatedEvent())
                    } else {
                        PlanShareWorker.enqueue(this, it)
                    }
                }
            }, {
                // On failure the editor is left intact, so the user can retry.
                ErrorHandler.handle(this, it)
                dismissProgress()
            },
                {
                    // Completion clears the editor, queues FuturePlansSaveWorker and closes the
                    // screen.
                    dismissProgress()
                    editor.clear()
                    FuturePlansSaveWorker.enqueue(this)
                    finish()
                })
        )
    }

    /**
     * A launch with no saved state clears the editor. After recreation, a loaded editor returns
     * early and keeps its edits. Otherwise the mode extra, defaulting to MODE_CREATE, decides how
     * the editor is set up, and an unknown mode throws.
     */
    private fun setupInstancesFromIntentOrSavedInstanceState(intent: Intent, savedInstanceState: Bundle?) {

        if (savedInstanceState == null) editor.clear()

        // showInputStatus and shouldSetCurrentPlan are read before this return, so after
        // recreation those intent flags are still applied.
        showInputStatus = intent.getBooleanExtra("show_input_status", false)
        shouldSetCurrentPlan = intent.getBooleanExtra("should_set_current_plan", false)
        if (editor.isDataLoaded) return

        val mode = intent.getIntExtra("mode", MODE_CREATE)
        showInputStatus = intent.getBooleanExtra("show_input_status", false)

        if (mode == MODE_CREATE) {
            // The map extra is optional; with none, editor.setup receives null and the map is
            // chosen later.
            val map = if (intent.hasExtra(Map::class.java.simpleName)) intent.getSerializableExtra(Map::class.java.simpleName) as? Map else null
            if (map != null) {
                // A map that does not allow plans only triggers an alert; setup still goes ahead.
                if (!map.isPlanAvailable) {
                    RidgeDialog(this)
                        .title(subtitle = map.name)
                        .message(R.string.message_alert_cannot_make_plan2)
                        .positiveButton(android.R.string.ok)
                        .show()
                }
            }
            editor.setup(map)
            shouldSetCurrentPlan = intent.getBooleanExtra("should_set_current_plan", false)
        } else if (mode == MODE_CREATE_FROM_EXISTING || mode == MODE_UPDATE) {
            val plan = intent.getSerializableExtra(Plan::class.java.simpleName) as? Plan
            // Without a Plan extra the editor is left as cleared.
            plan ?: return
            // Copying an existing plan makes a new plan; updating keeps the existing one.
            val isNewPlan = mode == MODE_CREATE_FROM_EXISTING
            val clearCheckpoints = intent.getBooleanExtra("clear_checkpoints", false)
            editor.setup(plan, isNewPlan, clearCheckpoints, userUseCase.getUserId())
            // As in create mode, an unusable map shows an alert but editing stays open.
            if (!editor.plan.isPlanAvailable) {
                RidgeDialog(this)
                    .title(subtitle = editor.plan.mapName)
                    .message(R.string.message_alert_cannot_make_plan2)
                    .positiveButton(android.R.string.ok)
                    .show()
            }
        } else {
            throw IllegalStateException("This activity must be set mode.")
        }
    }

    /**
     * A resource id of 0 means the status has no message.
     */
    private fun showMessageToastIfNeeded(statusCode: Int) {
        val id = PlanPostEditor.getStatusMessageResId(statusCode)
        if (id != 0) ToastHelper.show(this, id)
    }

    /**
     * Order matters: the back callback and binding come first, setup must run before
     * TrackingHelper.setEditor, and bindView and load read the editor, so they come last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscardPlan()
            }

        })
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_edit)
        // Keeps the keyboard hidden when the form opens, even though it begins with text fields.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        from?.let { TrackingHelper.setFrom(this, it) }

        checkIfUserMeetsRequirementsToMakePlan()
        setupInstancesFromIntentOrSavedInstanceState(intent, savedInstanceState)

        // Set these after editor is created.
        TrackingHelper.setEditor(this, editor)

        binding!!.R.bind(interactive = true, moving = true)
        bindView()
        load(savedInstanceState != null)
    }

    /**
     * Clears focus from both text fields when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        binding!!.x1.clearFocus()
        binding!!.G.clearFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving state is delegated to the editor. This activity writes nothing to outState
        // itself.
        editor.onSaveInstanceState()
    }

    /**
     * Only mode 1 from clickStartAt is handled. Other modes are ignored.
     */
    override fun onSetDate(timestamp: Long, mode: Int) {
        // mode 1: start date
        if (mode == 1) {
            val result = editor.updateStartAt(timestamp)
            render()
            renderInputStatusForSubmitting()
            showMessageToastIfNeeded(result)
        }
    }

    /**
     * The FROM_ values are sent as the "from" extra. Only FROM_ACTIVITY changes behaviour here, by
     * forcing the checkpoint editor to open.
     */
    companion object {
        const val FROM_CLIMB_TAB_PLAN_MENU = "climb_tab_plan_menu"

        const val FROM_CLIMB_TAB_PLAN_EMPTY = "climb_tab_plan_empty"

        const val FROM_URL_SCHEME = "url_scheme"

        const val FROM_COPY = "copy"

        const val FROM_ACTIVITY = "activity"

        const val FROM_MODEL_COURSE_DETAIL = "model_course_detail"

        const val FROM_LOG_SETTING_DIRECT = "log_setting_direct"

        const val FROM_LOG_SETTING_ABOUT = "log_setting_about"

        const val FROM_DOWNLOADED_MAPS_LIST = "downloaded_maps_list"

        const val FROM_MAP_DETAIL = "map_detail"

        /**
         * Stored in the "mode" extra. Any other value makes setup throw.
         */
        private const val MODE_CREATE = 0
        private const val MODE_CREATE_FROM_EXISTING = 1
        private const val MODE_UPDATE = 2

        /**
         * Same as the full overload with shouldSetCurrentPlan false.
         */
        fun createIntentForCreate(context: Context, map: Map?, from: String?): Intent {
            return createIntentForCreate(context, map, false, from)
        }

        /**
         * With a null map, no Map extra is written, so a first launch opens map search once
         * loading is done.
         */
        fun createIntentForCreate(context: Context, map: Map?, shouldSetCurrentPlan: Boolean, from: String?): Intent {
            val intent = Intent(context, PlanEditActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("mode", MODE_CREATE)
            if (map != null) {
                intent.putExtra(Map::class.java.simpleName, map)
            }
            intent.putExtra("should_set_current_plan", shouldSetCurrentPlan)
            intent.putExtra("from", from)
            return intent
        }

        /**
         * No show_input_status extra is written, so validation markers start off.
         */
        fun createIntentForCreateFromExisting(activity: Activity, plan: Plan, clearCheckpoints: Boolean, from: String?): Intent {
            val intent = Intent(activity, PlanEditActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("mode", MODE_CREATE_FROM_EXISTING)
            intent.putExtra(Plan::class.java.simpleName, plan)
            intent.putExtra("clear_checkpoints", clearCheckpoints)
            intent.putExtra("from", from)
            return intent
        }

        /**
         * The only factory that can turn validation markers on from the start.
         */
        fun createIntentForUpdate(activity: Activity, plan: Plan, showInputStatus: Boolean, clearCheckpoints: Boolean, from: String?): Intent {
            val intent = Intent(activity, PlanEditActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("mode", MODE_UPDATE)
            intent.putExtra(Plan::class.java.simpleName, plan)
            intent.putExtra("show_input_status", showInputStatus)
            intent.putExtra("clear_checkpoints", clearCheckpoints)
            intent.putExtra("from", from)
            return intent
        }
    }
}

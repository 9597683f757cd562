/*
 * Runs the screen that creates or edits a plan, keeping the draft in the injected PlanPostEditor.
 * onCreate checks whether the user may make a plan, sets up the editor from the intent (create,
 * create from an existing plan, or update) and wires the views. It then loads landmark types,
 * account, mountain cautions and insurance data in coroutines before drawing. Each sub-screen is
 * opened through an activity-result launcher whose callback redraws on RESULT_OK by reading the
 * editor again. render draws the plan fields, and renderInputStatusForSubmitting draws
 * validation-dependent values; save validates the draft, sends it, posts events, schedules workers
 * and finishes.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.res.ResourceIds
import bus.EventBus
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import app.db2.DbLandmarkType
import app.ui.binding.PlanDetailBinding4
import jp.co.cymefen.util.dpToPx
import event.CurrentPlanUpdateEvent
import event.PlanCreateEvent
import event.PlanUpdateEvent
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import insurance.isNullOrEmptyProduct
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.entity.MountainCaution
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.PhoneNumberMenu
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import jp.co.cymefen.util.worker.PlanShareWorker
import jp.co.cymefen.view.adapter.recyclerview.PlanMemberAdapter
import jp.co.cymefen.view.customview.PhoneNumberAuthIntroDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.DatePickerDialogFragment
import jp.co.cymefen.view.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.view.setLinkText
import app.view.setCornerRadius
import app.view.setDebouncedClickListener
import app.view.showConfirmDialog

/**
 * Implements OnDateSetListener so the date picker opened by clickStartAt reports the chosen start
 * back through onSetDate.
 */
class PlanEditActivity : Hilt_PlanEditActivity(), DatePickerDialogFragment.OnDateSetListener {
    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    /**
     * Holds the draft plan with its checkpoints and members. Every handler here reads or writes
     * it. It is cleared on a fresh start, on a confirmed discard and after a successful save.
     */
    @Inject
    lateinit var editor: PlanPostEditor

    @Inject
    lateinit var insuranceUseCase: InsuranceUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var phoneNumberUseCase: PhoneNumberUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var routeSearchUseCase: RouteSearchUseCase2

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Landmark types loaded once by load on the IO dispatcher. They stay null until that finishes
     * and are passed as they are to showCheckpoints.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null

    /**
     * Set only by getMountainCautions. When it is null or empty, render hides the caution layout.
     */
    private var mountainCautions: List<MountainCaution>? = null

    /**
     * The account's phone from the last account load. It is handed to the phone menu and is null
     * when the account has none.
     */
    private var phone: Phone? = null

    /**
     * Read from the intent. When a new plan is saved, true makes it the current plan; false queues
     * a share job instead.
     */
    private var shouldSetCurrentPlan = false

    /**
     * When false, renderInputStatusForSubmitting sets only the detail texts and stops before the
     * check icons. It is read from the intent and set to true when save finds a submitted plan
     * incomplete.
     */
    private var showInputStatus = false

    internal val binding: PlanDetailBinding4 by lazy { PlanDetailBinding4.inflate(layoutInflater) }

    /**
     * Built on first use from a copy of the editor's members taken at that moment. Later member
     * changes reach it only through update in editMemberLauncher.
     */
    internal val memberAdapter: PlanMemberAdapter by lazy {
        PlanMemberAdapter.Builder(PlanMemberAdapter.Mode.LIST_NONE)
            .members(ArrayList(editor.planMembers))
            .onMemberDeleteListener(memberDeleteListener())
            .build()
    }

    /**
     * Screen-of-origin tag from the intent, or null. onCreate logs it as a screen view, and
     * loadForCreatePlan compares it with FROM_ACTIVITY.
     */
    private val from: String? by lazy { intent.getStringExtra(INTENT_KEY_FROM) }

    /**
     * Launchers are created as field initializers because the result API requires registration
     * before the activity is started. After the checkpoint editor returns OK, cautions are fetched
     * again before redrawing. A failure dismisses the progress and shows a toast.
     */
    private val editCheckpointLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            getMountainCautions()
            dismissProgress()
            render()
            renderInputStatusForSubmitting()
        }
    }
    /**
     * Replaces the editor's map with the Map extra from the result. Missing result data sets it to
     * null. Cautions are then refetched for the new map before redrawing.
     */
    private val editMapLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        val data = result.data
        // The extra key is the Map class's simple name, the same key createIntentForCreate and
        // getMap use.
        editor.setMap(if (data != null) data.getSerializableExtraCompat(Map::class.java.simpleName) as Map? else null)
        showProgress()
        lifecycleScope.launch(LoggingExceptionHandler()) {
            getMountainCautions()
            dismissProgress()
            render()
            renderInputStatusForSubmitting()
        }
    }
    /**
     * Shows the completion dialog only when the result carries a non-null authenticated phone. It
     * then reloads the account through loadForUpdatePlan in both create and edit modes, so the
     * phone number and phone field are refreshed.
     */
    private val phoneNumberInputLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        val intent = result.data
        if (intent != null && intent.hasExtra(INTENT_KEY_AUTHENTICATED_PHONE)) {
            val authenticatedPhone = result.data?.getSerializableExtraCompat(INTENT_KEY_AUTHENTICATED_PHONE) as Phone?
            if (authenticatedPhone != null) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            }
        }

        // loadForUpdatePlan only launches a coroutine. The render calls below draw the current
        // state at once, and the load draws again when it finishes.
        loadForUpdatePlan()
        render()
        renderInputStatusForSubmitting()
    }
    /**
     * Pushes the editor's current member list into the adapter from index 0, then renderMember
     * switches between the list and the empty-state subtitle.
     */
    private val editMemberLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        memberAdapter.update(0, editor.planMembers, false)
        renderMember()
    }
    /**
     * Shared by the group, equipment, food-and-water, name-and-address and emergency sub-screens.
     * These return nothing, so OK only triggers a redraw from the editor.
     */
    internal val defaultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        render()
        renderInputStatusForSubmitting()
    }

    /**
     * Either extra may be absent. updatePlanInsurance then works out hasInsurance and the
     * insurance name from whatever is present.
     */
    internal val insuranceSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        val intent = result.data
        val contract = intent?.getSerializableExtraCompat(INTENT_KEY_OUTDOOR_INSURANCE_CONTRACT) as OutdoorInsuranceContract?
        val popularProduct = result.data?.getSerializableExtraCompat(INTENT_KEY_USER_POPULAR_INSURANCE_PRODUCT) as UserPopularInsuranceProduct?
        updatePlanInsurance(contract, popularProduct)
        render()
        renderInputStatusForSubmitting()
    }

    private fun bindView() {
        // The title depends on isNewPlan, so setupInstancesFromIntentOrSavedInstanceState must
        // already have run.
        binding.toolbar.setTitle(getString(if (editor.isNewPlan) ResourceIds.plan_create_title else ResourceIds.plan_edit_title))
        binding.toolbar.setNavigationOnClickListener { confirmDiscardPlan() }
        // The title and description fields are filled from the editor only here. Their edits go
        // back to the editor only when save runs.
        binding.textEdit.setText(editor.plan.title)
        binding.nameInput.setText(editor.plan.description)
        binding.detailItemG.setOnClickListener {
            editMapLauncher.launch(SearchMapActivity.createIntent(this, 1, true))
        }
        binding.headerText.setOnClickListener {
            // Opens map details only when a map can be found in the editor or the intent.
            // Otherwise the tap does nothing.
            val map = getMap()
            if (map != null) {
                startActivity(MapDetailActivity.createIntent(this, map))
            }
        }

        binding.actionButton.setOnClickListener { save() }
        binding.detailItemJ.setOnClickListener { clickStartAt() }
        binding.detailItemC.setOnClickListener { clickFinishAt() }
        binding.detailItemH.setOnClickListener { clickMemberCount() }
        // Debounced, so quick repeated taps do not start several insurance checks. Errors from the
        // check are shown as a toast.
        binding.detailItemF.setDebouncedClickListener {
            lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                showErrorToast(throwable)
            }) {
                launchInsuranceSettingsIfNeeded()
            }
        }

        binding.detailItemE.setOnClickListener { defaultLauncher.launch(PlanEditGroupActivity.createIntent(this)) }
        binding.detailItemB.setOnClickListener { defaultLauncher.launch(PlanEditEquipmentActivity.createIntent(this)) }
        binding.detailItemD.setOnClickListener { defaultLauncher.launch(PlanEditFoodAndWaterActivity.createIntent(this)) }
        binding.headerItem.setOnClickListener { defaultLauncher.launch(PlanEditNameAndAddressActivity.createIntent(this)) }
        binding.detailItemI.setOnClickListener {
            // With no owner number, the intro dialog leads to phone input. Otherwise the menu
            // offers deleting the number or entering it again through the same launcher.
            if (editor.plan.ownerPhoneNumber.isNullOrEmpty()) {
                PhoneNumberAuthIntroDialog.show(this, "plan", phoneNumberInputLauncher)
            } else {
                PhoneNumberMenu.showPhoneMenu(
                    this,
                    binding.detailItemI.getDetailTextView(),
                    "plan",
                    phone,
                    { deletePhoneNumber() },
                    { phoneNumberInputLauncher.launch(it) }
                )
            }
        }
        binding.detailItemA.setOnClickListener { defaultLauncher.launch(PlanEditEmergencyActivity.createIntent(this)) }
        binding.headlineEdit.setButtonClickListener { editMemberLauncher.launch(PlanEditMemberActivity.createIntent(this)) }
        binding.routeEditLayout.setOnClickListener { editCheckpointLauncher.launch(PlanEditCheckpointActivity.createIntent(this)) }
        binding.routeEditLayout.setCornerRadius()
        binding.helpButton.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.planner.example/hc/ja/articles/900000939206"
                )
            )
        }

        // Nested scrolling is turned off so the member list scrolls with its enclosing layout.
        // Fixed size is off because the member count changes.
        binding.recyclerList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.setHasFixedSize(false)
        binding.recyclerList.setNestedScrollingEnabled(false)

        binding.memberAnnotationTextView.setLinkText(ResourceIds.member_annotation_text, ResourceIds.member_annotation_link) {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.planner.example/hc/ja/articles/25234130258201"
                )
            )
        }
    }

    /**
     * Runs alongside the rest of onCreate. When the user is not ready, a dialog that cannot be
     * cancelled leaves the screen with either button. The positive button also opens this app's
     * system settings first.
     */
    private fun checkIfUserMeetsRequirementsToMakePlan() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            val planReady = userUseCase.getPlanReady()
            dismissProgress()
            if (!planReady.isReady) {
                RidgeDialog(this@PlanEditActivity).apply {
                    val activity = this@PlanEditActivity
                    message(ResourceIds.plan_requirements_not_met_message)
                    positiveButton(ResourceIds.plan_requirements_positive) {
                        AppSettingsLauncher.openAppSettings(activity, activity.packageName)
                        activity.finish()
                    }
                    negativeButton(ResourceIds.plan_requirements_negative) { this@PlanEditActivity.finish() }
                    cancelable(false)
                    show()
                }.showKeyboardIfInputExist()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun clickFinishAt() {
        // With an undecided start time the length cannot be chosen, so only a toast is shown.
        if (editor.plan.hasUndecidedStartTime) {
            this.showFormattedToast(ResourceIds.finish_at_unavailable_message, 0)
        } else {
            // Offers 14 entries labelled by Plan.getFormattedDay for indexes 0 to 13. The entry at
            // plan.days is preselected.
            val days: MutableList<String> = ArrayList<String>()
            var i = 0
            while (i < 14) {
                days.add(Plan.getFormattedDay(this, i))
                ++i
            }
            MaterialDialog(this).apply {
                title(ResourceIds.plan_days_dialog_title)
                listItemsSingleChoice(items = days, initialSelection = editor.plan.days) { _, position, _ ->
                    if (position < 0) {
                        return@listItemsSingleChoice
                    }
                    // The chosen index goes straight to updateFinishAt; for example, the third
                    // entry passes 2. The returned status code picks an optional toast.
                    val messageResId = editor.updateFinishAt(position)
                    showMessageToastIfNeeded(messageResId)
                    render()
                    renderInputStatusForSubmitting()
                }
                positiveButton(android.R.string.ok)
                negativeButton(android.R.string.cancel)
            }.show()
        }
    }

    @SuppressLint("CheckResult")
    private fun clickMemberCount() {
        // The tapped position becomes a count through Plan.getMemberCountFromPosition. Only render
        // runs afterwards, and the dialog closes at once.
        MaterialDialog(this).apply {
            title(ResourceIds.member_count_dialog_title)
            listItems(items = Plan.getSelectableMemberList(this@PlanEditActivity)) { dialog, position, _ ->
                editor.plan.memberCount = Plan.getMemberCountFromPosition(position)
                render()
                dialog.dismiss()
            }
            negativeButton(android.R.string.cancel)
        }.show()
    }

    private fun clickStartAt() {
        // Milliseconds are divided by 1000 to get epoch seconds. startOfDayEpochSeconds then gives
        // the earliest selectable day, so the picker cannot go before today.
        val dateInSecond = System.currentTimeMillis() / 1000
        val minAt = DateUtils.startOfDayEpochSeconds(dateInSecond)

        // Mode 1 is the value onSetDate acts on; the picker starts at the plan's current startAt.
        DatePickerDialogFragment.newInstance(editor.plan.startAt, 1, minAt).let { datePickerDialogFragment ->
            datePickerDialogFragment.show(supportFragmentManager, datePickerDialogFragment.tag)
        }
    }

    /**
     * Used by both the toolbar navigation and the back callback. The draft is cleared only when
     * the user confirms.
     */
    private fun confirmDiscardPlan() {
        RidgeDialog(this@PlanEditActivity).showConfirmDialog {
            editor.clear()
            finish()
        }
    }

    private fun deletePhoneNumber() {
        // With no saved number there is nothing to delete, so no request is made.
        val phoneNumber = editor.plan.ownerPhoneNumber
        if (!phoneNumber.isNullOrEmpty()) {
            showProgress(ResourceIds.phone_number_deleting)
            lifecycleScope.launch {
                // runCatching keeps a failed deletion from escaping the coroutine. Success clears
                // the number locally and redraws; failure only dismisses the progress and shows
                // the error.
                val result = runCatching { phoneNumberUseCase.deleteMyPhone(phoneNumber) }
                if (result.isSuccess) {
                    dismissProgress()
                    editor.plan.ownerPhoneNumber = ""
                    render()
                    renderInputStatusForSubmitting()
                    showToast(getString(ResourceIds.phone_number_deleted))
                }

                val error = result.exceptionOrNull()
                if (error != null) {
                    dismissProgress()
                    showErrorToast(error)
                }
            }
        }
    }

    /**
     * Looks in order at the editor's map, then a Map extra in the intent, then the map of a Plan
     * extra in the intent. It returns the first non-null one, or null.
     */
    private fun getMap(): Map? {
        editor.plan.map?.let { return it }
        if (intent.hasExtra(Map::class.java.simpleName)) {
            (intent.getSerializableExtraCompat(Map::class.java.simpleName) as Map?)?.let { return it }
        }
        if (intent.hasExtra(Plan::class.java.simpleName)) {
            intent.getSerializableExtraCompat<Plan>(Plan::class.java.simpleName)?.let { return it.map }
        }
        return null
    }

    /**
     * Leaves mountainCautions unchanged when no map is found. It prefers fresh cautions from
     * mapUseCase and falls back to those stored on the map when the fetch fails. Because it
     * suspends, callers awaiting it see the field already set.
     */
    internal suspend fun getMountainCautions() {
        val map = getMap() ?: return
        runCatching { mountainCautions = mapUseCase.getMap(map.id).mountainCautions }
            .onFailure { mountainCautions = map.mountainCautions }
    }

    private fun load(hasSavedInstance: Boolean) {
        lifecycleScope.launch(LoggingExceptionHandler()) {
            // Landmark types are awaited before either load branch, so later checkpoint drawing
            // can use them.
            dbLandmarkTypes = async(Dispatchers.IO) {
                mapUseCase.getAllLandmarkTypes()
            }.await()
            if (editor.isNewPlan) {
                loadForCreatePlan(hasSavedInstance)
            } else {
                loadForUpdatePlan()
            }
        }
    }

    /**
     * Fills a new plan's owner data. Gender and birth year are set right away from requireUser,
     * before the coroutine starts.
     */
    private fun loadForCreatePlan(hasSavedInstance: Boolean) {
        showProgress()
        editor.plan.ownerGender = userUseCase.requireUser().gender
        editor.plan.ownerBirthYear = userUseCase.requireUser().birthYear

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            // The five requests run at the same time and are awaited in a fixed order. If any one
            // throws, the handler hides the progress and shows a toast, and the rest of the block,
            // including render, is skipped.
            val contactDeferred = async { userUseCase.getContact() }
            val accountDeferred = async { userUseCase.getAccount() }
            val mountainCautionsDeferred = async { getMountainCautions() }
            val outdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }

            // 作成者情報を補完
            val contact = contactDeferred.await()
            editor.plan.setOwnerNameAddress(this@PlanEditActivity, contact)

            // 作成者の携帯番号と緊急連絡先を補完
            val account = accountDeferred.await()!!
            // The number is reset before being copied from the account, so an account without a
            // phone leaves it empty instead of keeping an old value.
            editor.plan.ownerPhoneNumber = ""
            phone = account.phone
            account.phone?.also { editor.plan.ownerPhoneNumber = it.number }
            editor.plan.setOwnerEmergencyContact(account.emergencyContact)

            mountainCautionsDeferred.await()

            // 山安契約情報を補完
            val outdoorInsuranceContract = outdoorInsuranceContractDeferred.await()
            val userPopularInsuranceProduct = userPopularInsuranceProductDeferred.await()
            updatePlanInsurance(outdoorInsuranceContract, userPopularInsuranceProduct)

            hideProgress()
            render()
            renderInputStatusForSubmitting()
            // Skipped when the activity is recreated (hasSavedInstance). With no map from the
            // editor or intent, map search opens. If the plan's map is usable, the checkpoint
            // editor opens when there are no checkpoints yet or when the screen came from
            // FROM_ACTIVITY.
            val intentHasMap = intent.hasExtra(Map::class.java.simpleName)
            if (!hasSavedInstance && editor.plan.map == null && !intentHasMap) {
                editMapLauncher.launch(
                    SearchMapActivity.createIntent(this@PlanEditActivity, 1, true)
                )
            } else if (!hasSavedInstance && editor.plan.isPlanAvailable()) {
                val checkpoints = editor.plan.checkpoints
                if (checkpoints.isNullOrEmpty() || from == FROM_ACTIVITY) {
                    editCheckpointLauncher.launch(PlanEditCheckpointActivity.createIntent(this@PlanEditActivity))
                }
            }
        }
    }

    /**
     * Like loadForCreatePlan but without the contact fetch. The owner's name, address and
     * emergency contact stay as the plan already had them, while the phone, cautions and insurance
     * are refreshed.
     */
    private fun loadForUpdatePlan() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            val accountDeferred = async { userUseCase.getAccount() }
            val mountainCautionsDeferred = async { getMountainCautions() }
            val outdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }

            // 作成者の携帯番号を補完
            val account = accountDeferred.await()!!
            editor.plan.ownerPhoneNumber = ""
            phone = account.phone
            account.phone?.also { editor.plan.ownerPhoneNumber = it.number }

            mountainCautionsDeferred.await()

            // 山安契約情報を補完
            val outdoorInsuranceContract = outdoorInsuranceContractDeferred.await()
            val userPopularInsuranceProduct = userPopularInsuranceProductDeferred.await()
            updatePlanInsurance(outdoorInsuranceContract, userPopularInsuranceProduct)

            hideProgress()
            render()
            renderInputStatusForSubmitting()
        }
    }

    internal fun render() {
        // Called after almost every change. It redraws the plain plan fields and then the
        // checkpoints, route lines and members.
        binding.detailItemH.setDetailText(getString(ResourceIds.member_count_format, editor.plan.memberCount))
        val mapName = editor.plan.mapName
        // An empty map name or a plan whose map is not usable both show the not-selected text.
        if (mapName.isEmpty() || !editor.plan.isPlanAvailable()) {
            binding.detailItemG.setDetailText(getString(ResourceIds.map_not_selected), false)
        } else {
            binding.detailItemG.setDetailText(mapName)
        }

        binding.cautionInformationLayout.visibility = if (mountainCautions.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 開始時刻
        val formattedStartAt = editor.plan.formattedStartAt
        if (formattedStartAt.isEmpty()) {
            binding.detailItemJ.setDetailText(getString(ResourceIds.start_at_not_selected), false)
        } else {
            binding.detailItemJ.setDetailText(formattedStartAt)
        }

        // 行程日数
        if (editor.plan.hasUndecidedStartTime) {
            binding.detailItemJ.hideClearImageView()
            binding.detailItemC.setDetailText("-", false)
            binding.detailItemC.setEditable(false)
        } else {
            binding.detailItemJ.showClearImageView {
                editor.clearStartAt()
                render()
                renderInputStatusForSubmitting()
            }
            val formattedDay = editor.plan.getFormattedDay(this)
            binding.detailItemC.setDetailText(formattedDay)
            binding.detailItemC.setEditable(true)
        }

        binding.courseInfo.showCourseConstantIfNeeded(editor.plan.courseConstant, getString(ResourceIds.course_constant_label))
        binding.courseInfo.showCourseTimeMultiplierIfNeeded(editor.checkpoints.isNotEmpty(), editor.plan.courseTimeMultiplier)

        // The route section appears only when the plan's map can be used for a plan.
        binding.routeLayout.visibility  = if (!editor.plan.isPlanAvailable()) View.GONE else View.VISIBLE

        renderCheckPoints()
        renderMapLines()
        renderMember()
    }

    private fun renderCheckPoints() {
        if (editor.checkpoints.isNullOrEmpty()) {
            binding.mapLayout.visibility = View.GONE
        } else {
            binding.mapLayout.visibility = View.VISIBLE
            binding.mapLayout.setCornerRadius()
            // dbLandmarkTypes may still be null if load has not finished.
            binding.detailMap.showCheckpoints(editor.checkpoints, dbLandmarkTypes)
        }
    }

    /**
     * Draws fields from the editor's validation copy of the plan. Detail texts are always set.
     * Check icons are added only when showInputStatus is true.
     */
    internal fun renderInputStatusForSubmitting() {
        val planForValidation = editor.currentPlanForValidation
        val hasInsurance = planForValidation.hasInsurance
        // hasInsurance has three states: true shows joined, false shows no, and null leaves the
        // field empty as unanswered. joinMountainGroup below follows the same rule.
        if (hasInsurance == true) {
            binding.detailItemF.setDetailText(getString(ResourceIds.insurance_joined))
        } else if (hasInsurance == false) {
            binding.detailItemF.setDetailText(getString(ResourceIds.answer_no))
        } else {
            binding.detailItemF.setDetailText("", false)
        }

        val joinMountainGroup = planForValidation.joinMountainGroup
        if (joinMountainGroup == true) {
            binding.detailItemE.setDetailText(getString(ResourceIds.group_joined))
        } else if (joinMountainGroup == false) {
            binding.detailItemE.setDetailText(getString(ResourceIds.answer_no))
        } else {
            binding.detailItemE.setDetailText("", false)
        }

        // A null gear list counts as zero, and the text is marked as set only when at least one
        // item exists.
        val gearCount = planForValidation.gears?.size ?: 0
        binding.detailItemB.setDetailText(getString(ResourceIds.gear_count_format, gearCount), gearCount > 0)

        if (planForValidation.isValidFoodAndWaterAndSnack()) {
            binding.detailItemD.setDetailText(getString(ResourceIds.food_format, planForValidation.food))
        } else {
            binding.detailItemD.setDetailText("", false)
        }

        if (planForValidation.isValidNameAndAddressAndBirthYear()) {
            binding.headerItem.setDetailText(planForValidation.ownerName.orEmpty())
        } else {
            binding.headerItem.setDetailText("", false)
        }

        if (planForValidation.isValidOwnerPhoneNumber()) {
            binding.detailItemI.setDetailText(planForValidation.ownerPhoneNumber.orEmpty())
        } else {
            binding.detailItemI.setDetailText("", false)
        }

        if (planForValidation.isEmergencyContactNameNotEmpty()) {
            binding.detailItemA.setDetailText(planForValidation.ownerEmergencyContactName.orEmpty())
        } else {
            binding.detailItemA.setDetailText("", false)
        }

        if (!showInputStatus) return

        // A startAt of 0 means no start was chosen, so the required message is used; any other
        // failing value gets the past-date message. The icon is checked only when startAt is at or
        // after the start of today, so 0 always fails.
        val startAtText = if (planForValidation.startAt == 0L) ResourceIds.start_at_required else ResourceIds.start_at_past
        val minAtSecond = DateUtils.startOfDayEpochSeconds(System.currentTimeMillis() / 1000)
        binding.detailItemJ.setCheckedSuffixIcon(planForValidation.startAt >= minAtSecond, startAtText)
        binding.detailItemC.setCheckedSuffixIcon(planForValidation.isValidDays(), ResourceIds.days_invalid)
        binding.detailItemH.setCheckedSuffixIcon(planForValidation.memberCount > 0)
        binding.detailItemG.setCheckedSuffixIcon(planForValidation.isPlanAvailable())

        // An invalid route shows the warning layout, gives the shape a 4 dp stroke and hides the
        // map. A valid route removes the stroke and shows the map.
        val checkPoints = planForValidation.isValidCheckPoints()
        binding.layoutInvalidRoute.visibility = if (checkPoints) View.GONE else View.VISIBLE
        binding.imageShape.setStrokeWidth((if (checkPoints) 0.dpToPx() else 4.dpToPx()).toFloat())
        binding.detailMap.visibility = if (checkPoints) View.VISIBLE else View.GONE

        binding.detailItemF.setCheckedSuffixIcon(planForValidation.isValidInsurance())
        binding.detailItemE.setCheckedSuffixIcon(planForValidation.isValidGroup())
        binding.detailItemD.setCheckedSuffixIcon(planForValidation.isValidFoodAndWaterAndSnack())
        binding.headerItem.setCheckedSuffixIcon(planForValidation.isValidNameAndAddressAndBirthYear())
        binding.detailItemI.setCheckedSuffixIcon(planForValidation.isValidOwnerPhoneNumber())
        binding.detailItemA.setCheckedSuffixIcon(planForValidation.isValidEmergencyContact())
    }

    private fun renderMapLines() {
        // Without checkpoints there are no lines to fetch, and the previous drawing is left as it
        // is.
        if (editor.checkpoints.isNullOrEmpty()) return
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
        }) {
            // Each call starts a new fetch. The map lines and the summary routings are drawn when
            // it returns.
            val mapLines = routeSearchUseCase.fetchMapLinesForCheckpoints(editor.checkpoints)
            binding.detailMap.showMapLinesByDbMapLines(mapLines)
            binding.planSummary.render(editor, MapLine.toRoutings(mapLines))
        }
    }

    private fun renderMember() {
        // The adapter is attached only once members exist, which is also the first time the lazy
        // adapter is built.
        if (editor.planMembers.isNullOrEmpty()) {
            binding.recyclerList.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.recyclerList.adapter = memberAdapter
            binding.recyclerList.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
        }
    }

    private fun save() {
        // Copies the typed title and description into the editor first, because nothing else moves
        // them there.
        editor.plan.title = binding.textEdit.getText().toString()
        editor.plan.description = binding.nameInput.getText().toString()

        // isSendable gives a status code. A rejected code stops the save and shows the message
        // mapped from it.
        val status = editor.isSendable()
        if (!PlanPostEditor.isAccepted(status)) {
            showToast(PlanPostEditor.getStatusMessageResId(status))
            return
        }

        // Only plans marked submitted must pass canSubmit. Failing it turns on the check icons so
        // the missing items are shown.
        if (editor.plan.submitted && !editor.canSubmit()) {
            showInputStatus = true
            renderInputStatusForSubmitting()
            showToast(ResourceIds.input_incomplete_message)
            return
        }

        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            // Creates or updates depending on isNewPlan, and the returned plan is used for every
            // later step. A failure anywhere in this block dismisses the progress and shows the
            // error without clearing the draft.
            val savedPlan = if (editor.isNewPlan) planUseCase.createPlan(editor.makePlanPost()) else planUseCase.updatePlan(editor.makePlanPost())
            calendarUseCase.addPlanWithConfirmation(this@PlanEditActivity, savedPlan)

            if (editor.isNewPlan) {
                showFormattedToast(ResourceIds.plan_created, 0)

                BrazeTracker.getInstance(this@PlanEditActivity).trackPlanCreate(savedPlan)

                EventBus.getInstance().post(PlanCreateEvent(savedPlan))
                // A new plan either becomes the current plan or is queued for sharing, never both.
                // It then opens the detail screen of the saved plan.
                if (shouldSetCurrentPlan) {
                    logUseCase.setCurrentPlanById(savedPlan.id)
                } else {
                    PlanShareWorker.enqueueShare(this@PlanEditActivity, savedPlan)
                }
                startActivity(PlanDetailActivity.createIntent(this@PlanEditActivity, savedPlan))
            } else {
                showFormattedToast(ResourceIds.plan_updated, 0)

                EventBus.getInstance().post(PlanUpdateEvent(savedPlan))

                // 行動中の計画が更新された場合は、現在の計画を更新する
                val currentPlan = logUseCase.currentPlan
                // If the edited plan is the one currently in use, it is reloaded as current and a
                // CurrentPlanUpdateEvent is posted. Otherwise the plan is queued for sharing.
                if (currentPlan != null && currentPlan.id == savedPlan.id) {
                    logUseCase.setCurrentPlanById(savedPlan.id)
                    EventBus.getInstance().post(CurrentPlanUpdateEvent())
                } else {
                    PlanShareWorker.enqueueShare(this@PlanEditActivity, savedPlan)
                }
            }

            dismissProgress()
            // The draft is cleared only after every remote call has succeeded, just before the
            // screen finishes.
            editor.clear()

            FuturePlansSaveWorker.enqueue(this@PlanEditActivity)
            finish()
        }
    }

    private fun setupInstancesFromIntentOrSavedInstanceState(intent: Intent, savedInstanceState: Bundle?) {
        // A fresh start drops any leftover draft. After recreation the editor is kept so the draft
        // survives.
        if (savedInstanceState == null) {
            editor.clear()
        }
        // The two flags are read before the check below, so a recreated activity still applies
        // them.
        showInputStatus = intent.getBooleanExtra(INTENT_KEY_SHOW_INPUT_STATUS, false)
        shouldSetCurrentPlan = intent.getBooleanExtra(INTENT_KEY_SHOULD_SET_CURRENT_PLAN, false)
        // An editor that already holds data is not set up again from the intent.
        if (editor.isDataLoaded) return

        // A missing mode means create, and any unknown mode throws.
        val mode = intent.getIntExtra(INTENT_KEY_MODE, MODE_CREATE)
        showInputStatus = intent.getBooleanExtra(INTENT_KEY_SHOW_INPUT_STATUS, false)
        if (mode == MODE_CREATE) {
            val map = if (intent.hasExtra(Map::class.java.simpleName)) intent.getSerializableExtraCompat<Map>(Map::class.java.simpleName) else null
            // A passed map that cannot be used for a plan only triggers an informing dialog; the
            // editor is still set up with that map.
            if (map != null && !map.isPlanAvailable) {
                RidgeDialog(this).apply {
                    title(text = map.name)
                    message(ResourceIds.plan_unavailable_map_message)
                    positiveButton(android.R.string.ok)
                    show()
                }.showKeyboardIfInputExist()
            }
            editor.setup(map)
            shouldSetCurrentPlan = intent.getBooleanExtra(INTENT_KEY_SHOULD_SET_CURRENT_PLAN, false)
        } else if (mode == MODE_CREATE_FROM_EXISTING || mode == MODE_UPDATE) {
            // Without a Plan extra the editor is not set up and no error is raised.
            intent.getSerializableExtraCompat<Plan>(Plan::class.java.simpleName)?.let {
                val isCreateFromExisting = mode == MODE_CREATE_FROM_EXISTING
                val isClearCheckpoint = intent.getBooleanExtra(INTENT_KEY_CLEAR_CHECKPOINTS, false)
                // The create-from-existing flag, the clear-checkpoints flag and the user id let
                // the editor decide how to copy the given plan.
                editor.setup(it, isCreateFromExisting, isClearCheckpoint, userUseCase.getUserId())

                if (!editor.plan.isPlanAvailable()) {
                    RidgeDialog(this@PlanEditActivity).apply {
                        title(text = editor.plan.mapName)
                        message(ResourceIds.plan_unavailable_map_message)
                        positiveButton(android.R.string.ok)
                        show()
                    }.showKeyboardIfInputExist()
                }
            }
        } else {
            throw IllegalStateException("This activity must be set mode.")
        }
    }

    private fun showMessageToastIfNeeded(messageResId: Int) {
        // Turns an editor status code into a message resource. A result of 0 means there is
        // nothing to show.
        val resId = PlanPostEditor.getStatusMessageResId(messageResId)
        if (resId != 0) showToast(resId)

    }

    private fun updatePlanInsurance(outdoorInsuranceContract: OutdoorInsuranceContract?, userPopularInsuranceProduct: UserPopularInsuranceProduct?) {
        // True when the outdoor contract is active or the user's popular product is present and
        // not empty.
        editor.plan.hasInsurance = (outdoorInsuranceContract != null && outdoorInsuranceContract.isContracted()) ||
            (userPopularInsuranceProduct != null && !userPopularInsuranceProduct.isNullOrEmptyProduct())
        // An active contract's product name wins; for example, an active contract plus a non-empty
        // product gives the contract's name. An inactive contract falls back to the popular
        // product's name, and an empty product gives an empty name.
        val insuranceName: String? = if (outdoorInsuranceContract != null && outdoorInsuranceContract.isContracted()) {
            outdoorInsuranceContract.insuranceProductName
        } else if (userPopularInsuranceProduct.isNullOrEmptyProduct()) {
            ""
        } else {
            userPopularInsuranceProduct?.insuranceName
        }
        editor.plan.insuranceName = insuranceName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go through the same discard confirmation as the toolbar button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscardPlan()
            }
        })

        setContentView(binding.root)
        // Keeps the keyboard hidden when the screen opens, even though it starts with text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val from = from
        if (from != null) {
            AppAnalytics.getInstance(this).logScreenView(from)
        }

        // Runs asynchronously, so the setup below continues while readiness is being checked.
        checkIfUserMeetsRequirementsToMakePlan()
        // Must run before logPlanStart and bindView, which read the editor's plan and isNewPlan.
        setupInstancesFromIntentOrSavedInstanceState(intent, savedInstanceState)
        AppAnalytics.getInstance(this).logPlanStart(editor)
        binding.detailMap.bind()

        bindView()
        // Passes whether this is a recreation so that loadForCreatePlan does not open the map or
        // checkpoint editors again.
        load(savedInstanceState != null)
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus on pause keeps the text fields from holding focus while the screen is in
        // the background.
        binding.textEdit.clearFocus()
        binding.nameInput.clearFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // No data is written to outState. The editor keeps its own state, and setup relies on its
        // isDataLoaded to skip reinitialising.
        editor.onSaveInstanceState()
    }

    override fun onSetDate(dateInSecond: Long, mode: Int, tag: String?) {
        // Only mode 1, the one clickStartAt passes, changes the start. The status code returned by
        // updateStartAt is turned into a toast after redrawing.
        if (mode == 1) {
            val messageResId = editor.updateStartAt(dateInSecond)
            render()
            renderInputStatusForSubmitting()
            showMessageToastIfNeeded(messageResId)
        }
    }

    companion object {
        /**
         * Mode values stored under INTENT_KEY_MODE and read by
         * setupInstancesFromIntentOrSavedInstanceState.
         */
        private const val MODE_CREATE = 0

        private const val MODE_CREATE_FROM_EXISTING = 1

        private const val MODE_UPDATE = 2
        private const val INTENT_KEY_MODE = "mode"
        private const val INTENT_KEY_SHOW_INPUT_STATUS = "show_input_status"
        private const val INTENT_KEY_SHOULD_SET_CURRENT_PLAN = "should_set_current_plan"
        private const val INTENT_KEY_CLEAR_CHECKPOINTS = "clear_checkpoints"

        private const val INTENT_KEY_FROM = "from"
        private const val INTENT_KEY_AUTHENTICATED_PHONE = "authenticated_phone"
        private const val INTENT_KEY_OUTDOOR_INSURANCE_CONTRACT = "outdoor_insurance_contract"
        private const val INTENT_KEY_USER_POPULAR_INSURANCE_PRODUCT = "user_popular_insurance_product"

        /**
         * Convenience overload that does not make the new plan current.
         */
        fun createIntentForCreate(context: Context, map: Map?, from: String?): Intent {
            return createIntentForCreate(context, map, false, from)
        }

        fun createIntentForCreate(context: Context, map: Map?, shouldSetCurrentPlan: Boolean, from: String?): Intent {
            return Intent(context, PlanEditActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra(INTENT_KEY_MODE, MODE_CREATE)
                // The Map extra is added only when a map is given. Without it, loadForCreatePlan
                // opens map search on first launch.
                map?.let { putExtra(Map::class.java.simpleName, it) }
                putExtra(INTENT_KEY_SHOULD_SET_CURRENT_PLAN, shouldSetCurrentPlan)
                putExtra(INTENT_KEY_FROM, from)
            }
        }

        /**
         * Sets no show-input-status flag, so check icons stay hidden until a save finds the plan
         * incomplete.
         */
        fun createIntentForCreateFromExisting(activity: Activity, plan: Plan, clearCheckpoints: Boolean, from: String?): Intent {
            return Intent(activity, PlanEditActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra(INTENT_KEY_MODE, MODE_CREATE_FROM_EXISTING)
                putExtra(Plan::class.java.simpleName, plan)
                putExtra(INTENT_KEY_CLEAR_CHECKPOINTS, clearCheckpoints)
                putExtra(INTENT_KEY_FROM, from)
            }
        }

        /**
         * The only builder that can turn on check icons from the start.
         */
        fun createIntentForUpdate(activity: Activity, plan: Plan, showInputStatus: Boolean, clearCheckpoints: Boolean, from: String?): Intent {
            return Intent(activity, PlanEditActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra(INTENT_KEY_MODE, MODE_UPDATE)
                putExtra(Plan::class.java.simpleName, plan)
                putExtra(INTENT_KEY_SHOW_INPUT_STATUS, showInputStatus)
                putExtra(INTENT_KEY_CLEAR_CHECKPOINTS, clearCheckpoints)
                putExtra(INTENT_KEY_FROM, from)
            }
        }

        /**
         * Values passed as the from extra. Each is logged as a screen view, and FROM_ACTIVITY also
         * makes a new plan open the checkpoint editor.
         */
        const val FROM_CLIMB_TAB_PLAN_EMPTY = "climb_tab_plan_empty"
        const val FROM_MODEL_COURSE_DETAIL = "model_course_detail"
        const val FROM_MAP_DETAIL = "map_detail"
        const val FROM_DOWNLOADED_MAPS_LIST = "downloaded_maps_list"
        const val FROM_URL_SCHEME = "url_scheme"
        const val FROM_LOG_SETTING_DIRECT = "log_setting_direct"
        const val FROM_LOG_SETTING_ABOUT = "log_setting_about"
        const val FROM_ACTIVITY = "activity"
        const val FROM_COPY = "copy"
        const val FROM_CLIMB_TAB_PLAN_MENU = "climb_tab_plan_menu"
    }
}

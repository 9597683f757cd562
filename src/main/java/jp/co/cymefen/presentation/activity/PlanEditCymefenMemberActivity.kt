/*
 * Edits one plan member received in the intent under "member". Name, address, phone and emergency
 * contact are filled from the user's account through the injected use cases, while gender, birth
 * year and insurance are picked on this screen. onCreate reads the member, wires every control,
 * seeds gender and birth year when both are unset, then calls load, whose requests each end in
 * render, which redraws from planMember. planMember is the shared state that result launchers,
 * picker callbacks and loaders all change. isEdited decides whether back asks before discarding,
 * and submit validates and sends planMember, then finishes with RESULT_OK.
 */
package jp.co.cymefen.presentation.activity

import N5.E_2
import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import R5.B2_2

import W5.h0_2
import W5.n0_2

import K5.a_2
import o5.b_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.p_2
import androidx.databinding.g_2
import androidx.lifecycle.lifecycleScope

import b1.c_2

import d6.H_2
import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.U_2
import jp.co.cymefen.domain.usecase.W_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.presentation.view.PhoneNumberAuthIntroDialog
import jp.co.cymefen.presentation.view.RidgeDialog

import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlanEditCymefenMemberActivity : Hilt_PlanEditCymefenMemberActivity() {
    @Inject
    lateinit var phoneNumberUseCase: U_2
    @Inject
    lateinit var planUseCase: W_2
    @Inject
    lateinit var userUseCase: u0_2
    private lateinit var binding: B2_2
    /**
     * The whole Phone object from the account load or the phone-number result, passed to h0_2.a
     * when a number already exists.
     */
    private var phone: Phone? = null
    /**
     * Set only by the gender, birth year and insurance picks; changes made through other screens
     * or by deleting the phone number leave it false.
     */
    private var isEdited = false

    /**
     * Assigned from the intent in onCreate; every other method reads it, so none may run before
     * that assignment.
     */
    private lateinit var planMember: PlanMember

    /**
     * Returns with no progress shown when there is no number; on success it clears only the local
     * copy and redraws the phone row through setTelText rather than a full render.
     */
    private fun deletePhoneNumber() {
        val phoneNumber = planMember.phoneNumber ?: return
        showProgress(N_2.Ci)
        lifecycleScope.launch {
            runCatching {
                phoneNumberUseCase.a(phoneNumber)
            }.onSuccess {
                dismissProgress()
                planMember.phoneNumber = null
                setTelText()
                h_2.e(this@PlanEditCymefenMemberActivity, N_2.Bi)
            }.onFailure {
                dismissProgress()
                h_2.a(this@PlanEditCymefenMemberActivity, it)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        val years = arrayListOf<String>()
        // The year list runs inclusively between the values of U5.a_2.c() and U5.a_2.b(), so it is
        // empty if the first exceeds the second.
        for (i in U5.a_2.c() .. U5.a_2.b()) {
            years.add(i.toString())
        }

        // Preselect the member's birth year; otherwise only scroll to the default year
        var checkedItem = -1
        var scrollPosition = -1
        // Example: years 1950..2010 and birthYear 1980 give checkedItem and scrollPosition 30, and
        // the break keeps a later default-year match from moving the scroll; with a null birthYear
        // only the default year's index is kept.
        for ((i, item) in years.withIndex()) {
            if (item == planMember.birthYear.toString()) {
                checkedItem = i
                scrollPosition = i
                break
            }
            if (item == U5.a_2.a().toString()) {
                scrollPosition = i
            }
        }
        c_2(this).show {
            z(N_2.Bo)
            // The callback reads years[position], so list order must match the indices used for
            // checkedItem.
            j1.c_2.b(this, items = years, initialSelection = checkedItem) { _: c_2, position: Int, _: CharSequence ->
                val newBirthYear = years[position].toInt()
                planMember.birthYear = newBirthYear
                setBirthYearText(newBirthYear)
                isEdited = true
            }
            w(res = android.R.string.ok)
            r(res = android.R.string.cancel)
            // scrollPosition stays -1 when neither the member's year nor the default year is in
            // the list.
            j1.a_2.e(this).scrollToPosition(scrollPosition)
        }
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        val genders = resources.getStringArray(E_2.b).toList()

        // Each localized string is mapped back to a gender value and compared, giving -1 when no
        // entry matches planMember.gender.
        val checkedItem = genders.indexOfFirst {
            val gender = User.getGenderFromLocalizedGenderString(this, it)
            gender == planMember.gender
        }

        c_2(this).show {
            z(N_2.G7)
            j1.c_2.b(this, items = genders, initialSelection = checkedItem) { _: c_2, which: Int, _: CharSequence ->
                val newGender = genders[which]
                // Converting back keeps planMember.gender as the domain value while the row shows
                // the localized string.
                val newUserGender = User.getGenderFromLocalizedGenderString(context, newGender)
                planMember.gender = newUserGender
                setGenderText(newGender)
                isEdited = true
            }
            w(res = android.R.string.ok)
            r(res = android.R.string.cancel)
        }
    }

    // 自分の情報編集
    private val editPersonalInfoLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result?.b() == Activity.RESULT_OK) {
            // Only RESULT_OK reloads; a cancelled or null result leaves the member untouched.
            loadPersonalInfo()
        }
    }

    // 電話番号編集
    private val phoneNumberInputLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result?.b() == Activity.RESULT_OK) {
            val authenticatedPhone = result.a()?.c<Phone?>("authenticated_phone")
            val changedPhone = result.a()?.c<Phone?>("changed_phone")

            // An authenticated phone takes priority over a changed one and alone triggers the
            // completion dialog; if neither extra is present, render still runs on the unchanged
            // data.
            if (authenticatedPhone != null) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
                phone = authenticatedPhone
                planMember.phoneNumber = authenticatedPhone.number
            } else if (changedPhone != null) {
                phone = changedPhone
                planMember.phoneNumber = changedPhone.number
            }
            render()
        }
    }

    // 緊急連絡先編集
    private val editEmergencyContactLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result?.b() == Activity.RESULT_OK) {
            loadEmergencyContact()
        }
    }

    // 編集破棄を通知する
    private fun confirmDiscardTrekPlan() {
        // finish is passed as the callback, so the screen closes only through that path, not
        // straight away.
        H_2.a(RidgeDialog(this)) { finish() }
    }

    /**
     * The three requests run independently, each with its own progress calls and its own render,
     * so the screen redraws as each one completes, in any order.
     */
    private fun load() {
        loadMyAccount()
        loadPersonalInfo()
        loadEmergencyContact()
    }

    private fun loadMyAccount() {
        showProgress()
        // The member's phone number is kept until the account request succeeds.
        disposables.a(
            userUseCase.w()
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    hideProgress()
                    phone = it.phone
                    // An empty string is stored when the account has no phone, which setTelText
                    // treats the same as no number.
                    planMember.phoneNumber = it.phone?.number ?: ""
                    render()
                }, {
                    hideProgress()
                })
        )
    }

    private fun loadPersonalInfo() {
        showProgress()
        disposables.a(
            userUseCase.y()
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    hideProgress()
                    planMember.setNameAddress(this, it)
                    render()
                }, {
                    hideProgress()
                })
        )
    }

    private fun loadEmergencyContact() {
        showProgress()
        disposables.a(
            userUseCase.w()
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    hideProgress()

                    // Replaces the member's emergency contact with the account's, which render
                    // then uses to choose between K and G.
                    planMember.setEmergencyContact(it.emergencyContact)
                    render()
                }, {
                    hideProgress()
                })
        )
    }

    private fun render() {
        setNameText(planMember.name)
        setAddressText(planMember.address)
        setTelText()
        // The stored gender is turned into its localized string; a null or empty result makes
        // setGenderText show the N_2.sk placeholder.
        setGenderText(User.getGenderString(planMember.gender, this))
        setBirthYearText(planMember.birthYear)
        // setInsRadioSelected also writes the value back to planMember.hasInsurance.
        setInsRadioSelected(planMember.hasInsurance)

        // A missing name or a missing address alone is enough to show L and hide V.
        val noNameAddressInfo = planMember.name.isNullOrEmpty() || planMember.address.isNullOrEmpty()
        binding.L.visibility = if (noNameAddressInfo) View.VISIBLE else View.GONE
        binding.V.visibility = if (noNameAddressInfo) View.GONE else View.VISIBLE

        val noEmergencyInfo = !planMember.hasEmergencyInfo
        binding.K.visibility = if (noEmergencyInfo) View.VISIBLE else View.GONE
        binding.G.visibility = if (noEmergencyInfo) View.GONE else View.VISIBLE

        // The emergency text views are updated only when there is emergency info, so while hidden
        // they keep earlier text.
        if (!noEmergencyInfo) {
            setTextValue(binding.I, planMember.emergencyContactName)
            setTextValue(binding.F, planMember.emergencyContactEmail)
            setTextValue(binding.J, planMember.emergencyContactPhoneNumber)
        }
    }

    private fun setAddressText(address: String?) {
        binding.B.text = address
    }

    private fun setTelText() {
        // Null and "" both count as no number: Y is shown and t1 is hidden.
        val noPhoneNumber = planMember.phoneNumber.isNullOrEmpty()
        binding.Y.visibility = if (noPhoneNumber) View.VISIBLE else View.GONE
        binding.t1.visibility = if (noPhoneNumber) View.GONE else View.VISIBLE
        binding.t1.text = planMember.phoneNumber ?: ""
    }

    private fun setBirthYearText(birthYear: Int?) {
        if (birthYear == null) {
            binding.v1.setDetailText(getString(N_2.sk), false)
        } else {
            binding.v1.setDetailText(birthYear.toString())
        }
    }

    private fun setGenderText(gender: String?) {
        if (!gender.isNullOrEmpty()) {
            binding.M.setDetailText(gender)
        } else {
            binding.M.setDetailText(getString(N_2.sk), false)
        }
    }

    private fun setNameText(name: String?) {
        binding.W.text = name
    }

    private fun setInsRadioSelected(isSelected: Boolean?) {
        planMember.hasInsurance = isSelected
        // A null value hides T and leaves both radio images unselected, since only exact true or
        // false selects one.
        binding.T.visibility = if (isSelected == true) View.VISIBLE else View.GONE
        setRadioImage(binding.Q, isSelected == true)
        setRadioImage(binding.O, isSelected == false)
    }

    private fun setRadioImage(imageView: ImageView, enabled: Boolean) {
        // Image and colour are chosen together, so both radio images switch as a pair.
        val resId = if (enabled) H_2.P0 else H_2.O0
        val colorResId = if (enabled) F_2.c else F_2.d
        imageView.setImageDrawable(n0_2.g(this, resId, colorResId))
    }

    private fun setTextValue(textView: TextView, text: String?) {
        val isNullOrEmpty = text.isNullOrEmpty()
        // Empty text shows the N_2.sk placeholder in the m0 colour; real text uses the l0 colour.
        textView.setTextColor(androidx.core.content.a_2.getColor(this, if (isNullOrEmpty) F_2.m0 else F_2.l0))
        textView.text = if (isNullOrEmpty) getString(N_2.sk) else text
    }

    private fun submit() {
        // The insurance name becomes "" unless hasInsurance is exactly true, so a name typed
        // before switching to "no" is dropped.
        planMember.insuranceName = if (planMember.hasInsurance == true) binding.S.text.toString() else ""

        // Validation runs after insuranceName is set, so it sees the final value; on failure a
        // toast is shown and nothing is sent.
        if (!planMember.isValidCymefenMember()) {
            h_2.c(this, N_2.t6, Toast.LENGTH_SHORT)
            return
        }

        showProgress()
        disposables.a(
            planUseCase.o(planMember)
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    hideProgress()

                    setResult(Activity.RESULT_OK)
                    // The success message depends on selfFilled.
                    val messageResId = if (planMember.selfFilled) N_2.N5 else N_2.rl
                    h_2.c(this, messageResId, Toast.LENGTH_SHORT)
                    finish()
                }, {
                    hideProgress()
                    h_2.a(this, it)
                })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar's navigation button dispatches to this same callback, so system back and
        // toolbar back both go through the isEdited check.
        onBackPressedDispatcher.h(this, object : p_2(true) {
            override fun handleOnBackPressed() {
                if (isEdited) {
                    confirmDiscardTrekPlan()
                } else {
                    finish()
                }
            }
        })

        binding = g_2.j(this, K_2.Q0)

        // Launching without the "member" extra throws here; createIntent supplies that extra.
        planMember = intent.c<PlanMember?>("member") ?: throw IllegalStateException("Can't get PlanMember from intent")
        binding.u1.setTitle(N_2.sg)
        binding.u1.setNavigationOnClickListener { onBackPressedDispatcher.k() }
        binding.D.setOnClickListener { submit() }
        binding.U.setButtonClickListener {
            editPersonalInfoLauncher.a(PersonalInformationEditActivity.createIntent(this))
        }
        binding.X.setButtonClickListener {
            // With a number, h0_2.a gets delete and edit callbacks; without one, the intro dialog
            // is used, and both paths return through phoneNumberInputLauncher.
            if (!planMember.phoneNumber.isNullOrEmpty()) {
                h0_2.a(this, binding.X.button, "plan_member", phone, { deletePhoneNumber() }) { intent ->
                    phoneNumberInputLauncher.a(intent)
                }
            } else {
                PhoneNumberAuthIntroDialog.show(this, "plan_member", phoneNumberInputLauncher)
            }
        }
        binding.H.setButtonClickListener {
            editEmergencyContactLauncher.a(EmergencyContactEditActivity.createIntent(this, "from_plan"))
        }
        binding.M.setOnClickListener { showGenderDialog() }
        binding.v1.setOnClickListener { showYobDialog() }
        binding.R.setOnClickListener {
            setInsRadioSelected(true)
            isEdited = true
        }
        binding.P.setOnClickListener {
            setInsRadioSelected(false)
            isEdited = true
        }

        // Insurance radios and the insurance name field are drawn from the incoming member before
        // any load returns.
        setInsRadioSelected(planMember.hasInsurance)
        binding.S.setText(planMember.insuranceName)

        // Only when both are null is the member seeded from userUseCase.y0(); if either is set,
        // neither is changed.
        if (planMember.birthYear == null && planMember.gender == null) {
            planMember.setGenderBirthYear(userUseCase.y0())
        }

        load()
    }

    companion object {
        /**
         * Stores the member under the same "member" key that onCreate reads back.
         */
        fun createIntent(activity: Activity, member: PlanMember): Intent {
            return Intent(activity, PlanEditCymefenMemberActivity::class.java).putExtra("member", member)
        }
    }
}

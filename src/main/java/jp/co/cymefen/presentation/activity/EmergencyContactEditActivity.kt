/*
 * Screen for editing or deleting the user's single emergency contact. On create it restores or
 * loads the contact into emergencyContactBeforeEdit, which serves as the baseline for the
 * back-press check, save and delete. The form fields are read back through
 * getEmergencyContactAfterEdit and validated by showRequiredFieldsError before userUseCase.O0 is
 * called. Each Rx chain goes through showProgress and ends in triggerRefreshAndFinish, which
 * finishes with RESULT_OK, or in handelNetworkError.
 */
package jp.co.cymefen.presentation.activity

import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2

import R5.r0_2

import W5.e0_2
import W5.g0_2
import W5.p_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import d6.c
import d6.f
import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.EmergencyContact
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.view.RidgeDialog

import u7.a_2

@AndroidEntryPoint
class EmergencyContactEditActivity : Hilt_EmergencyContactEditActivity() {

  companion object {
    const val FROM_PLAN = "from_plan"
    const val FROM_ACCOUNT = "from_account"

    /**
     * The from extra picks the explanation text in makeTextLink; a missing extra reads as an empty
     * string and gets the non-plan text.
     */
    fun createIntent(activity: Activity, from: String): Intent {
      return Intent(activity, EmergencyContactEditActivity::class.java).putExtra("from", from)
    }
  }

  @Inject
  lateinit var userUseCase: u0_2

  private lateinit var binding: r0_2

  /**
   * This is the baseline for change detection; save and delete take the contact id from it, never
   * from the form.
   */
  private var emergencyContactBeforeEdit = EmergencyContact()

  /**
   * This holds the name, phone and email fields in that order. It must not be touched before
   * binding is set in onCreate.
   */
  private val requiredFields: List<TextInputEditText> by lazy(LazyThreadSafetyMode.NONE) {
    listOf(binding.E, binding.F, binding.D)
  }

  private val from: String by lazy { intent.getStringExtra("from").orEmpty() }

  /**
   * Only RESULT_OK is handled, so a cancelled picker leaves the form unchanged.
   */
  private val pickContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      handleContactResult(result.data)
    }
  }

  /**
   * The callback ignores the granted flag it receives and checks again through g0_2.a.f, so one
   * decision path covers both results.
   */
  private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    if (g0_2.a.f(this, android.Manifest.permission.READ_CONTACTS)) {
      showContactPicker()
    } else {
      g0_2.a.l(this)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // On back, if every field equals the baseline the screen closes quietly; any change asks
    // before discarding it.
    onBackPressedDispatcher.h(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (emergencyContactBeforeEdit == getEmergencyContactAfterEdit()) {
          finish()
        } else {
          showDiscardChangesDialog()
        }
      }
    })

    // Binding must be assigned here before the toolbar, link and load steps below, because all of
    // them read it.
    binding = DataBindingUtil.setContentView(this, K_2.J)

    binding.I.hint = getString(N_2.kd) + "*"
    binding.B.setOnClickListener { showContactPickerWithPermissionCheck() }
    binding.C.setOnClickListener { showDeleteConfirmDialog() }

    setupToolbar()
    makeTextLink()
    load(savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Only the baseline is saved, not the text being edited, so the id survives recreation.
    outState.putParcelable("emergency_contact", emergencyContactBeforeEdit)
  }

  private fun bindView(contact: EmergencyContact) {
    // The delete button shows only for a contact that has an id, which is what lets
    // deleteEmergencyContact use id!!.
    binding.C.visibility = if (contact.id != null) View.VISIBLE else View.GONE
    binding.E.setText(contact.name)
    binding.F.setText(contact.phoneNumber)
    binding.D.setText(contact.email)
  }

  private fun deleteEmergencyContact() {
    showProgress()
    val id = emergencyContactBeforeEdit.id!!
    disposables.a(
      userUseCase.g(id)
        .w(K5.a_2.c())
        .p(o5.b_2.e())
        .u(
          {
            triggerRefreshAndFinish()
          },
          this::handelNetworkError
        )
    )
  }

  private fun getEmergencyContactAfterEdit(): EmergencyContact {
    val id = emergencyContactBeforeEdit.id
    val name = binding.E.text.toString()
    val emailAddress = binding.D.text.toString()
    val phoneNumber = binding.F.text.toString()
    return EmergencyContact(id, name, emailAddress, phoneNumber)
  }

  private fun handelNetworkError(t: Throwable) {
    hideProgress()
    a_2.a.b(t)
    h_2.a(this, t)
  }

  private fun handleContactResult(data: Intent?) {
    if (data == null) return
    // This fills only the name and email fields; the phone field keeps what was typed, and null
    // data or a null info leaves the form as it was.
    val info = p_2.a.a(this, data) ?: return
    binding.E.setText(info.c())
    binding.D.setText(info.d())
  }

  private fun load(savedInstanceState: Bundle?) {
    if (savedInstanceState != null && savedInstanceState.c<EmergencyContact>("emergency_contact") != null) {
      emergencyContactBeforeEdit = savedInstanceState.f<EmergencyContact>("emergency_contact")
      // Binding from the current fields rather than the baseline keeps the delete button tied to
      // the restored id.
      bindView(getEmergencyContactAfterEdit())
    } else {
      showProgress()
      disposables.a(
        userUseCase.w()
          .T { it.emergencyContact ?: EmergencyContact() }
          .m0(K5.a_2.c())
          .X(o5.b_2.e())
          .j0(
            {
              emergencyContactBeforeEdit = it
              bindView(it)
              hideProgress()
            },
            {
              handelNetworkError(it)
              // A failed load closes the screen, since there is no baseline to edit.
              finish()
            }
          )
      )
    }
  }

  private fun makeTextLink() {
    val message = if (from == FROM_PLAN) N_2.V5 else N_2.U5
    binding.K.f(message, N_2.W5) {
      startActivity(
        WebViewActivity.createIntent(this, "https://help.trail-app.example/hc/ja/articles/900000957163")
      )
    }
  }

  private fun save() {
    if (showRequiredFieldsError()) return

    val emergencyContactAfterEdit = getEmergencyContactAfterEdit()

    // Saving with no changes skips the network call; for example, reopening a loaded contact and
    // pressing save just finishes.
    if (emergencyContactAfterEdit == emergencyContactBeforeEdit) {
      finish()
    } else {
      // A contact that has no id yet is sent with id 0.
      updateEmergencyContact(emergencyContactAfterEdit.id ?: 0, emergencyContactAfterEdit)
    }
  }

  private fun setupToolbar() {
    binding.G.title = getString(N_2.T5)
    setSupportActionBar(binding.G)

    binding.G.setNavigationOnClickListener {
      onBackPressedDispatcher.k()
    }

    binding.J.setOnClickListener { save() }
  }

  private fun showContactPicker() {
    p_2.a.d(this, pickContactLauncher)
  }

  private fun showContactPickerWithPermissionCheck() {
    if (g0_2.a.f(this, android.Manifest.permission.READ_CONTACTS)) {
      showContactPicker()
    } else {
      permissionLauncher.a(android.Manifest.permission.READ_CONTACTS)
    }
  }

  private fun showDeleteConfirmDialog() {
    RidgeDialog(this).apply {
      icon(H_2.M2)
      title(N_2.J3)
      message(N_2.E3)
      positiveButton(N_2.B3, dismissOnClick = true) { deleteEmergencyContact() }
      negativeButton(android.R.string.cancel)
    }.show()
  }

  private fun showDiscardChangesDialog() {
    d6.H_2.a(RidgeDialog(this)) {
      finish()
    }
  }

  private fun showEditTextError(isError: Boolean, editText: TextInputEditText, @StringRes id: Int = N_2.Ni) {
    // The field must sit two levels under a TextInputLayout or this cast throws. Error text is set
    // only on error, and disabling the error hides an earlier message.
    val textInputLayout = editText.parent.parent as TextInputLayout
    if (isError) textInputLayout.error = getString(id)
    textInputLayout.isErrorEnabled = isError
  }

  private fun showEmailError(): Boolean {
    // The email is only checked when no phone number is given
    if (binding.F.text.toString().isNotBlank()) {
      return false
    }

    val email = binding.D.text.toString()
    val required = email.isBlank()

    // The checks run in order: a blank email shows N_2.Oi, and a false result from e0_2.a.a shows
    // N_2.O8.
    return when {
      required -> {
        showEditTextError(true, binding.D, N_2.Oi)
        true
      }

      !e0_2.a.a(email) -> {
        showEditTextError(true, binding.D, N_2.O8)
        true
      }

      else -> {
        showEditTextError(false, binding.D)
        false
      }
    }
  }

  private fun showRequiredFieldsError(): Boolean {
    var isError = false
    // Every field is checked without stopping early, so all of their errors show at once. For
    // example, with a name and phone but no email, the email check returns false because a phone
    // is given, the phone check passes, and the name check passes.
    requiredFields.forEach { editText ->
      val invalid = when (editText.id) {
        J_2.L7 -> showEmailError()
        J_2.N7 -> {
          // The phone number is only required when no email is given
          val empty = editText.text.isNullOrEmpty() && binding.D.text.isNullOrEmpty()
          showEditTextError(empty, editText, N_2.Oi)
          empty
        }

        else -> {
          val empty = editText.text.isNullOrBlank()
          showEditTextError(empty, editText)
          empty
        }
      }
      if (invalid) isError = true
    }
    return isError
  }

  private fun triggerRefreshAndFinish() {
    // RESULT_OK tells the launching screen that the contact changed, either saved or deleted.
    setResult(Activity.RESULT_OK)
    finish()
  }

  private fun updateEmergencyContact(id: Long, emergencyContact: EmergencyContact) {
    showProgress()
    disposables.a(
      userUseCase.O0(id, emergencyContact)
        .m0(K5.a_2.c())
        .X(o5.b_2.e())
        .j0(
          {
            triggerRefreshAndFinish()
          },
          this::handelNetworkError
        )
    )
  }
}

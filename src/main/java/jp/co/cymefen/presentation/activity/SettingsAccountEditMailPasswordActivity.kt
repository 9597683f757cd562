/*
 * Lets the user change either the account's email address or its password; the ViewType passed in
 * the launch intent picks which. onCreate sets up the layout and listeners. load then fetches the
 * account and a second request built from the current user's id. Once both finish, render shows
 * the fields for the chosen mode. Save checks the inputs and sends either the edited account or a
 * PasswordPost, then finishes with RESULT_OK. The shared account field must be filled by load
 * first: save does nothing while it is null, and the email comparisons read it.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.SettingsAccountEditMailPasswordBinding

import W5.AlertDialogs
import W5.ProgressController
import W5.Validator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import d6.a
import d6.e
import d6.f
import d6.handleError
import d6.s

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.request.PasswordPost
import jp.co.cymefen.domain.usecase.UserUseCase

@AndroidEntryPoint
class SettingsAccountEditMailPasswordActivity : Hilt_SettingsAccountEditMailPasswordActivity() {

  companion object {
    enum class ViewType {
      MAIL,
      PASSWORD
    }

    /**
     * The enum goes in the "type" extra, which onCreate reads back with the same key, so both
     * places must use the same string.
     */
    fun createIntent(
      activity: Activity,
      viewType: ViewType
    ) = Intent(activity, SettingsAccountEditMailPasswordActivity::class.java).putExtra("type", viewType)
  }

  @Inject
  lateinit var userUseCase: UserUseCase

  private lateinit var binding: SettingsAccountEditMailPasswordBinding
  private lateinit var progressController: ProgressController
  private lateinit var viewType: ViewType

  /**
   * Stays null until load's account stream emits. In mail mode a null account compares unequal to
   * any input, so any non-empty text enables Save.
   */
  private var account: Account? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(
      this,
      R.layout.n1
    )
    progressController = ProgressController(
      binding.R,
      binding.D,
      binding.S
    )
    // Must be set before bindView and load, since both branch on it and a lateinit read before
    // assignment throws.
    viewType = intent.e("type")
    bindView()
    // Password mode loads once here. Mail mode loads in onResume instead, including the first
    // resume, so the account and email field are fetched again each time the screen returns to the
    // foreground.
    if (viewType == ViewType.PASSWORD) {
      load()
    }
  }

  override fun onResume() {
    super.onResume()
    if (viewType == ViewType.MAIL) {
      load()
    }
  }

  private fun bindView() {
    binding.T.setTitle(toolbarTitleResId())
    binding.T.setNavigationOnClickListener {
      finish()
    }
    binding.K.s()
    binding.S.setOnClickListener {
      // The callback runs only when the post stream completes. On error the screen stays open with
      // the inputs kept.
      save {
        setResult(RESULT_OK, Intent())
        finish()
      }
    }
    binding.P.setOnClickListener {
      val intent = LoginPasswordResetActivity.createIntent(this)
      startActivity(intent)
    }

    binding.J.f(R.string.Ma, R.string.e8) {
      val url = "https://help.example/hc/ja/articles/18537213316249"
      val intent = WebViewActivity.createIntent(this, url)
      startActivity(intent)
    }

    binding.H.a {
      updateSaveButtonEnabled()
      updateAuthLayout()
    }

    binding.C.setOnClickListener {
      postMailAuth()
    }
  }

  private fun render() {
    when (viewType) {
      ViewType.MAIL -> {
        // Fills the field from the loaded account, or with an empty string when none was loaded.
        binding.H.setText(account?.email ?: "")
        binding.I.visibility = View.VISIBLE
      }
      ViewType.PASSWORD -> {
        // Password mode also clears all four margins of G by editing its layout params and
        // assigning them back.
        binding.G.visibility = View.VISIBLE
        binding.Q.visibility = View.VISIBLE
        binding.P.visibility = View.VISIBLE
        (binding.G.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, 0, 0, 0) }.also { binding.G.layoutParams = it }
      }
    }
    // E becomes visible only through render, so only after a successful load.
    binding.E.visibility = View.VISIBLE
  }

  private fun updateSaveButtonEnabled() {
    if (viewType == ViewType.PASSWORD) {
      binding.S.isEnabled = true
      return
    }
    val email = binding.H.text.toString()
    binding.S.isEnabled = email.isNotEmpty() && (account?.email != email)
  }

  private fun updateAuthLayout() {
    if (viewType == ViewType.PASSWORD) return

    val shouldShowMailAuthedSection = shouldShowMailAuthedSection()
    // Example: the stored address is confirmed but the user types a different one, so M is shown
    // and C is enabled because the text is not empty.
    if (shouldShowMailAuthedSection) {
      binding.L.visibility = View.VISIBLE
      binding.M.visibility = View.GONE
    } else {
      binding.L.visibility = View.GONE
      binding.M.visibility = View.VISIBLE
      binding.C.isEnabled = !binding.H.text.isNullOrEmpty()
    }
  }

  private fun shouldShowMailAuthedSection(): Boolean {
    val username = userUseCase.y0()
    val emailConfirmed = username.emailConfirmed

    val inputMail = binding.H.text.toString()
    // All three must hold: a non-empty stored address, the confirmed flag, and input equal to the
    // stored address.
    return !account?.email.isNullOrEmpty() && emailConfirmed && account?.email == inputMail
  }

  private fun save(onSuccess: () -> Unit) {
    val account = account ?: return
    if (checkHasErrors()) {
      return
    }

    showProgress()
    getDisposables().add(
      getPostObservable(account)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {},
          { e ->
            hideProgress()
            handleError(e)
          },
          {
            hideProgress()
            onSuccess()
          }
        )
    )
  }

  private fun load() {
    progressController.c()
    // doOnNext stores the account as a side effect before ignoreElements drops the values. The
    // merge completes only after both streams complete, and an error from either one reports and
    // closes the screen.
    val account = userUseCase.w()
      .subscribeOn(Schedulers.io())
      .doOnNext { a ->
        this.account = a
      }
    // y0() is read right away while the chain is built, not on the io scheduler.
    val tokenPoints = userUseCase.U(userUseCase.y0().id)
    getDisposables().add(
      Observable.merge(account, tokenPoints)
        .ignoreElements()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
            progressController.a()
            render()
            updateSaveButtonEnabled()
            updateAuthLayout()
          },
          { e ->
            progressController.a()
            handleError(e)
            finish()
          }
        )
    )
  }

  private fun getPostObservable(account: Account): Observable<*> {
    return when (viewType) {
      ViewType.MAIL -> {
        // The entered address is written into the loaded account object itself, so later
        // comparisons against account.email see the new value even before the request finishes;
        // a failed request restores the previous address.
        val previousEmail = account.email
        account.email = binding.H.text.toString()
        userUseCase.t0(account)
          .doOnError { account.email = previousEmail }
      }
      ViewType.PASSWORD -> {
        // F holds the current password and O the new one, matching the fields checked in
        // checkHasErrors.
        val currentPassword = binding.F.text.toString()
        val newPassword = binding.O.text.toString()
        val passwordPost = PasswordPost.create(currentPassword, newPassword)
        userUseCase.v0(passwordPost)
      }
    }
  }

  private fun checkHasErrors(): Boolean {
    return when (viewType) {
      ViewType.MAIL -> checkHasEmailError()
      // The || short-circuits, so an invalid current password stops the check and only G shows an
      // error.
      ViewType.PASSWORD -> checkHasCurrentPasswordError() || checkHasPasswordError()
    }
  }

  private fun checkHasEmailError(): Boolean {
    val email = binding.H.text.toString()
    if (!Validator.a(email)) {
      binding.I.error = getString(R.string.O8)
      return true
    }
    return false
  }

  private fun checkHasPasswordError(): Boolean {
    val password = binding.O.text.toString()
    if (!Validator.e(password)) {
      binding.Q.error = getString(R.string.v6)
      return true
    }
    return false
  }

  private fun checkHasCurrentPasswordError(): Boolean {
    val password = binding.F.text.toString()
    if (!Validator.f(password)) {
      binding.G.error = getString(R.string.w6)
      return true
    }
    return false
  }

  private fun postMailAuth() {
    // Saves the entered address first, then requests the confirmation mail
    save {
      // Runs only after the address save completes. account is replaced by the object o() returns,
      // and n0 is requested only after that.
      account = userUseCase.o()!!
      showProgress()
      getDisposables().add(
        userUseCase.n0()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            hideProgress()
            AlertDialogs.t(this, getString(R.string.La))
          }) {
            hideProgress()
            handleError(it)
          }
      )
    }
  }

  private fun toolbarTitleResId(): Int {
    // bindView calls this before any load, so it depends only on viewType.
    return when (viewType) {
      ViewType.MAIL -> R.string.P5
      ViewType.PASSWORD -> R.string.Ge
    }
  }
}

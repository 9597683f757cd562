/*
 * Shows an account editor limited to calorie-related fields and saves them. On create it builds a
 * User from the local user overlaid with any saved health attributes and binds it. On save it
 * checks canShowCalorie, writes a MyAttributePost to preferences, then runs the use case's
 * prepared upload on an IO thread, closing the screen on either outcome.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import ed.ToastHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.MyAttributePost
import mc.R
import qc.AccountEditCalorieBinding
import vc.UserUseCase

@AndroidEntryPoint
class AccountEditCalorieActivity: Hilt_AccountEditCalorieActivity() {
    private lateinit var binding: AccountEditCalorieBinding
    /**
     * Assigned in onCreate before bindView reads it; submit later reads its fields to build the
     * post.
     */
    private lateinit var user: User

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var localDataRepo: PreferenceRepository

    private fun bindView() {
        binding.toolbar.setTitle(R.string.account_edit_calorie_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.saveButton.setOnClickListener { submit() }
        binding.accountEditView.bind(user, null, null, null)
        binding.accountEditView.hideGender()
        binding.accountEditView.hideBirthYear()
        binding.accountEditView.hideHeight()
    }

    /**
     * Re-evaluated on each access, so it reflects the values at the moment save is pressed.
     */
    private val areRequiredFieldsCompleted: Boolean
        get() =
            user.canShowCalorie()

    private fun getUserWithHealthInfo(): User {
        val localUser = userUseCase.getUserFromLocal()
        localDataRepo.healthPost?.attributes?.let { attributes ->
            localUser.gender = attributes.gender
            // A stored birth year of 0 means none and becomes null; otherwise it becomes its
            // decimal string, e.g. 1985 gives "1985". With no saved health post the local user is
            // returned unchanged.
            localUser.birthYear = if (attributes.birthYear == 0) null else attributes.birthYear.toString()
            localUser.height = attributes.height
            localUser.weight = attributes.weight
            localUser.hideGender = attributes.hideGender
            localUser.hideBirthYear = attributes.hideBirthYear
        }
        return localUser
    }

    private fun submit() {
        if (!areRequiredFieldsCompleted) {
            ToastHelper.show(this, R.string.required_fields_incomplete)
            return
        }

        val gender = user.gender
        // Null or empty is sent as 0, the reverse of the 0-to-null mapping on load.
        val birthYear = if (user.birthYear.isNullOrEmpty()) 0 else user.birthYear!!.toInt()
        val height = user.height.toFloat()
        val weight = user.weight.toFloat()

        val hideGender = user.hideGender
        val hideBirthYear = user.hideBirthYear

        val healthPost = MyAttributePost(
            gender = gender,
            birthYear = birthYear,
            height = height,
            weight = weight,
            hideGender = hideGender,
            hideBirthYear = hideBirthYear,
        )
        // Stored before the null check below, so it is kept even when no upload is prepared and
        // the screen just closes.
        localDataRepo.healthPost = healthPost

        // Shadows the user field; a null result means nothing to upload, so the activity finishes
        // at once.
        val user = userUseCase.prepareUserHealthPost()
        if (user == null) {
            finish()
            return
        }

        showProgress()
        disposables.add(
            user.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        hideProgress()
                        finish()
                    },
                   {
                       hideProgress()
                       ToastHelper.showError(this, it)
                       finish()
                   }
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_edit_calorie)

        // Must precede bindView, which reads the lateinit user and would throw if it were unset.
        user = getUserWithHealthInfo()
        bindView()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountEditCalorieActivity::class.java)
        }
    }
}

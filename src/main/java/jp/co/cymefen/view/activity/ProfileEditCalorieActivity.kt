package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import app.res.ResourceIds
import app.ui.binding.ProfileEditBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.MyAttributePost
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileEditCalorieActivity : Hilt_ProfileEditCalorieActivity() {
    private val binding by lazy { ProfileEditBinding2.inflate(layoutInflater) }
    private lateinit var user: User

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var localDataRepo: PreferenceRepository

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.account_edit_calorie_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.saveButton.setOnClickListener { submit() }
        // Only weight stays editable here; gender, birth year and height are hidden below.
        binding.profileEdit.bind(user)
        binding.profileEdit.hideGender()
        binding.profileEdit.hideBirthYear()
        binding.profileEdit.hideHeight()
    }

    /**
     * Saving is blocked until the user has the fields that canShowCalorie checks.
     */
    private val areRequiredFieldsCompleted: Boolean
        get() =
            user.canShowCalorie()

    /**
     * Starts from the locally cached user and overlays the weight saved earlier; with no saved
     * post the cached values are used unchanged.
     */
    private fun getUserWithHealthInfo(): User {
        val localUser = userUseCase.requireUser()
        localDataRepo.healthPost?.attributes?.let { attributes ->
            localUser.weight = attributes.weight.toDouble()
        }
        return localUser
    }

    private fun submit() {
        if (!areRequiredFieldsCompleted) {
            Toast.makeText(this, ResourceIds.required_fields_incomplete, Toast.LENGTH_SHORT).show()
            return
        }

        // The post is stored locally before any network call, so the edited value survives even
        // when sending fails and the screen closes.
        localDataRepo.healthPost = MyAttributePost(user.weight.toFloat())

        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
            finish()
        }) {
            userUseCase.saveHealthAttributes()
            hideProgress()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        user = getUserWithHealthInfo()
        bindView()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileEditCalorieActivity::class.java)
        }
    }
}

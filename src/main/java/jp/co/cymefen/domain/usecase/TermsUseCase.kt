/*
 * Fetches terms and privacy-policy version info and shows a blocking dialog when it differs from
 * the info stored in preferences. The stored value changes only through refreshTermsVersion or the
 * dialog's positive button, so showTermsUpdateDialog should get a result from fetchTermsVersion; a
 * result from refreshTermsVersion is compared with itself and shows nothing.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.text.TextUtils
import android.util.SparseIntArray
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.TermRepository
import jp.co.cymefen.domain.entity.response.TermsVersionInfo
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.customview.RidgeDialog
import res.R

class TermsUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val termsRepo: TermRepository,
) {

    suspend fun fetchTermsVersion() = termsRepo.getVersion()

    /**
     * Saves the fetched info at once, marking it as already seen.
     */
    suspend fun refreshTermsVersion(): TermsVersionInfo {
        val versionInfo = termsRepo.getVersion()
        saveTermsVersionInfo(versionInfo)
        return versionInfo
    }

    private val termsVersionInfo: TermsVersionInfo?
        get() = preferenceRepo.termsVersionInfo

    private fun saveTermsVersionInfo(termsVersionInfo: TermsVersionInfo) {
        preferenceRepo.termsVersionInfo = termsVersionInfo
    }

    fun showTermsUpdateDialog(activity: Activity, versionInfo: TermsVersionInfo?) {
        // Covers both a null argument and info whose hasData is false.
        if (versionInfo?.hasData() != true) {
            return
        }

        val prevVersionInfo = termsVersionInfo
        // TextUtils.equals treats two nulls as equal; with no stored info and non-null new
        // versions, both flags are true and the combined message is chosen.
        val hasTermsVersionBeenUpdated = !TextUtils.equals(prevVersionInfo?.termsVersion, versionInfo.termsVersion)
        val hasPrivacyPolicyVersionBeenUpdated = !TextUtils.equals(prevVersionInfo?.privacyPolicyVersion, versionInfo.privacyPolicyVersion)
        val resId = if (hasTermsVersionBeenUpdated && hasPrivacyPolicyVersionBeenUpdated) {
            R.string.message_terms_and_privacy_have_been_updated
        } else if (hasTermsVersionBeenUpdated) {
            R.string.message_terms_have_been_updated
        } else if (hasPrivacyPolicyVersionBeenUpdated) {
            R.string.message_privacy_policy_have_been_updated
        } else {
            // Zero means neither version changed, which ends the method below without a dialog.
            0
        }
        if (resId == 0) {
            return
        }

        // Keys 0 and 1 tie each link text to the key passed back to the link callback.
        val linkTextArray = SparseIntArray()
        linkTextArray.append(0, R.string.link_text_terms)
        linkTextArray.append(1, R.string.link_text_privacy)
        RidgeDialog(activity).apply {
            icon(R.drawable.ic_rocket)
            title(R.string.title_terms_and_privacy_have_been_updated)
            // Each link opens its own page: key 1 the privacy policy, key 0 the terms
            messageWithLinkText(context, resId, linkTextArray) { key ->
                AppSettingsLauncher.openUrl(activity, if (key == 1) "https://app.example/terms/privacy" else "https://app.example/terms")
            }
            // Not cancelable, so the user must either accept, which stores the new info so the
            // dialog does not reappear, or finish the activity.
            cancelable(false)
            cancelOnTouchOutside(false)
            positiveButton(R.string.get_started) {
                saveTermsVersionInfo(versionInfo)
            }
            negativeButton(R.string.finish_app) {
                activity.finish()
            }
            show()
            showKeyboardIfInputExist()
        }
    }
}

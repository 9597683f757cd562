/*
 * Pairs the phone-number server calls with edits to the account cached in preferences. This keeps
 * the stored phone in step after a delete or an authorization; requesting a number touches only
 * the server.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.PhoneNumberRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Phone

class PhoneNumberUseCase(
    private val preferenceRepository: PreferenceRepository,
    private val phoneNumberRepository: PhoneNumberRepository
    ) {
    suspend fun deleteMyPhone(phone: String) {
        // The preference updates run only if the delete returns normally; if it throws, the cached
        // account is unchanged.
        phoneNumberRepository.deleteMyPhone(phone)
            .run {
                // With no stored account, the phone edit is skipped but setAccount still receives
                // null; the reward flag is cleared either way.
                val account = preferenceRepository.getAccount()

                account?.phone = null
                preferenceRepository.setAccount(account)
                preferenceRepository.setReceivedPhoneAuthReward(false)
            }
    }

    suspend fun authorizeMyPhone(phone: String): PhoneNumberRepository.MyPhonePostResponse {
        return phoneNumberRepository.postMyAuthorizedPhone(phone)
            .apply {
                val account = preferenceRepository.getAccount()
                // Status and number come from the server response, not from the phone argument.
                account?.phone = Phone(
                    status = this.phone.status,
                    number = this.phone.number
                )
                preferenceRepository.setAccount(account)
            }
    }

    suspend fun requestPhoneNumber(phone: String, force: Boolean = false) = phoneNumberRepository.postMyPhoneNumber(phone, force)
}

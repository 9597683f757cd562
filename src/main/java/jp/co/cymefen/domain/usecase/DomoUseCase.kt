/*
 * Wraps domoRepository calls and keeps the cached account, point balance and phone-reward flag in
 * preferenceRepository in step with server results. Properties such as phone and
 * spendableDomoAmount read only that cache, so they reflect whatever claimPhoneAuthReward and
 * refreshPointAccount last stored. Most other methods pass their arguments straight through to
 * domoRepository.
 */
package jp.co.cymefen.domain.usecase

import bus.EventBus
import event.DomoAmountChangedEvent
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.PointAccount

class DomoUseCase(
    private val domoRepository: DomoRepository,
    private val userRepository: UserRepository,
    private val preferenceRepository: PreferenceRepository,
) {

    /**
     * Null when no account is cached or the cached account has no phone; claimPhoneAuthReward is
     * the method here that refreshes that account.
     */
    val phone: Phone?
        get() = preferenceRepository.account?.phone

    val isPhoneAuthenticated: Boolean
        get() = phone?.isAuthenticated ?: false

    /**
     * Subtracts the queued amount from the cached available amount, e.g. 500 available with 120
     * queued gives 380.
     */
    val spendableDomoAmount: Int
        get() = preferenceRepository.availableDomoAmount - preferenceRepository.queueingDomoAmount

    fun setQueueingDomoAmount(amount: Int) {
        preferenceRepository.queueingDomoAmount = amount
    }

    // Returns 1 when the reward can be acquired, 2 when it has already been received
    // or is no longer available, 3 when the phone is not authenticated.
    suspend fun claimPhoneAuthReward(): Int {
        // Returns on cached state alone with no network call; the authentication check here still
        // uses the account cached before the refresh below.
        if (preferenceRepository.isReceivedPhoneAuthReward && isPhoneAuthenticated) {
            return 2
        }

        // Refreshes the cached account first so the following check sees the server's current
        // phone state.
        preferenceRepository.account = userRepository.getMyAccount()
        if (!isPhoneAuthenticated) {
            return 3
        }
        if (domoRepository.getMyPhonePointAcquisitionAvailability()) {
            return 1
        }

        // The server reports no reward available, so the flag is set and later calls return 2
        // early while the phone stays authenticated.
        preferenceRepository.isReceivedPhoneAuthReward = true
        return 2
    }

    /**
     * Starts paging from key 0.
     */
    suspend fun getPointBalances(fromStart: Boolean) = getPointBalances(pagingKey = 0, fromStart = fromStart)
    suspend fun getPointBalances(pagingKey: Int, fromStart: Boolean) = domoRepository.getMyPointBalances(pagingKey, fromStart)

    suspend fun getPointTransactions(pagingKey: String?, fromStart: Boolean) = domoRepository.getMyPointTransactions(pagingKey, fromStart)

    suspend fun refreshPointAccount(): PointAccount {
        val pointAccount = domoRepository.getMyPointAccount()
        // The sent flag is only ever raised here, never cleared.
        if (!preferenceRepository.hasSentDomoEver() && pointAccount.hasSent) {
            preferenceRepository.setHasSentDomoEver(true)
        }
        // Publishes the change event only when the cached amount differs, so repeated refreshes
        // with the same balance publish nothing.
        if (preferenceRepository.availableDomoAmount != pointAccount.availableAmount) {
            preferenceRepository.availableDomoAmount = pointAccount.availableAmount
            EventBus.getInstance().publish(DomoAmountChangedEvent())
        }
        return pointAccount
    }

    suspend fun getPaymentsCustomers() = domoRepository.getMyPaymentsCustomers()

    suspend fun putStripePaymentIntent(fundingSourceId: Long) = domoRepository.putMyStripePaymentIntent(fundingSourceId)

    suspend fun getPaymentOptions(projectIdentifier: Long) = domoRepository.getMyPaymentOptions(projectIdentifier)

    suspend fun postSupportProjectPaymentIntent(projectId: Long, points: Int) = domoRepository.postMySupportProjectPaymentIntent(projectId, points)

    suspend fun getSupportProjectSupportedCount(projectIdentifier: Long) = domoRepository.getMySupportProjectSupportedCount(projectIdentifier)

    suspend fun postSupportProjectProductOffering(projectIdentifier: Long) = domoRepository.postSupportProjectProductOffering(projectIdentifier)

    suspend fun getSupportProjectProductOfferings(page: Int) = domoRepository.getMySupportProjectProductOfferings(page)

    suspend fun getSupportProjects(page: Int, perPage: Int = 15) = domoRepository.getSupportProjects(page, perPage)

    suspend fun getSupportProject(projectId: Long) = domoRepository.getSupportProject(projectId)

    suspend fun getSupportComments(projectId: Long, page: Int) = domoRepository.getSupportComments(projectId, page)

    suspend fun postSupportProjectComment(projectId: Long, content: String) = domoRepository.postSupportProjectComment(projectId, content)

    companion object {}

    /**
     * Marks the reward as received after the post returns; if the call throws, the also block is
     * skipped and the flag stays unset.
     */
    suspend fun postPhonePointAcquisition() =
        domoRepository.postMyPhonePointAcquisition().also {
            preferenceRepository.isReceivedPhoneAuthReward = true
        }
}

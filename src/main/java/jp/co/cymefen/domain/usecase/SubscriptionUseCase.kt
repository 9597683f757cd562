package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.UserRepository

/** The signed-in user's subscription and payment status, which the user page fetches. */
class SubscriptionUseCase(private val userRepo: UserRepository) {
    suspend fun getSubscription() = userRepo.getMySubscription()

    suspend fun getPaymentStatus() = userRepo.getMyPaymentStatus()
}

package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.UserRepository

/** The reactions to a user's posts, which the user page fetches, page by page from a cursor. */
class ReactionUseCase(private val userRepo: UserRepository) {
    suspend fun getReactions(userId: Long, next: String?, limit: Int) = userRepo.getUserReactions(userId, next, limit)
}

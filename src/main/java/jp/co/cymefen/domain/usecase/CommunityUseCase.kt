/*
 * Lists communities by page when the keyword is empty, and runs a keyword search for any other
 * keyword, including whitespace.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.CommunityRepository

class CommunityUseCase(
    private val communityRepo: CommunityRepository
) {
    suspend fun searchCommunities(page: Int, keyword: String) =
        if (keyword.isEmpty()) {
            communityRepo.getCommunities(page)
        } else {
            communityRepo.getCommunitiesSearch(page, keyword)
        }
}

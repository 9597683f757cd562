/*
 * Returns at most the first eight posts from the magazine repository.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.Magazine

private suspend fun HomeViewModel.loadMagazines(): List<Magazine> {
    return magazineRepository.getPosts().take(8)
}

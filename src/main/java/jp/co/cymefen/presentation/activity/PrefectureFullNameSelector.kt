/*
 * Stateless singleton function that maps a Prefecture to its full name.
 */
package jp.co.cymefen.presentation.activity

import jp.co.cymefen.domain.entity.Prefecture

object PrefectureFullNameSelector : (Prefecture) -> CharSequence {
    override fun invoke(it: Prefecture): CharSequence = it.fullName
}

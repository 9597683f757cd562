/*
 * Patch body that nests the user's prefecture list under a user object.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Prefecture

data class MyProfilePrefecturesPatch(val user: User) {

    data class User(val prefectures: List<Prefecture>)
}

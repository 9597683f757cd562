/*
 * Put body that wraps a whole user profile, which defaults to null.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.User

class MyProfilePut(val user: User? = null)

/*
 * Patch body that nests gender, birth date and their per-field hide flags under a user object.
 */
package jp.co.cymefen.domain.entity.request

class MyProfileGenderAndBirthdayPatch(val user: User) {

    data class User(val gender: String,
                    val hideGender: Boolean,
                    val birthDate: String,
                    val hideBirthYear: Boolean,
                    val hideBirthday: Boolean)
}

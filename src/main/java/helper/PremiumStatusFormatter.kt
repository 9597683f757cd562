package helper

import android.content.Context
import jp.co.cymefen.domain.entity.User
import res.ArrayIds

/**
 * A user's gender in the words of the profile's `genders` list: its items stand for the stored
 * values [User.MALE], [User.FEMALE] and [User.NO_ANSWER], in that order.
 */
object PremiumStatusFormatter {
    private val genderValues = listOf(User.MALE, User.FEMALE, User.NO_ANSWER)

    /** The stored value of the list item [label], or null for a text the list does not hold. */
    fun genderValue(context: Context, label: String): String? =
        genderValues.getOrNull(context.resources.getStringArray(ArrayIds.genders).indexOf(label))

    /** The list item of the user's stored gender, or null when none (or an unknown one) is stored. */
    fun genderText(user: User, context: Context): String? = genderLabel(context, user.gender)

    /** The list item of the stored [gender] value, or null for none (or an unknown one). */
    fun genderLabel(context: Context, gender: String?): String? =
        context.resources.getStringArray(ArrayIds.genders).getOrNull(genderValues.indexOf(gender))
}

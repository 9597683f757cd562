package helper

import android.content.Context
import jp.co.cymefen.domain.entity.User
import res.ArrayIds
import java.util.Locale

/**
 * A user's gender in the words of the profile's `genders` list: its items stand for the stored
 * values [User.MALE], [User.FEMALE] and [User.NO_ANSWER], in that order.
 */
object PremiumStatusFormatter {
    private val genderValues = listOf(User.MALE, User.FEMALE, User.NO_ANSWER)

    /** The stored value of the list item [label], or null for a text the list does not hold. */
    fun genderValue(context: Context, label: String): String? =
        genderValues.getOrNull(context.resources.getStringArray(ArrayIds.genders).indexOf(label))

    /** The stored value of the item [label] of the member form's list (`plan_edit_cymefen_member_option_gender`, same order), or null. */
    fun genderKey(context: Context, label: String): String? =
        genderValues.getOrNull(context.resources.getStringArray(ArrayIds.plan_edit_cymefen_member_option_gender).indexOf(label))

    /** The list item of the user's stored gender, or null when none (or an unknown one) is stored. */
    fun genderText(user: User, context: Context): String? = genderLabel(context, user.gender)

    /** The user's page on the web site, the link that a shared profile carries. */
    fun getUrl(user: User): String = String.format(Locale.US, "https://app.example/users/%d", user.id)

    /** The text that shares the user's profile: the name and the page's link. */
    fun getShareText(user: User, context: Context): String = "${user.name} ${getUrl(user)}"

    /** The list item of the stored [gender] value, or null for none (or an unknown one). */
    fun genderLabel(context: Context, gender: String?): String? =
        context.resources.getStringArray(ArrayIds.genders).getOrNull(genderValues.indexOf(gender))
}

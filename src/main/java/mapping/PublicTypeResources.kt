package mapping

import app.res.DrawableIds
import app.res.Strings
import jp.co.cymefen.domain.entity.PublicType

/**
 * The text and icon that show an entry's public type (the ones the timeline header shows).
 */
object PublicTypeResources {
    /** A limited entry shows the name of its allowed users' list where it has one. */
    fun label(publicType: PublicType, allowUsersListName: String?, getString: (Int) -> String): String = when (publicType) {
        PublicType.PUBLIC -> getString(Strings.publicTypePublic)
        PublicType.PRIVATE -> getString(Strings.PRIVATE_TEXT)
        PublicType.LIMITED -> allowUsersListName ?: getString(Strings.LIMITED_TEXT_DEFAULT)
    }

    fun iconRes(publicType: PublicType): Int = when (publicType) {
        PublicType.PUBLIC -> DrawableIds.publicIcon
        PublicType.PRIVATE -> DrawableIds.PRIVATE_ICON
        PublicType.LIMITED -> DrawableIds.LIMITED_ICON
    }
}

package app.format

import android.content.Context
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.SafeWatchRecipient

/**
 * A safe-watch recipient's two lines in the lists: a mail recipient by name and address, a LINE
 * recipient by its label and whether the friend registration is done.
 */
object SafeWatchRecipientTextFormatter {

    fun getPrimaryText(recipient: SafeWatchRecipient, context: Context): String =
        if (recipient.type == SafeWatchRecipient.TYPE_EMAIL) recipient.name.orEmpty()
        else recipient.name ?: context.getString(ResourceIds.safeWatchAddRecipientViaLine)

    fun getSecondaryText(recipient: SafeWatchRecipient, context: Context): String =
        if (recipient.type == SafeWatchRecipient.TYPE_EMAIL) recipient.email.orEmpty()
        else context.getString(if (recipient.isRegistered == true) ResourceIds.safeWatchRegistered else ResourceIds.safeWatchUnregistered)
}

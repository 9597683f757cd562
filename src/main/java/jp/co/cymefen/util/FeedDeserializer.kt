/*
 * Turns one feed JSON object into a Feed, picking the content type from the feedable_type field
 * and handing the nested object to the Gson context as an Activity or a Journal. Content failures
 * are logged and become FeedContent.Undefined, so one bad entry still yields a Feed.
 */
package jp.co.cymefen.util

import timber.log.Timber
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.FeedContent
import jp.co.cymefen.domain.entity.Journal
import java.lang.reflect.Type

class FeedDeserializer : JsonDeserializer<Feed> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Feed {
        val jsonObject: JsonObject = json.asJsonObject
        // The try covers only the content; id is read after it, so a missing or non-numeric id
        // still throws out of deserialize.
        val feedContent: FeedContent = try {
            val feedableType = jsonObject["feedable_type"]?.asString
            when (feedableType) {
                "Activity" -> {
                    val activity = context.deserialize<Activity>(jsonObject["activity"], Activity::class.java)
                    FeedContent.FeedActivity(activity)
                }
                "Journal" -> {
                    val journal = context.deserialize<Journal>(jsonObject["journal"], Journal::class.java)
                    FeedContent.FeedJournal(journal)
                }
                else -> FeedContent.Undefined
            }
        } catch (e: Exception) {
            Timber.d("e: $e")
            FeedContent.Undefined
        }
        return Feed(jsonObject["id"].asLong, feedContent)
    }
}

/*
 * Converts Author values to and from JSON through Apollo's JsonReader and JsonWriter. The Author
 * adapter matches each incoming field by its position in RESPONSE_NAMES. It hands the nested icon
 * to the Icon adapter, wrapped as a nullable object, and the mark icon to the UserMarkIcon
 * adapter. Writing emits the same four fields in a fixed order, nulls included.
 */
package jp.co.cymefen.apollo.fragment

import jp.co.cymefen.apollo.type.UserMarkIcon
import jp.co.cymefen.apollo.type.adapter.UserMarkIcon_ResponseAdapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AuthorImpl_ResponseAdapter {
  object Author : Adapter<jp.co.cymefen.apollo.fragment.Author> {
    /**
     * The position in this list is the index that selectName returns, so the order must match the branches
     * in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("databaseId", "nickname", "icon",
        "markIcon")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.Author {
      var databaseId: Long? = null
      var nickname: String? = null
      var icon: jp.co.cymefen.apollo.fragment.Author.Icon? = null
      var markIcon: UserMarkIcon? = null
      // Each field is stored as it arrives, so order in the JSON does not matter; any index other
      // than 0 to 3 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          1 -> nickname = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj wraps the Icon adapter so it reads a nested object; nullable lets a JSON null give
          // a null icon.
          2 -> icon = Icon.obj(false).nullable().fromJson(reader, customScalarAdapters)
          3 -> markIcon = UserMarkIcon_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // databaseId and nickname are required: if either never appeared, the !! throws a
      // NullPointerException, while icon and markIcon may stay null.
      return jp.co.cymefen.apollo.fragment.Author(
        databaseId = databaseId!!,
        nickname = nickname!!,
        icon = icon,
        markIcon = markIcon
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.Author
    ) {
      // Only name and value pairs are written; opening and closing the enclosing object is left to
      // the caller, such as an obj wrapper.
      writer.name("databaseId")
      LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("nickname")
      StringAdapter.toJson(writer, customScalarAdapters, value.nickname)
      writer.name("icon")
      Icon.obj(false).nullable().toJson(writer, customScalarAdapters, value.icon)
      writer.name("markIcon")
      UserMarkIcon_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.markIcon)
    }
  }

  object Icon : Adapter<jp.co.cymefen.apollo.fragment.Author.Icon> {
    val RESPONSE_NAMES: List<String> = listOf("imageUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.Author.Icon {
      var imageUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing imageUrl makes this !! throw.
      return jp.co.cymefen.apollo.fragment.Author.Icon(
        imageUrl = imageUrl!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: jp.co.cymefen.apollo.fragment.Author.Icon
    ) {
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }
  }
}

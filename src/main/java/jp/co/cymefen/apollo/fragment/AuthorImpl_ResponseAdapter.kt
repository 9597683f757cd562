package jp.co.cymefen.apollo.fragment

import jp.co.cymefen.apollo.type.UserMarkIcon
import jp.co.cymefen.apollo.type.adapter.UserMarkIcon_ResponseAdapter

import u4.b_2
import u4.d_2
import u4.s_2

import y4.f_2
import y4.g_2

/**
 * Each adapter's fromJson and toJson handle the same field names, so a field added to one must be
 * added to the other.
 */
object AuthorImpl_ResponseAdapter {
  object Author : b_2<jp.co.cymefen.apollo.fragment.Author> {
    /**
     * The position in this list is the index that u1 returns, so the order must match the branches
     * in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("databaseId", "nickname", "icon",
        "markIcon")

    override fun fromJson(reader: f_2, customScalarAdapters: s_2):
        jp.co.cymefen.apollo.fragment.Author {
      var databaseId: Long? = null
      var nickname: String? = null
      var icon: jp.co.cymefen.apollo.fragment.Author.Icon? = null
      var markIcon: UserMarkIcon? = null
      // Fields may arrive in any order, and an index outside 0 to 3 ends the loop.
      while (true) {
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> databaseId = d_2.e.fromJson(reader, customScalarAdapters)
          1 -> nickname = d_2.a.fromJson(reader, customScalarAdapters)
          // The nullable wrapper lets the icon field be null, and the Icon adapter then reads the
          // object inside it.
          2 -> icon = d_2.b(d_2.d(Icon, false)).fromJson(reader, customScalarAdapters)
          3 -> markIcon = d_2.b(UserMarkIcon_ResponseAdapter).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing databaseId or nickname throws here, while a missing icon or markIcon stays null.
      return jp.co.cymefen.apollo.fragment.Author(
        databaseId = databaseId!!,
        nickname = nickname!!,
        icon = icon,
        markIcon = markIcon
      )
    }

    /**
     * Writes all four fields, and it writes null for icon and markIcon when they are empty.
     */
    override fun toJson(
      writer: g_2,
      customScalarAdapters: s_2,
      `value`: jp.co.cymefen.apollo.fragment.Author
    ) {
      writer.s0("databaseId")
      d_2.e.toJson(writer, customScalarAdapters, value.databaseId)
      writer.s0("nickname")
      d_2.a.toJson(writer, customScalarAdapters, value.nickname)
      writer.s0("icon")
      d_2.b(d_2.d(Icon, false)).toJson(writer, customScalarAdapters, value.icon)
      writer.s0("markIcon")
      d_2.b(UserMarkIcon_ResponseAdapter).toJson(writer, customScalarAdapters, value.markIcon)
    }
  }

  object Icon : b_2<jp.co.cymefen.apollo.fragment.Author.Icon> {
    val RESPONSE_NAMES: List<String> = listOf("imageUrl")

    override fun fromJson(reader: f_2, customScalarAdapters: s_2):
        jp.co.cymefen.apollo.fragment.Author.Icon {
      var imageUrl: String? = null
      while (true) {
        // Only imageUrl is matched, and any other index ends the loop.
        when (reader.u1(RESPONSE_NAMES)) {
          0 -> imageUrl = d_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing imageUrl throws rather than leaving an Icon with no URL.
      return jp.co.cymefen.apollo.fragment.Author.Icon(
        imageUrl = imageUrl!!
      )
    }

    override fun toJson(
      writer: g_2,
      customScalarAdapters: s_2,
      `value`: jp.co.cymefen.apollo.fragment.Author.Icon
    ) {
      writer.s0("imageUrl")
      d_2.a.toJson(writer, customScalarAdapters, value.imageUrl)
    }
  }
}

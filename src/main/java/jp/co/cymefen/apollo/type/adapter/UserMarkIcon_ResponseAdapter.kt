package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.UserMarkIcon

import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as s_2

import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

object UserMarkIcon_ResponseAdapter : b_2<UserMarkIcon> {
  override fun fromJson(reader: f_2, customScalarAdapters: s_2): UserMarkIcon {
    // The non-null assertion throws when the field is JSON null, so this adapter only suits
    // non-null fields; safeValueOf maps unknown strings.
    return UserMarkIcon.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: g_2, customScalarAdapters: s_2, value: UserMarkIcon) {
    writer.value(value.rawValue)
  }
}

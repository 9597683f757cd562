package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.UserMarkIcon

import u4.b_2
import u4.s_2

import y4.f_2
import y4.g_2

object UserMarkIcon_ResponseAdapter : b_2<UserMarkIcon> {
  override fun fromJson(reader: f_2, customScalarAdapters: s_2): UserMarkIcon {
    // The non-null assertion throws when the field is JSON null, so this adapter only suits
    // non-null fields; safeValueOf maps unknown strings.
    return UserMarkIcon.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: g_2, customScalarAdapters: s_2, value: UserMarkIcon) {
    writer.M0(value.rawValue)
  }
}

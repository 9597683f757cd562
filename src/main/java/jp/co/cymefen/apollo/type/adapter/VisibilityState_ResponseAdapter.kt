package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.VisibilityState

import u4.b_2
import u4.s_2

import y4.f_2
import y4.g_2

object VisibilityState_ResponseAdapter : b_2<VisibilityState> {
  override fun fromJson(reader: f_2, customScalarAdapters: s_2): VisibilityState {
    // The non-null assertion throws on a JSON null; safeValueOf handles strings this client does
    // not list.
    return VisibilityState.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: g_2, customScalarAdapters: s_2, value: VisibilityState) {
    writer.M0(value.rawValue)
  }
}

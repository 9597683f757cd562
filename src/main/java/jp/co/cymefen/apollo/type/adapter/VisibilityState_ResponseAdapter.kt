package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.VisibilityState

import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as s_2

import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

object VisibilityState_ResponseAdapter : b_2<VisibilityState> {
  override fun fromJson(reader: f_2, customScalarAdapters: s_2): VisibilityState {
    // The non-null assertion throws on a JSON null; safeValueOf handles strings this client does
    // not list.
    return VisibilityState.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: g_2, customScalarAdapters: s_2, value: VisibilityState) {
    writer.value(value.rawValue)
  }
}

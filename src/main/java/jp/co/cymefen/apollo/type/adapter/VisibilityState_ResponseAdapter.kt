/*
 * Converts VisibilityState between its GraphQL JSON string and the enum, parsing with safeValueOf
 * and serializing rawValue, so a round trip goes through rawValue.
 */
package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.VisibilityState

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VisibilityState_ResponseAdapter : Adapter<VisibilityState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VisibilityState {
    // A JSON null makes the not-null assertion throw instead of yielding a value.
    return VisibilityState.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VisibilityState) {
    writer.value(value.rawValue)
  }
}

/*
 * Converts the UserMarkIcon enum to and from its GraphQL JSON string: reading maps the string
 * through safeValueOf, and writing emits rawValue.
 */
package jp.co.cymefen.apollo.type.adapter

import jp.co.cymefen.apollo.type.UserMarkIcon

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserMarkIcon_ResponseAdapter : Adapter<UserMarkIcon> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserMarkIcon {
    // A JSON null makes the not-null assertion throw before safeValueOf runs.
    return UserMarkIcon.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserMarkIcon) {
    writer.value(value.rawValue)
  }
}

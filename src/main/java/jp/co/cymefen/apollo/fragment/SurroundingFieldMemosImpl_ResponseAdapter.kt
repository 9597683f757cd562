/*
 * Converts between JSON and the SurroundingFieldMemos classes, with one adapter object per nested
 * class. Reading starts at the SurroundingFieldMemos adapter and descends through
 * SurroundingFieldMemos1 and FieldMemo, then into Author, Category and Image. Each child is
 * wrapped with obj() so the nested JSON object is opened and closed around it. Each fromJson
 * collects fields into nullable locals in whatever order the keys arrive, then builds the data
 * class, asserting that required fields are present. Each toJson writes only the name/value pairs
 * in a fixed order, relying on its caller or an obj() wrapper for the surrounding braces.
 */
package jp.co.cymefen.apollo.fragment

import java.time.LocalDateTime
import jp.co.cymefen.apollo.type.ISO8601DateTime
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SurroundingFieldMemosImpl_ResponseAdapter {
  object Category: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Category> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Category {
      var mainCategory: String? = null
      var subCategory: String? = null
      // Loops over keys: selectName gives the key's index in RESPONSE_NAMES, so each case number
      // must match that list's order; any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> mainCategory = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> subCategory = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if a key never appeared, so a response missing mainCategory or subCategory
      // fails here rather than yielding a partial Category.
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Category(
        mainCategory = mainCategory!!,
        subCategory = subCategory!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Category) {
      // Emits keys in the same order as RESPONSE_NAMES; the object braces come from the obj()
      // wrapper in FieldMemo.
      writer.name("mainCategory")
      StringAdapter.toJson(writer, customScalarAdapters, value.mainCategory)
      writer.name("subCategory")
      StringAdapter.toJson(writer, customScalarAdapters, value.subCategory)
    }

    val RESPONSE_NAMES: List<String> = listOf("mainCategory", "subCategory")
  }

  object Author: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Author> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Author {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds to the object's start so the author fragment adapter can read the same fields
      // again; this only works because FieldMemo reads Author through obj(true), which buffers the
      // object first.
      reader.rewind()
      val author = AuthorImpl_ResponseAdapter.Author.fromJson(reader, customScalarAdapters)
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Author(
        __typename = __typename!!,
        author = author
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Author) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the author fragment's fields into the same JSON object right after __typename, with
      // no key of its own, mirroring how fromJson reads both from one object.
      AuthorImpl_ResponseAdapter.Author.toJson(writer, customScalarAdapters, value.author)
    }

    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  object FieldMemo: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.FieldMemo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.FieldMemo {
      var author: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Author? = null
      var category: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Category? = null
      var databaseId: Long? = null
      var description: String? = null
      var postedAt: LocalDateTime? = null
      var image: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Image? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Author is the only child built with obj(true), the buffered form its rewind needs.
          0 -> author = Author.obj(true).fromJson(reader, customScalarAdapters)
          1 -> category = Category.obj().fromJson(reader, customScalarAdapters)
          2 -> databaseId = LongAdapter.fromJson(reader, customScalarAdapters)
          3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
          // postedAt goes through whatever adapter is registered for the ISO8601DateTime scalar in
          // customScalarAdapters, so its LocalDateTime format depends on that registration.
          4 -> postedAt = customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).fromJson(reader, customScalarAdapters)
          // image accepts JSON null; it also stays null if the key is absent, since it is passed
          // on without !!.
          5 -> image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except image must have been read; for example, a memo missing databaseId fails
      // at its !!.
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.FieldMemo(
        author = author!!,
        category = category!!,
        databaseId = databaseId!!,
        description = description!!,
        postedAt = postedAt!!,
        image = image
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.FieldMemo) {
      writer.name("author")
      Author.obj(true).toJson(writer, customScalarAdapters, value.author)
      writer.name("category")
      Category.obj().toJson(writer, customScalarAdapters, value.category)
      writer.name("databaseId")
      LongAdapter.toJson(writer, customScalarAdapters, value.databaseId)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("postedAt")
      // Serialises postedAt with the same registered scalar adapter that parsed it, so round-trips
      // keep its format.
      customScalarAdapters.responseAdapterFor<LocalDateTime>(ISO8601DateTime.type).toJson(writer, customScalarAdapters, value.postedAt)
      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)
    }

    val RESPONSE_NAMES: List<String> = listOf("author", "category", "databaseId",
        "description", "postedAt", "image")
  }

  object Image: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Image> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Image {
      var imageUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Image(
        imageUrl = imageUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.Image) {
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    }

    val RESPONSE_NAMES: List<String> = listOf("imageUrl")
  }

  object SurroundingFieldMemos1: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.SurroundingMemos> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.SurroundingMemos {
      var fieldMemos: List<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.FieldMemo?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both layers are nullable: JSON null gives a null list, and [ {...}, null ] gives a
          // two-element list whose second entry is null.
          0 -> fieldMemos = FieldMemo.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // fieldMemos has no !!, so a missing key gives the same null as an explicit JSON null.
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.SurroundingMemos(
        fieldMemos = fieldMemos
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.SurroundingMemos) {
      writer.name("fieldMemos")
      FieldMemo.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.fieldMemos)
    }

    val RESPONSE_NAMES: List<String> = listOf("fieldMemos")
  }

  /**
   * Top-level entry point; it delegates the inner object to SurroundingFieldMemos1.
   */
  object SurroundingFieldMemos: Adapter<jp.co.cymefen.apollo.fragment.SurroundingFieldMemos> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): jp.co.cymefen.apollo.fragment.SurroundingFieldMemos {
      var surroundingFieldMemos: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos.SurroundingMemos? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> surroundingFieldMemos = SurroundingFieldMemos1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // surroundingFieldMemos is required, so a response without that key throws here even though
      // the list inside may be null.
      return jp.co.cymefen.apollo.fragment.SurroundingFieldMemos(
        surroundingFieldMemos = surroundingFieldMemos!!
      )
    }

    /**
     * Writes only the key and nested object; the outermost braces are left to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: jp.co.cymefen.apollo.fragment.SurroundingFieldMemos) {
      writer.name("surroundingFieldMemos")
      SurroundingFieldMemos1.obj().toJson(writer, customScalarAdapters, value.surroundingFieldMemos)
    }

    val RESPONSE_NAMES: List<String> = listOf("surroundingFieldMemos")
  }
}

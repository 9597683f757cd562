/*
 * Describes one GraphQL query for the Apollo runtime: its name, its id and its document text, how
 * to write its two variables, and the adapter that reads the answer. Apollo calls
 * serializeVariables to send databaseId and scale, then parses the response through the adapter
 * into Data. The landmark's plain fields land in the nested classes below, while the three
 * fragment selections arrive as their own fragment types on Landmark.
 */
package jp.co.cymefen.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import jp.co.cymefen.apollo.adapter.GetLandmarkDetailQuery_ResponseAdapter
import jp.co.cymefen.apollo.adapter.GetLandmarkDetailQuery_VariablesAdapter
import jp.co.cymefen.apollo.fragment.PassingActivities
import jp.co.cymefen.apollo.fragment.SurroundingFieldMemos
import jp.co.cymefen.apollo.fragment.UserTakenImages

/**
 * The landmark detail query: the landmark's own fields with its passing activities, the field
 * memos around it and the images users took there. Its variables and its answer are read and
 * written by the adapters in `adapter/`; scale is the screen density the image URLs are made for.
 */
data class GetLandmarkDetailQuery(
  val databaseId: Long,
  val scale: Int,
) : Query<GetLandmarkDetailQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The whole query is handed over, so both databaseId and scale are written by that adapter.
    GetLandmarkDetailQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads the answer's JSON object.
   */
  override fun adapter(): Adapter<Data> = GetLandmarkDetailQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
    CompiledField.Builder(name = "data", type = jp.co.cymefen.apollo.type.Query.type).build()

  /**
   * The landmark is nullable, so callers must handle an answer that carries no landmark.
   */
  data class Data(
    val landmark: Landmark?,
  ) : Query.Data

  /**
   * Each property matches a field selected in OPERATION_DOCUMENT, so changing one side means
   * changing the other and the response adapter.
   */
  data class Landmark(
    val __typename: String,
    val altitude: Double?,
    val coord: Coord,
    val databaseId: Long,
    val name: String,
    val description: String?,
    val isRestrictedArea: Boolean,
    val prefectures: List<Prefecture>,
    val type: Type,
    val passingActivities: PassingActivities,
    val surroundingFieldMemos: SurroundingFieldMemos,
    val userTakenImages: UserTakenImages,
  )

  data class Coord(
    val latitude: Double,
    val longitude: Double,
  )

  data class Prefecture(
    val name: String,
    val id: String,
  )

  data class Type(
    val databaseId: Long,
  )

  companion object {
    /** SHA-256 of [OPERATION_DOCUMENT], the id that automatic persisted queries send. */
    const val OPERATION_ID: String = "cfa8fb8c1696b8892ff2ec279790da8216c8efd83355e4926aa22a827f9a5a24"

    /**
     * ${'$'} puts a literal dollar sign in the Kotlin string, so $databaseId and $scale stay
     * GraphQL variables; $scale is passed to every imageUrl field, including those inside the
     * fragments.
     */
    val OPERATION_DOCUMENT: String
      get() = "query GetLandmarkDetail(${'$'}databaseId: BigInt!, ${'$'}scale: Int!) { landmark(databaseId: ${'$'}databaseId) { __typename altitude coord { latitude longitude } databaseId name description isRestrictedArea prefectures { name id } type { databaseId } ...PassingActivities ...SurroundingFieldMemos ...UserTakenImages } }  fragment Author on UserInterface { databaseId nickname icon { imageUrl(scale: ${'$'}scale) } markIcon }  fragment PassingActivities on Landmark { passingActivities { activities { title finishedAt startedAt author { __typename ...Author } coverImage { caption imageUrl(scale: ${'$'}scale) } databaseId map { name prefectures { id name } } imageCount visibility isRestrictedAreaPassedThrough } } }  fragment SurroundingFieldMemos on Landmark { surroundingFieldMemos { fieldMemos { author { __typename ...Author } category { mainCategory subCategory } databaseId description postedAt image { imageUrl(scale: ${'$'}scale) } } } }  fragment UserTakenImages on Landmark { userTakenImages { images { databaseId baseUrl takenAt imageUrl(scale: ${'$'}scale) activity { databaseId } caption } } }"

    const val OPERATION_NAME: String = "GetLandmarkDetail"
  }
}

package jp.co.cymefen.apollo.adapter

import jp.co.cymefen.apollo.GetLandmarkDetailQuery

import u4.b_2
import u4.d_2
import u4.s_2

import y4.f_2
import y4.g_2

@Suppress("UNUSED_PARAMETER","RedundantExplicitType","LocalVariableName","RedundantVisibilityModifier","PackageDirectoryMismatch","FunctionName","unused","RedundantUnitReturnType","UnusedPrivateProperty","LocalVariableName","UNUSED_VARIABLE")
public object GetLandmarkDetailQuery_VariablesAdapter : b_2<GetLandmarkDetailQuery> {
  /**
   * Variables are never read back from a response, so parsing them always throws
   * IllegalStateException.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: s_2):
      GetLandmarkDetailQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: s_2,
    `value`: GetLandmarkDetailQuery
  ) {
        // Writes both variables in a fixed order, databaseId first and then scale.
        writer.s0("databaseId")
        d_2.e.toJson(writer, customScalarAdapters, value.databaseId)
        writer.s0("scale")
        d_2.b.toJson(writer, customScalarAdapters, value.scale)
  }
}

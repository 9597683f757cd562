/*
 * Fetches one landmark by id and scale through GetLandmarkDetailQuery and returns it or throws.
 */
package jp.co.cymefen.entity.repository

import jp.co.cymefen.apollo.GetLandmarkDetailQuery

import com.apollographql.apollo3.ApolloClient

class CheckpointDetailRepository(private val apolloClient: ApolloClient) {
    suspend fun getCheckpointDetail(
        landmarkId: Long,
        landmarkType: Int,
    ): GetLandmarkDetailQuery.Landmark {
        // dataAssertNoErrors throws if the response has GraphQL errors or no data, and !! throws
        // when landmark is null.
        return apolloClient
            .query(
                GetLandmarkDetailQuery(
                    databaseId = landmarkId,
                    scale = landmarkType
                )
            ).execute()
            .dataAssertNoErrors
            .landmark!!
    }
}

package jp.co.cymefen.entity.repository

import jp.co.cymefen.apollo.GetLandmarkDetailQuery

import t4.ApolloClient

class CheckpointDetailRepository(private val apolloClient: ApolloClient) {
    suspend fun getCheckpointDetail(
        landmarkId: Long,
        landmarkType: Int,
    ): GetLandmarkDetailQuery.Landmark {
        // dataAssertNoErrors throws if the response has GraphQL errors or no data, so callers get
        // a landmark or an exception.
        return apolloClient
            .query(
                GetLandmarkDetailQuery(
                    id = landmarkId,
                    type = landmarkType
                )
            ).execute()
            .dataAssertNoErrors
            .landmark
    }
}

package app.graphql

import com.apollographql.apollo3.ApolloClient

/** The GraphQL client that AppGraph provides: Apollo's, as ApolloClientProvider builds it. */
typealias GraphQlClient = ApolloClient

/*
 * Implements a javax.inject Provider that builds a new CheckpointDetailRepository on each get
 * call, taking the ApolloClient from the Provider passed to the constructor. The static create and
 * newInstance methods let wiring code build the factory or the repository directly.
 */
package jp.co.cymefen.entity.repository;

import com.apollographql.apollo3.ApolloClient;

import javax.inject.Provider;

public final class CheckpointDetailRepository_Factory implements Provider {
    private final Provider apolloClientProvider;

    public CheckpointDetailRepository_Factory(Provider apolloClientProvider) {
        this.apolloClientProvider = apolloClientProvider;
    }

    public static CheckpointDetailRepository_Factory create(Provider provider) {
        return new CheckpointDetailRepository_Factory(provider);
    }

    public static CheckpointDetailRepository newInstance(ApolloClient apolloClient) {
        return new CheckpointDetailRepository(apolloClient);
    }

    @Override
    public CheckpointDetailRepository get() {
        // The cast expects the stored provider to yield an ApolloClient; any other type throws
        // ClassCastException here.
        return newInstance((ApolloClient) this.apolloClientProvider.get());
    }
}

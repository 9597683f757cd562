/*
 * Wraps one RouteConnection in a final field, giving the response a single top-level property that
 * the getter returns as given.
 */
package jp.co.cymefen.domain.entity.response;

import jp.co.cymefen.domain.entity.RouteConnection;

public final class RouteConnectionResponse {
    public static final int $stable = 0;

    private final RouteConnection routeConnection;

    public RouteConnectionResponse(RouteConnection routeConnection) {
        this.routeConnection = routeConnection;
    }

    public final RouteConnection getRouteConnection() {
        return this.routeConnection;
    }
}

/*
 * Declares a final class holding no data beyond a static int constant.
 */
package jp.co.cymefen.domain.entity;

public final class RouteConnection {
    public static final int $stable = 0;
}

package kd.bos.db;

/**
 * Stand-in for the host platform's database route. The stand-in has one database, so the route
 * only keeps its name.
 */
public record DBRoute(String routeKey) {

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }
}

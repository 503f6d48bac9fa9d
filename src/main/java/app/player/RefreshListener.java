package app.player;

/**
 * Implementers are told that a refresh happened. FavoritesFragment ignores the flag and reloads
 * on every call.
 */
public interface RefreshListener {

    void onRefresh(boolean isRefreshing);

}

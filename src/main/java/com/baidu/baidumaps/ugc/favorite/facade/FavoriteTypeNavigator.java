/*
 * Maps a FavoriteType to a FavoriteManager kind and calls the manager's deleteFavorite with that
 * kind.
 */
package com.baidu.baidumaps.ugc.favorite.facade;

import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.platform.comapi.favorite.FavoriteType;

public class FavoriteTypeNavigator {
    public static void navigateToFavorite(FavoriteType type) {
        // POI maps to the POI kind; every other type, including null, maps to ROUTE.
        if (type == FavoriteType.POI) {
            FavoriteManager.getInstance().deleteFavorite(FavoriteManager.FavoriteKind.POI);
        } else {
            FavoriteManager.getInstance().deleteFavorite(FavoriteManager.FavoriteKind.ROUTE);
        }
    }
}

/*
 * Keeps one list of Entry rows, which loadFavorites rebuilds from the favourites caches.
 * FavAdapter draws its rows straight from that list, and the item click reads it by position.
 * onResume registers the page for favourite events, draws what the cache holds now and asks for
 * the stored data to be read again. onEvent then rebuilds the list as each read reports back. The
 * rename bar serves both renaming and grouping: showRenameBar records the target row and the mode,
 * while confirmRename and hideRenameBar act on that state and clear it.
 */
package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.ugc.favorite.facade.FavoriteFacade;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteRouteCache;
import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.FavInfoCacheController;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.mapframework.favorite.message.FavIndexEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.favorite.PoiTagIndex;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite places, then the favourite routes and the groups. Opened with fav_page_action =
 * FavAction_select (route and address search pages, voice), a tap on a place hands it back to the
 * page below as backward arguments (fav_page_action, center_pt_x, center_pt_y, fav_poi_name, uid).
 * Opened from the user centre, a tap plans a route to the place. Each row can be renamed (the
 * bar on top takes the new name) and deleted; a synced place can be put in a group by the group's
 * name (the bar takes it; a new name makes the group). The list shows what the favourites database
 * holds: the stored favourites are read again when the page shows and after a cloud sync, and the
 * list follows each read. Leaving the page syncs the changes, as leaving a place's page does.
 */
public class AutoFavoritePage extends BaseMiddlePage implements BMEventBus.OnEvent {

    /**
     * These are the argument key and value that put the page into select mode. onPoiClick also
     * writes both into the bundle it hands on.
     */
    public static final String KEY_FAV_PAGE_ACTION = "fav_page_action";
    public static final String ACTION_SELECT = "FavAction_select";

    /** The user's own groups and the default icon a new one gets. */
    private static final String GROUP_ICON = "62033";

    /** A row: a favourite place or a favourite route under its favourites key, or a group. */
    private static class Entry {
        /**
         * The favourites key of the place or route, or the group's tid; rename, delete and
         * grouping pass it to the stores.
         */
        String key;
        boolean route;
        /**
         * Exactly one of poi, path and group is set on each entry, matching the kind of row
         * loadFavorites added.
         */
        FavSyncPoi poi;
        FavSyncRoute path;
        FavGroup group;
    }

    private final List<Entry> entries = new ArrayList<Entry>();
    /**
     * Set once in onCreate from the page arguments. In select mode only places are listed, and a
     * tap returns the place to the page below instead of opening route search.
     */
    private boolean selectMode = false;
    private TextView emptyView;
    private View renameBar;
    private EditText renameInput;
    /**
     * The row the bar currently edits. It is null while the bar is hidden, and then confirmRename
     * does nothing.
     */
    private Entry renaming;
    /** The bar takes a group name for the place being renamed, instead of a new name. */
    private boolean grouping;
    private FavAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getPageArguments();
        // Missing arguments or any other action leave the page in its normal mode.
        selectMode = args != null && ACTION_SELECT.equals(args.getString(KEY_FAV_PAGE_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.auto_favorite_page, container, false);
        root.findViewById(R.id.fav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        emptyView = (TextView) root.findViewById(R.id.fav_empty);
        renameBar = root.findViewById(R.id.fav_rename_bar);
        renameInput = (EditText) root.findViewById(R.id.fav_rename_input);
        root.findViewById(R.id.fav_rename_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRename();
            }
        });
        root.findViewById(R.id.fav_rename_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRenameBar();
            }
        });
        ListView listView = (ListView) root.findViewById(R.id.fav_list);
        adapter = new FavAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Route and group rows have no tap action; only rows holding a place react.
                Entry entry = entries.get(position);
                if (entry.poi != null) {
                    onPoiClick(entry.poi);
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        FavoriteEnv.registerFavoriteListener(this);
        BMEventBus.getInstance().regist(this, Module.FAVORITE_MODULE, FavIndexEvent.class);
        // The cached favourites are drawn at once, and the fresh reads requested next trigger
        // events that call loadFavorites again.
        loadFavorites();
        reloadStored();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FavoriteManager.getInstance().deleteFavorite(FavoriteManager.FavoriteKind.POI);
    }

    @Override
    public void onPause() {
        FavoriteEnv.unregisterFavoriteListener(this);
        super.onPause();
    }

    @Override
    public void onEvent(Object event) {
        // An event that arrives before onCreateView has built the adapter and views is ignored.
        if (adapter == null) {
            return;
        }
        if (event instanceof FavDbEvent
                && ((FavDbEvent) event).action == FavDataService.ActionType.ACTION_GET_ALL_POI_INFO) {
            // The stored places have been read into the favourites cache.
            loadFavorites();
        } else if (event instanceof FavDbEvent
                && ((FavDbEvent) event).action == FavDataService.ActionType.ACTION_DB_WRITE_GROUP) {
            // The account's groups from the server have been stored.
            com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager.getInstance().stopSync();
        } else if (event instanceof FavIndexEvent && ((FavIndexEvent) event).status == 2) {
            // A cloud sync has finished and written what it brought.
            reloadStored();
        } else if (event instanceof FavIndexEvent && ((FavIndexEvent) event).type == 6) {
            // The stored groups and their places have been read.
            loadFavorites();
        }
    }

    /**
     * The stored routes, places and groups are read into the favourites cache again (the
     * favourites store names the place read startSync and the group read stopSync). The groups
     * come last: reading the places empties the cached groups too.
     */
    private void reloadStored() {
        FavoriteRouteCache.getInstance().refresh();
        com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager.getInstance().startSync();
        com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager.getInstance().stopSync();
    }

    private void loadFavorites() {
        // The list is rebuilt from scratch on each call, so rows deleted elsewhere disappear and
        // positions can shift. The adapter is notified only at the end.
        entries.clear();
        FavoritePois favoritePois = FavoritePois.getPoiInstance();
        // The keys of the valid stored places give the row order. A key whose info is no longer in
        // the cache is skipped.
        List<String> keys = favoritePois.getFavPoiValidGenInfo();
        if (keys != null) {
            for (String key : keys) {
                FavSyncPoi poi = favoritePois.getFavPoiInfo(key);
                if (poi != null) {
                    Entry entry = new Entry();
                    entry.key = key;
                    entry.poi = poi;
                    entries.add(entry);
                }
            }
        }
        // Routes and groups are listed only outside select mode, since a tap can pick nothing but
        // a place.
        if (!selectMode) {
            FavoriteRoutes favoriteRoutes = FavoriteRoutes.getRouteInstance();
            List<String> routeKeys = favoriteRoutes.getFavRouteValidGenInfo();
            if (routeKeys != null) {
                for (String key : routeKeys) {
                    FavSyncRoute route = favoriteRoutes.getFavRouteInfo(key);
                    if (route != null) {
                        Entry entry = new Entry();
                        entry.key = key;
                        entry.route = true;
                        entry.path = route;
                        entries.add(entry);
                    }
                }
            }
            // Group rows use the group's tid as their key, which getAddress also matches against
            // the place indexes.
            for (FavGroup group : com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager.getInstance().getUserGroups()) {
                Entry entry = new Entry();
                entry.key = group.tid;
                entry.group = group;
                entries.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty label shows only when no place, route or group row was added.
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showRenameBar(Entry entry, boolean group) {
        renaming = entry;
        grouping = group;
        // Grouping starts from an empty field because it asks for a group name, while renaming
        // starts from the current name.
        renameInput.setText(group ? "" : getName(entry));
        renameInput.setHint(group ? R.string.fav_group_hint : R.string.fav_rename_hint);
        renameBar.setVisibility(View.VISIBLE);
        renameInput.requestFocus();
    }

    private void hideRenameBar() {
        // Clearing renaming makes any later confirm click do nothing until the bar is opened
        // again.
        renaming = null;
        renameBar.setVisibility(View.GONE);
    }

    private void confirmRename() {
        if (renaming == null) {
            return;
        }
        // Surrounding spaces are trimmed. When grouping, an empty name leaves the bar open and
        // sends nothing.
        String newName = renameInput.getText().toString().trim();
        if (grouping) {
            if (!TextUtils.isEmpty(newName)) {
                ArrayList<Object> places = new ArrayList<Object>();
                // The new group starts with just this place, given by its favourites key.
                places.add(renaming.key);
                FavoriteFacade.createGroup(newName, places, GROUP_ICON,
                        getString(R.string.fav_group_done), getString(R.string.fav_group_failed), 0);
                // The bar closes as soon as createGroup is called; the done and failed texts are
                // passed on to it.
                hideRenameBar();
            }
            return;
        }
        // The stores return 1 on success and -1 when the rename is refused; any other value is
        // shown as a failure.
        int ret = renaming.route
                ? FavoriteRoutes.getRouteInstance().reName(renaming.key, newName)
                : FavoritePois.getPoiInstance().reName(renaming.key, newName);
        if (ret == 1) {
            // Marks the place favourites for auto sync, closes the bar and reloads the list so the
            // new name shows.
            GlobalConfig.getInstance().setAutoSyncPoi(true);
            hideRenameBar();
            loadFavorites();
        } else if (ret == -1) {
            MToast.show(getActivity(), R.string.fav_rename_refused);
        } else {
            MToast.show(getActivity(), R.string.fav_rename_failed);
        }
    }

    private void delete(Entry entry) {
        boolean ok = entry.route
                ? FavoriteRoutes.getRouteInstance().deleteFavRoute(entry.key)
                : FavoritePois.getPoiInstance().deleteFavPoi(entry.key);
        if (ok) {
            GlobalConfig.getInstance().setAutoSyncPoi(true);
        } else {
            MToast.show(getActivity(), R.string.fav_delete_failed);
        }
        // If the deleted row is the one open in the bar, the bar closes so that confirmRename
        // cannot act on a removed key.
        if (renaming == entry) {
            hideRenameBar();
        }
        // The list is reloaded even when deleting failed, so the rows follow what the store holds.
        loadFavorites();
    }

    private void onPoiClick(FavSyncPoi poi) {
        Bundle bundle = new Bundle();
        // One bundle serves both paths: in select mode it goes back to the page below, otherwise
        // it becomes the arguments of the route search page.
        bundle.putString(KEY_FAV_PAGE_ACTION, ACTION_SELECT);
        bundle.putInt("center_pt_x", getX(poi));
        bundle.putInt("center_pt_y", getY(poi));
        bundle.putString("fav_poi_name", getName(poi));
        // A missing uid is sent as an empty string.
        bundle.putString("uid", poi.mUid == null ? "" : poi.mUid);
        if (selectMode) {
            goBack(bundle);
        } else {
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
                    AutoRouteSearchPage.class.getName(), bundle);
        }
    }

    /**
     * Picks the name by row kind: the group name, the route's path name, or the place's name. A
     * null name becomes an empty string.
     */
    private static String getName(Entry entry) {
        if (entry.group != null) {
            return entry.group.name == null ? "" : entry.group.name;
        }
        if (entry.route) {
            return entry.path.pathName == null ? "" : entry.path.pathName;
        }
        return getName(entry.poi);
    }

    /** The favourite's own name (what a rename changes), else the place's name. */
    private static String getName(FavSyncPoi poi) {
        if (!TextUtils.isEmpty(poi.extName)) {
            return poi.extName;
        }
        if (!TextUtils.isEmpty(poi.poiName)) {
            return poi.poiName;
        }
        return poi.mName == null ? "" : poi.mName;
    }

    private String getAddress(Entry entry) {
        if (entry.group != null) {
            // A group's second line counts the cached place indexes tagged with its tid. For
            // example, three indexes with that tid put 3 into fav_group_count.
            int count = 0;
            for (PoiTagIndex index : FavInfoCacheController.getInstance().getAllIndex()) {
                if (TextUtils.equals(index.tid, entry.group.tid)) {
                    count++;
                }
            }
            return getString(R.string.fav_group_count, count);
        }
        // Route rows have no second line.
        if (entry.route) {
            return "";
        }
        if (!TextUtils.isEmpty(entry.poi.content)) {
            return entry.poi.content;
        }
        return entry.poi.mAddr == null ? "" : entry.poi.mAddr;
    }

    private static int getX(FavSyncPoi poi) {
        // Coordinates come from pt when it is set, otherwise from the stored text fields.
        if (poi.pt != null) {
            return poi.pt.getIntX();
        }
        return parseInt(poi.extGeoPtx);
    }

    private static int getY(FavSyncPoi poi) {
        if (poi.pt != null) {
            return poi.pt.getIntY();
        }
        return parseInt(poi.extGeoPty);
    }

    private static int parseInt(String value) {
        try {
            // Text such as "12345.6" is parsed as a double and truncated to 12345. Null or
            // unparsable text is caught and gives 0.
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private class FavAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A view is inflated only when none is recycled. Texts, visibilities and listeners
                // are all set again below, so nothing of an earlier row stays.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_favorite_item, parent, false);
            }
            final Entry entry = entries.get(position);
            ((TextView) view.findViewById(R.id.fav_item_name)).setText(getName(entry));
            ((TextView) view.findViewById(R.id.fav_item_addr)).setText(getAddress(entry));
            // Places and routes are renamed and deleted here; a place goes into a group.
            int itemActions = entry.group == null ? View.VISIBLE : View.GONE;
            view.findViewById(R.id.fav_item_rename).setVisibility(itemActions);
            view.findViewById(R.id.fav_item_delete).setVisibility(itemActions);
            // The group button shows only on place rows. Route rows get rename and delete only,
            // and group rows get none of the three.
            view.findViewById(R.id.fav_item_group).setVisibility(entry.poi != null ? View.VISIBLE : View.GONE);
            // Each listener captures this row's entry, so a click acts on the row now shown even
            // after the view is recycled.
            view.findViewById(R.id.fav_item_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameBar(entry, false);
                }
            });
            view.findViewById(R.id.fav_item_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameBar(entry, true);
                }
            });
            view.findViewById(R.id.fav_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(entry);
                }
            });
            return view;
        }
    }
}

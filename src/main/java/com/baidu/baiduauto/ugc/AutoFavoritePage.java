package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.favorite.FavSyncPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite places. Opened with fav_page_action = FavAction_select (route and address
 * search pages, voice), a tap hands the place back to the page below as backward arguments
 * (fav_page_action, center_pt_x, center_pt_y, fav_poi_name, uid). Opened from the user centre, a
 * tap plans a route to the place.
 */
public class AutoFavoritePage extends BaseMiddlePage {

    public static final String KEY_FAV_PAGE_ACTION = "fav_page_action";
    public static final String ACTION_SELECT = "FavAction_select";

    private final List<FavSyncPoi> pois = new ArrayList<FavSyncPoi>();
    private boolean selectMode = false;
    private TextView emptyView;
    private FavAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getPageArguments();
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
        ListView listView = (ListView) root.findViewById(R.id.fav_list);
        adapter = new FavAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPoiClick(pois.get(position));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPois();
    }

    private void loadPois() {
        pois.clear();
        FavoritePois favoritePois = FavoritePois.getPoiInstance();
        List<String> keys = favoritePois.getFavPoiValidGenInfo();
        if (keys != null) {
            for (String key : keys) {
                FavSyncPoi poi = favoritePois.getFavPoiInfo(key);
                if (poi != null) {
                    pois.add(poi);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(pois.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPoiClick(FavSyncPoi poi) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FAV_PAGE_ACTION, ACTION_SELECT);
        bundle.putInt("center_pt_x", getX(poi));
        bundle.putInt("center_pt_y", getY(poi));
        bundle.putString("fav_poi_name", getName(poi));
        bundle.putString("uid", poi.mUid == null ? "" : poi.mUid);
        if (selectMode) {
            goBack(bundle);
        } else {
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
                    AutoRouteSearchPage.class.getName(), bundle);
        }
    }

    private static String getName(FavSyncPoi poi) {
        if (!TextUtils.isEmpty(poi.mName)) {
            return poi.mName;
        }
        return poi.poiName;
    }

    private static int getX(FavSyncPoi poi) {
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
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private class FavAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pois.size();
        }

        @Override
        public Object getItem(int position) {
            return pois.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_favorite_item, parent, false);
            }
            FavSyncPoi poi = pois.get(position);
            ((TextView) view.findViewById(R.id.fav_item_name)).setText(getName(poi));
            ((TextView) view.findViewById(R.id.fav_item_addr)).setText(poi.mAddr == null ? "" : poi.mAddr);
            return view;
        }
    }
}

/*
 * Turns the menu lists held by the ReportConfig singleton into lookups and layouts for the report
 * screens. Each title or icon lookup reads a static map that is built on first use and then kept.
 * The getters return -1 for an icon, or null for a title, when a type has no entry. Sub-list
 * titles are keyed by type plus ReportConstants.TYPE_EXT_BASE, which keeps them apart from
 * main-list entries of the same type. The layout factories pick an entry from the main, sub or
 * third list by index or by type and pass it, with the chosen lists, to a UgcLayout.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

import android.text.TextUtils;

import com.baidu.navisdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UgcLayoutHelper {

    /**
     * Static caches are filled lazily by the getters, without locking. Titles come from
     * ReportConfig as it stands at the first getTypeTitle call and are not reloaded after that.
     */
    private static Map<Integer, Integer> mainIcons = null;
    private static Map<Integer, Integer> mayiIcons = null;
    private static Map<Integer, Integer> mayiSubIcons = null;
    private static Map<Integer, Integer> mayiFirstIcons = null;
    private static Map<Integer, String> typeTitles = null;

    /**
     * Returns the built-in drawable id for the type, or -1 when the map has no entry. For example,
     * type 2 gives the traffic rule drawable and type 1 gives -1.
     */
    public static int getMainIcon(int type) {
        if (mainIcons == null) {
            loadMainIcons();
        }

        Integer object = mainIcons.get(type);
        return object == null ? -1 : object.intValue();
    }

    /**
     * Same lookup over the mayi icon set, which holds seven types; returns -1 when the type is
     * absent.
     */
    public static int getMayiIcon(int type) {
        if (mayiIcons == null) {
            loadMayiIcons();
        }
        Integer object = mayiIcons.get(type);
        return object == null ? -1 : object.intValue();
    }

    /**
     * Same lookup over the mayi sub icon set, which also covers the traffic and weather types.
     */
    public static int getMayiSubIcon(int type) {
        if (mayiSubIcons == null) {
            loadMayiSubIcons();
        }
        Integer object = mayiSubIcons.get(type);
        return object == null ? -1 : object.intValue();
    }

    /**
     * Same lookup over the mayi first icon set; returns -1 when the type is absent.
     */
    public static int getMayiFirstIcon(int type) {
        if (mayiFirstIcons == null) {
            loadMayiFirstIcons();
        }
        Integer object = mayiFirstIcons.get(type);
        return object == null ? -1 : object.intValue();
    }

    /**
     * Returns null for a type with no title. Sub-list titles must be requested with the extended
     * key, e.g. sub type 5 as 61445.
     */
    public static String getTypeTitle(int type) {
        if (typeTitles == null) {
            loadTitles();
        }

        return typeTitles.get(type);
    }

    /**
     * The icon url configured for the type (main, navigation or road-information list), or null
     * when the type shows its built-in icon.
     */
    public static String getIconUrl(int type) {
        // Searches the main, sub and third lists in that order and returns the url of the first
        // match, so a type present in two lists takes its url from the earlier list.
        ReportConfig config = ReportConfig.getInstance();
        UgcDataModel model = findModel(config.getMainList(), type);
        if (model == null) {
            model = findModel(config.getSubList(), type);
        }
        if (model == null) {
            model = findModel(config.getThirdList(), type);
        }
        return model != null ? model.iconUrl : null;
    }

    /**
     * Linear scan that skips a null list and null entries; a result of null means no match.
     */
    private static UgcDataModel findModel(ArrayList<UgcDataModel> list, int type) {
        if (list != null) {
            for (UgcDataModel model : list) {
                if (model != null && model.type == type) {
                    return model;
                }
            }
        }
        return null;
    }

    public static UgcLayout createMainLayout() {
        // The main layout gets the main and third lists with no selected entry, marked by null and
        // position -1.
        UgcLayout mUgcLayout = new UgcLayout(
                ReportConfig.getInstance().getMainList(), ReportConfig.getInstance().getThirdList(), null, -1);
        return mUgcLayout;
    }

    public static UgcLayout createSubLayout() {
        // The sub layout gets only the sub list, again with no selected entry.
        UgcLayout mUgcLayout = new UgcLayout(
                ReportConfig.getInstance().getSubList(), null, -1);
        return mUgcLayout;
    }

    public static UgcLayout createSubLayoutAt(int position) {
        ArrayList<UgcDataModel> mMainList = ReportConfig.getInstance().getSubList();
        UgcDataModel mSubModel = null;
        // An out-of-range or negative position leaves the selected entry null, yet the raw
        // position is still passed on to the layout.
        if (mMainList != null && mMainList.size() > position && position >= 0) {
            mSubModel = mMainList.get(position);
        }
        UgcLayout mUgcLayout = new UgcLayout(ReportConfig.getInstance().getSubList(), mSubModel, position);
        return mUgcLayout;
    }

    public static UgcLayout createMainLayoutAt(int position) {
        ArrayList<UgcDataModel> mMainList = ReportConfig.getInstance().getMainList();
        UgcDataModel mSubModel = null;
        // Same bounds check: position 3 on a list of 3 entries gives a null entry with position 3.
        if (mMainList != null && mMainList.size() > position && position >= 0) {
            mSubModel = mMainList.get(position);
        }
        UgcLayout mUgcLayout = new UgcLayout(mMainList, mSubModel, position);

        return mUgcLayout;
    }

    public static UgcLayout createThirdLayoutAt(int position) {
        ArrayList<UgcDataModel> mMainList = ReportConfig.getInstance().getThirdList();
        UgcDataModel mSubModel = null;
        if (mMainList != null && mMainList.size() > position && position >= 0) {
            mSubModel = mMainList.get(position);
        }
        // The selection comes from the third list, but the layout also receives the sub list
        // first, the same four-argument form that findLayoutByType uses.
        UgcLayout mUgcLayout = new UgcLayout(ReportConfig.getInstance().getSubList(), mMainList, mSubModel, position);
        return mUgcLayout;

    }

    /**
     * 通过type 构造UGC布局
     */
    public static UgcLayout findLayoutByType(int type) {
        // Precondition: the third list and every entry in it must be non-null, because neither is
        // checked before it is dereferenced.
        ArrayList<UgcDataModel> mMainList = ReportConfig.getInstance().getThirdList();
        UgcDataModel mSubModel = null;
        int position = -1;
        // Stops at the first entry whose type matches, so with duplicate types the lowest index
        // wins.
        for (int i = 0; i < mMainList.size(); i++) {
            if (mMainList.get(i).type == type) {
                mSubModel = mMainList.get(i);
                position = i;
                break;
            }
        }

        // Unlike the position-based factories, a type with no match returns null instead of a
        // layout with a null entry.
        if (mSubModel == null) {
            return null;
        }

        UgcLayout mUgcLayout = new UgcLayout(ReportConfig.getInstance().getSubList(), mMainList, mSubModel, position);
        return mUgcLayout;
    }

    /**
     * Builds the title map from ReportConfig. On a duplicate key the later put wins, so a repeated
     * main type keeps its last title.
     */
    private static void loadTitles() {
        typeTitles = new HashMap<Integer, String>();

        // 加载一级页面title
        ArrayList<UgcDataModel> mModelList = ReportConfig.getInstance().getMainList();
        if (mModelList != null) {
            for (int i = 0; i < mModelList.size(); i++) {
                // Null entries and null titles are skipped, so getTypeTitle returns null for them.
                if (mModelList.get(i) != null && mModelList.get(i).title != null) {
                    typeTitles.put(mModelList.get(i).type, mModelList.get(i).title);
                }
            }
        }

        mModelList = ReportConfig.getInstance().getSubList();
        // 加载二级页面title
        if (mModelList != null) {
            for (int i = 0; i < mModelList.size(); i++) {
                if (mModelList.get(i) != null && mModelList.get(i).title != null) {
                    // Sub titles are stored under type + 61440, e.g. sub type 9 under 61449, which
                    // keeps them apart from a main title for type 9.
                    typeTitles.put(mModelList.get(i).type + ReportConstants.TYPE_EXT_BASE, mModelList.get(i).title);
                }
            }
        }

        // 加载其他(上传)title
        if (ReportConfig.getInstance().getUploadModel() != null && !TextUtils.isEmpty(ReportConfig.getInstance().getUploadModel().title)) {
            // The upload title is added only when the upload model exists and its title is
            // non-empty.
            typeTitles.put(ReportConstants.TYPE_UPLOAD_4096, ReportConfig.getInstance().getUploadModel().title);
        }

        if (!TextUtils.isEmpty(ReportConfig.getInstance().getInNaviTitle())) {
            // The in-navi title is added under 4102 only when it is non-empty.
            typeTitles.put(ReportConstants.TYPE_INNAVI_4102, ReportConfig.getInstance().getInNaviTitle());
        }
    }


    private static void loadMainIcons() {
        // Fixed table of drawable ids keyed by plain types, extended keys and position keys.
        // Nothing in it reads ReportConfig.
        mainIcons = new HashMap<Integer, Integer>();
        // 上传
        mainIcons.put(ReportConstants.TYPE_UPLOAD_4096, R.drawable.nsdk_ugc_upload);
        mainIcons.put(ReportConstants.TYPE_INNAVI_4102, R.drawable.nsdk_rg_ic_ugc_report_innavi);
        mainIcons.put(ReportConstants.TYPE_CAMERA_4098, R.drawable.nsdk_ugc_report_camera_icon);
        mainIcons.put(ReportConstants.TYPE_CAMERA_4099, R.drawable.nsdk_ugc_report_camera_icon);
        mainIcons.put(ReportConstants.TYPE_MAP_POINT_4100, R.drawable.nsdk_ugc_report_map_point_icon);
        mainIcons.put(ReportConstants.TYPE_40, R.drawable.nsdk_type_default_new_road);
        // 禁行
        mainIcons.put(ReportConstants.TYPE_RULE, R.drawable.nsdk_type_default_trafic_rule);
        // 电子眼
        mainIcons.put(ReportConstants.TYPE_ELECTRON_EYE, R.drawable.nsdk_type_default_electron_eye);
        mainIcons.put(ReportConstants.TYPE_TRAFFIC_JAM, R.drawable.nsdk_type_default_trafic_jam);
        mainIcons.put(ReportConstants.TYPE_ACCIDENT, R.drawable.nsdk_type_default_trafic_accident);
        mainIcons.put(ReportConstants.TYPE_ROAD_BUILD, R.drawable.nsdk_type_default_road_build);
        mainIcons.put(ReportConstants.TYPE_ROAD_CLOSED, R.drawable.nsdk_type_default_road_closed);

        // 天气
        mainIcons.put(ReportConstants.TYPE_PONDING, R.drawable.nsdk_type_default_ponding);
        mainIcons.put(ReportConstants.TYPE_SNOWS_53, R.drawable.nsdk_type_default_snows);
        mainIcons.put(ReportConstants.TYPE_SNOWS_54, R.drawable.nsdk_type_default_snows);
        mainIcons.put(ReportConstants.TYPE_FOG, R.drawable.nsdk_type_default_fog);

        // Extended keys repeat the plain entries, so a sub-list type looked up as type + 61440
        // finds the same drawable, e.g. 5 + 61440 = 61445.
        mainIcons.put(ReportConstants.TYPE_ACCIDENT + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_trafic_accident);
        mainIcons.put(ReportConstants.TYPE_TRAFFIC_JAM + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_trafic_jam);
        mainIcons.put(ReportConstants.TYPE_POLICE + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_road_police);
        mainIcons.put(ReportConstants.TYPE_DANGEROUS + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_dangerous);
        mainIcons.put(ReportConstants.TYPE_ROAD_BUILD + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_road_build);
        mainIcons.put(ReportConstants.TYPE_ROAD_CLOSED + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_road_closed);
        mainIcons.put(ReportConstants.TYPE_PONDING + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_ponding);
        mainIcons.put(ReportConstants.TYPE_SNOWS_53 + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_snows);
        mainIcons.put(ReportConstants.TYPE_SNOWS_54 + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_snows);
        mainIcons.put(ReportConstants.TYPE_FOG + ReportConstants.TYPE_EXT_BASE, R.drawable.nsdk_type_default_fog);

        mainIcons.put(ReportConstants.TYPE_REGULATE, R.drawable.nsdk_ugc_default_traffic_regulate);
        mainIcons.put(ReportConstants.TYPE_POLICE, R.drawable.nsdk_type_default_road_police);
        mainIcons.put(ReportConstants.TYPE_DANGEROUS, R.drawable.nsdk_type_default_dangerous);
        mainIcons.put(ReportConstants.TYPE_SPEED_LIMIT, R.drawable.nsdk_type_default_limited_speed);

        // Position keys 61441 to 61443 map to the new, error and check position drawables.
        mainIcons.put(ReportConstants.POSITION_NEW_61441, R.drawable.nsdk_ugc_map_main_new_position);
        mainIcons.put(ReportConstants.POSITION_ERR_61442, R.drawable.nsdk_ugc_map_main_err_position);
        mainIcons.put(ReportConstants.POSITION_CHECK_61443, R.drawable.nsdk_ugc_map_main_check);

    }

    /**
     * Public and unconditional, so calling it again replaces the map with a new one of the same
     * content.
     */
    public static void loadMayiIcons() {
        mayiIcons = new HashMap<Integer, Integer>();
        // 禁行
        mayiIcons.put(
                ReportConstants.TYPE_RULE, R.drawable.nsdk_ugc_report_navi_mayi_ic_forbidden);
        mayiIcons.put(
                ReportConstants.TYPE_40, R.drawable.nsdk_ugc_report_navi_mayi_ic_no_road);

        //限速
        mayiIcons.put(
                ReportConstants.TYPE_SPEED_LIMIT, R.drawable.nsdk_ugc_report_navi_mayi_speed_limit);
        mayiIcons.put(
                ReportConstants.TYPE_DAOXIANG, R.drawable.nsdk_ugc_report_navi_mayi_chedaoxinxi);
        mayiIcons.put(
                ReportConstants.TYPE_PODU, R.drawable.nsdk_ugc_report_navi_mayi_podu);
        mayiIcons.put(
                ReportConstants.TYPE_LUKOU, R.drawable.nsdk_ugc_report_navi_mayi_ic_lukou);
        mayiIcons.put(
                ReportConstants.TYPE_OTHER, R.drawable.nsdk_ugc_report_navi_mayi_ic_other);
    }

    /**
     * Sub icon table. Traffic and weather types use uncolored drawables, while regulate and police
     * use colored ones.
     */
    public static void loadMayiSubIcons() {
        mayiSubIcons = new HashMap<Integer, Integer>();
        // 禁行
        mayiSubIcons.put(
                ReportConstants.TYPE_RULE, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_jinxing);
        mayiSubIcons.put(
                ReportConstants.TYPE_40, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_no_road);
        // 限速
        mayiSubIcons.put(
                ReportConstants.TYPE_SPEED_LIMIT, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_xiansu);
        mayiSubIcons.put(
                ReportConstants.TYPE_DAOXIANG, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_daoxiang);
        mayiSubIcons.put(
                ReportConstants.TYPE_PODU, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_podu);
        mayiSubIcons.put(
                ReportConstants.TYPE_LUKOU, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_lukou);
        mayiSubIcons.put(
                ReportConstants.TYPE_OTHER, R.drawable.nsdk_ugc_report_navi_mayi_sub_ic_others);

        mayiSubIcons.put(
                ReportConstants.TYPE_TRAFFIC_JAM, R.drawable.nsdk_type_default_trafic_jam_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_ACCIDENT, R.drawable.nsdk_type_default_trafic_accident_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_ROAD_BUILD, R.drawable.nsdk_type_default_road_build_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_ROAD_CLOSED, R.drawable.nsdk_type_default_road_closed_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_REGULATE, R.drawable.nsdk_ugc_default_traffic_regulate_color);
        mayiSubIcons.put(
                ReportConstants.TYPE_POLICE, R.drawable.nsdk_type_default_road_police_color);
        mayiSubIcons.put(
                ReportConstants.TYPE_DANGEROUS, R.drawable.nsdk_type_default_dangerous_uncolored);

        mayiSubIcons.put(
                ReportConstants.TYPE_PONDING, R.drawable.nsdk_type_default_ponding_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_SNOWS_53, R.drawable.nsdk_type_default_jixue_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_SNOWS_54, R.drawable.nsdk_type_default_jixue_uncolored);
        mayiSubIcons.put(
                ReportConstants.TYPE_FOG, R.drawable.nsdk_type_default_dawu_uncolored);
    }

    /**
     * Covers the same seven types as the mayi icon table, each with a different drawable.
     */
    public static void loadMayiFirstIcons() {
        mayiFirstIcons = new HashMap<Integer, Integer>();
        mayiFirstIcons.put(
                ReportConstants.TYPE_RULE, R.drawable.nsdk_type_default_first_jinxing);
        mayiFirstIcons.put(
                ReportConstants.TYPE_40, R.drawable.nsdk_type_default_new_road);
        // 限速
        mayiFirstIcons.put(
                ReportConstants.TYPE_SPEED_LIMIT, R.drawable.nsdk_type_default_limited_speed);
        mayiFirstIcons.put(
                ReportConstants.TYPE_DAOXIANG, R.drawable.nsdk_type_default_daoxiang);
        mayiFirstIcons.put(
                ReportConstants.TYPE_PODU, R.drawable.nsdk_type_default_podu);
        mayiFirstIcons.put(
                ReportConstants.TYPE_LUKOU, R.drawable.nsdk_type_default_datu);
        mayiFirstIcons.put(
                ReportConstants.TYPE_OTHER, R.drawable.nsdk_type_default_qita);
    }
}

/*
 * Keeps one shared set of report-type lists (main, sub and third), plus an upload entry, an
 * optional activity tip and a navigation title. The built-in entries are filled in when the single
 * instance is created. update swaps in values sent later, and the getters hand back the stored
 * lists themselves, not copies, so a caller who changes a returned list changes the config.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

import java.util.ArrayList;

/**
 * 上报类型配置：地图上报主列表、导航中上报列表（sub）、"马意"（道路信息）列表、上传入口与导航中入口标题。
 * 云端未下发配置时使用内置的默认列表。loginCheckEnabled 为 true 时，带自定义文字的上报需先登录。
 */
public class ReportConfig {
    /**
     * Static, so it is shared by all code and is not touched by update.
     */
    public static boolean loginCheckEnabled = true;

    /**
     * Created when the class loads, so getInstance never returns null and the built-in lists exist
     * before any update.
     */
    private static final ReportConfig INSTANCE = new ReportConfig();

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    private ArrayList<UgcDataModel> mainList;
    private ArrayList<UgcDataModel> subList;
    private ArrayList<UgcDataModel> thirdList;
    private UgcDataModel uploadModel;
    /**
     * Stays null until update passes a tip; it has no built-in default.
     */
    private UgcDataModel actTipModel;
    private String inNaviTitle = "导航中上报";

    /**
     * Private, so the built-in lists are made only once, for INSTANCE. Some types appear in more
     * than one list under different titles: for example, TYPE_40 is the first main entry and the
     * second third-list entry, and TYPE_RULE is in both of those lists as well.
     */
    private ReportConfig() {
        mainList = new ArrayList<>();
        mainList.add(new UgcDataModel("新增道路", ReportConstants.TYPE_40, null));
        mainList.add(new UgcDataModel("禁限行", ReportConstants.TYPE_RULE, null));
        mainList.add(new UgcDataModel("电子眼", ReportConstants.TYPE_ELECTRON_EYE, null));
        mainList.add(new UgcDataModel("限速", ReportConstants.TYPE_SPEED_LIMIT, null));
        mainList.add(new UgcDataModel("拥堵", ReportConstants.TYPE_TRAFFIC_JAM, null));
        mainList.add(new UgcDataModel("事故", ReportConstants.TYPE_ACCIDENT, null));
        mainList.add(new UgcDataModel("施工", ReportConstants.TYPE_ROAD_BUILD, null));
        mainList.add(new UgcDataModel("封路", ReportConstants.TYPE_ROAD_CLOSED, null));

        subList = new ArrayList<>();
        subList.add(new UgcDataModel("拥堵", ReportConstants.TYPE_TRAFFIC_JAM, null));
        subList.add(new UgcDataModel("事故", ReportConstants.TYPE_ACCIDENT, null));
        subList.add(new UgcDataModel("施工", ReportConstants.TYPE_ROAD_BUILD, null));
        subList.add(new UgcDataModel("封路", ReportConstants.TYPE_ROAD_CLOSED, null));
        subList.add(new UgcDataModel("警察", ReportConstants.TYPE_POLICE, null));
        subList.add(new UgcDataModel("危险", ReportConstants.TYPE_DANGEROUS, null));
        subList.add(new UgcDataModel("积水", ReportConstants.TYPE_PONDING, null));
        subList.add(new UgcDataModel("积雪", ReportConstants.TYPE_SNOWS_53, null));
        subList.add(new UgcDataModel("大雾", ReportConstants.TYPE_FOG, null));

        thirdList = new ArrayList<>();
        thirdList.add(new UgcDataModel("禁行", ReportConstants.TYPE_RULE, null));
        thirdList.add(new UgcDataModel("道路不通", ReportConstants.TYPE_40, null));
        thirdList.add(new UgcDataModel("限速", ReportConstants.TYPE_SPEED_LIMIT, null));
        thirdList.add(new UgcDataModel("车道导向", ReportConstants.TYPE_DAOXIANG, null));
        thirdList.add(new UgcDataModel("坡度", ReportConstants.TYPE_PODU, null));
        thirdList.add(new UgcDataModel("路口", ReportConstants.TYPE_LUKOU, null));
        thirdList.add(new UgcDataModel("其他", ReportConstants.TYPE_OTHER, null));

        // update has no parameter for the upload entry, so it keeps this built-in value for the
        // whole run.
        uploadModel = new UgcDataModel("上传", ReportConstants.TYPE_UPLOAD_4096, null);
    }

    public ArrayList<UgcDataModel> getMainList() {
        return mainList;
    }

    public ArrayList<UgcDataModel> getSubList() {
        return subList;
    }

    public ArrayList<UgcDataModel> getThirdList() {
        return thirdList;
    }

    /**
     * The entries of the map report panel.
     */
    public ArrayList<UgcDataModel> getItems() {
        // Returns the very same list object as getMainList.
        return mainList;
    }

    public UgcDataModel getUploadModel() {
        return uploadModel;
    }

    /**
     * The activity tip of the report panel; null when there is none.
     */
    public UgcDataModel getActTipModel() {
        return actTipModel;
    }

    public String getInNaviTitle() {
        return inNaviTitle;
    }

    /**
     * Lists sent by the cloud replace the built-in ones; a null list keeps the current one.
     */
    public synchronized void update(ArrayList<UgcDataModel> main, ArrayList<UgcDataModel> sub,
                                    ArrayList<UgcDataModel> third, UgcDataModel actTip, String naviTitle) {
        // Lists are stored by reference, so later changes the caller makes to them show up here
        // too.
        if (main != null) {
            mainList = main;
        }
        if (sub != null) {
            subList = sub;
        }
        if (third != null) {
            thirdList = third;
        }
        // Unlike the other arguments, actTip is assigned even when it is null, so each update that
        // passes no tip clears the current one.
        actTipModel = actTip;
        if (naviTitle != null) {
            inNaviTitle = naviTitle;
        }
    }
}

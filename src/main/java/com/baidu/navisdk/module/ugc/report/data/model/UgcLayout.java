package com.baidu.navisdk.module.ugc.report.data.model;

import java.util.ArrayList;

/**
 * 上报面板一屏的内容：主列表（宫格项），可带一组详细列表（如"马意"道路问题），以及当前选中的项与其位置
 * （-1为未选）。有详细列表时，选中项与 getItems/getItemAt 都指详细列表。
 */
public class UgcLayout {
    private final ArrayList<UgcDataModel> mainItems;
    private final ArrayList<UgcDataModel> detailItems;
    private final UgcDataModel selected;
    private final int position;

    public UgcLayout(ArrayList<UgcDataModel> mainItems, UgcDataModel selected, int position) {
        this(mainItems, null, selected, position);
    }

    public UgcLayout(ArrayList<UgcDataModel> mainItems, ArrayList<UgcDataModel> detailItems, UgcDataModel selected,
                     int position) {
        this.mainItems = mainItems != null ? mainItems : new ArrayList<UgcDataModel>();
        this.detailItems = detailItems;
        this.selected = selected;
        this.position = position;
    }

    /**
     * The detail list when there is one, else the main list.
     */
    public ArrayList<UgcDataModel> getItems() {
        return detailItems != null ? detailItems : mainItems;
    }

    public UgcDataModel getSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The selected type, or -1 when nothing is selected.
     */
    public int getType() {
        return selected != null ? selected.type : -1;
    }

    /**
     * The type at the position of getItems(), or -1 out of range.
     */
    public int getItemAt(int index) {
        UgcDataModel model = getModel(index);
        return model != null ? model.type : -1;
    }

    public UgcDataModel getModel(int index) {
        ArrayList<UgcDataModel> items = getItems();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getMainItemCount() {
        return mainItems.size();
    }

    public String getMainItemName(int index) {
        UgcDataModel model = index >= 0 && index < mainItems.size() ? mainItems.get(index) : null;
        return model != null ? model.title : null;
    }

    /**
     * The type whose icon the main item shows, -1 out of range.
     */
    public int getMainItemIcon(int index) {
        UgcDataModel model = index >= 0 && index < mainItems.size() ? mainItems.get(index) : null;
        return model != null ? model.type : -1;
    }
}

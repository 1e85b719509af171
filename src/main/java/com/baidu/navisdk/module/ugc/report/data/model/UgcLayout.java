package com.baidu.navisdk.module.ugc.report.data.model;

import java.util.ArrayList;

/**
 * 上报面板一屏的内容：一组上报类型（宫格项），可带一组附加类型，以及当前选中的类型与其位置（-1为未选）。
 */
public class UgcLayout {
    private final ArrayList<UgcDataModel> items;
    private final ArrayList<UgcDataModel> extraItems;
    private final UgcDataModel selected;
    private final int position;

    public UgcLayout(ArrayList<UgcDataModel> items, UgcDataModel selected, int position) {
        this(items, null, selected, position);
    }

    public UgcLayout(ArrayList<UgcDataModel> items, ArrayList<UgcDataModel> extraItems, UgcDataModel selected,
                     int position) {
        this.items = items != null ? items : new ArrayList<UgcDataModel>();
        this.extraItems = extraItems;
        this.selected = selected;
        this.position = position;
    }

    public ArrayList<UgcDataModel> getItems() {
        return items;
    }

    public ArrayList<UgcDataModel> getExtraItems() {
        return extraItems;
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
     * The type at the position, or -1 out of range.
     */
    public int getItemAt(int index) {
        UgcDataModel model = getModel(index);
        return model != null ? model.type : -1;
    }

    public int getMainItemCount() {
        return items.size();
    }

    public String getMainItemName(int index) {
        UgcDataModel model = getModel(index);
        return model != null ? model.title : null;
    }

    /**
     * The icon of the item: its icon url, or its type's built-in icon id as text when it has none.
     */
    public String getMainItemIcon(int index) {
        UgcDataModel model = getModel(index);
        if (model == null) {
            return null;
        }
        return model.iconUrl != null ? model.iconUrl : String.valueOf(UgcLayoutHelper.getMainIcon(model.type));
    }

    public UgcDataModel getModel(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}

/*
 * Carries the refresh dialog type (1 start-point shift, 2 load timeout) from LongDistanceModule to
 * LongDistanceRefreshDialog, on top of BaseParams.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance;

import com.baidu.navisdk.module.routeresult.params.BaseParams;

public class RefreshDialogParams extends BaseParams {

    /**
     *  刷新对话框类型
     */
    private int dialogType;

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }
}

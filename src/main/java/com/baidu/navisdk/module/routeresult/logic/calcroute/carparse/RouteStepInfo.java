/*
 * Pairs one protobuf route step with two indices: its position among all steps and its position
 * after filtering.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute.carparse;

import com.baidu.entity.pb.Cars;

public class RouteStepInfo {
    /**
     * 真正的路段下标
     */
    private int realIndex;

    /**
     * 过滤item后的下标
     */
    private int indexAfterFilter;

    /**
     * 真正的数据
     */
    private Cars.Content.Steps steps;

    /**
     * Leaves both indices at 0 and steps null, so an index of 0 alone does not show the object was
     * filled.
     */
    public RouteStepInfo() {
    }

    /**
     * Stores the arguments as given with no range checks, so negative or out-of-range indices are
     * accepted.
     */
    public RouteStepInfo(int realIndex, int indexAfterFilter,
                         Cars.Content.Steps steps) {
        this.realIndex = realIndex;
        this.indexAfterFilter = indexAfterFilter;
        this.steps = steps;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public int getIndexAfterFilter() {
        return indexAfterFilter;
    }

    public void setIndexAfterFilter(int indexAfterFilter) {
        this.indexAfterFilter = indexAfterFilter;
    }

    public Cars.Content.Steps getSteps() {
        return steps;
    }

    public void setSteps(Cars.Content.Steps steps) {
        this.steps = steps;
    }
}

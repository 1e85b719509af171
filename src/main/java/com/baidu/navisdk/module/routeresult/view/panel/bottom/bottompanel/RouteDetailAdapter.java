/*
 * RecyclerView adapter for the route detail list: a head row, one row per route step and a foot
 * row. setSteps wraps the given steps between two empty RouteStepInfo entries, so getItemCount
 * includes head and foot and each position indexes the steps list directly, while getItemViewType
 * and getStep treat the first and last positions as head and foot. bindItem fills the head title,
 * the start row (position 1), the end row (second to last), the foot with an optional taxi price,
 * and turn rows with an icon and split instruction text. Clicking a step row opens the segment
 * detail page with the list given to setSegments.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.pagejump.PageNavigator;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteStepInfo;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteDetailAdapter extends RecyclerView.Adapter<RouteDetailAdapter.DetailViewHolder> {

    private static final String TAG = RouteDetailAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOT = 2;

    public static final int TRAFFIC_SLOW = 3;
    public static final int TRAFFIC_JAM = 4;

    public static final int HEAD_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    public static final int FOOT_TYPE = 2;

    /**
     * Colors keyed 0 to 4, filled by the instance initializer when the adapter is constructed.
     */
    private Map<Integer, Integer> routeColors = new HashMap<>();

    /**
     * Handed as is to the detail page when a step row is clicked.
     */
    private ArrayList<HashMap<String, Object>> segments;

    /**
     * Picks which route's taxi price the foot shows; hasTaxiPrice accepts only 0 to 2.
     */
    private int curRouteIndex;

    {
        initRouteColors();
    }

    private void initRouteColors() {
        routeColors.put(0, Color.parseColor("#007aff"));
        routeColors.put(1, Color.parseColor("#5dbf90"));
        routeColors.put(2, Color.parseColor("#fcba4a"));
        routeColors.put(3, Color.parseColor("#ff4a13"));
        routeColors.put(4, Color.parseColor("#bb0000"));
    }

    public void setCurRouteIndex(int curRouteIndex) {
        this.curRouteIndex = curRouteIndex;
    }


    @Override
    public int getItemViewType(int position) {
        // Head is always position 0 and foot the last one; with no steps the count is 2, so
        // position 1 is the foot.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOT;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setSegments(ArrayList<HashMap<String, Object>> segmentInfoList) {
        segments = segmentInfoList;
    }

    private List<RouteStepInfo> steps = new ArrayList<>();

    /**
     * A null argument leaves the current rows unchanged. For 3 steps the list becomes 5 entries:
     * head at 0, steps at 1 to 3, foot at 4.
     */
    public void setSteps(List<RouteStepInfo> steps) {
        if (steps != null) {
            this.steps.clear();
            // empty entries stand for the head and foot rows
            this.steps.add(new RouteStepInfo());
            this.steps.addAll(steps);
            this.steps.add(new RouteStepInfo());
            notifyDataSetChanged();
        }
    }

    private boolean hasTaxiPrice() {

        // The price must be a non-empty string that parses to an integer above zero.
        if (curRouteIndex < 0 || curRouteIndex > 2) {
            return false;
        }
        String taxiPrice = RouteDataManager.getTaxiPrice(curRouteIndex);
        if (!TextUtils.isEmpty(taxiPrice) && Integer.parseInt(taxiPrice) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * A view type other than the three known ones leaves the view null.
     */
    public DetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_route_result_detail_item_head, parent, false);
        }
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_route_result_detail_item, parent, false);
        }
        if (viewType == VIEW_TYPE_FOOT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_route_result_detail_item_foot, parent, false);
        }
        return new DetailViewHolder(view, viewType);
    }

    private RouteStepInfo getStep(int pos) {
        // Head and foot give null even though placeholder entries sit there; other positions
        // return the entry at the same index, so position 1 is the first real step.
        if (pos == 0 || pos == getItemCount() - 1) {
            return null;
        }

        return steps != null && steps.size() > pos ? steps.get(pos) : null;
    }

    /**
     * Takes the text after the last "(" up to the last ")", e.g. "Go (North Gate)" gives "North
     * Gate"; with no "(" it takes everything before the last ")". When no ")" follows the last "("
     * or the result is empty, a fixed fallback label is shown.
     */
    private void showPointName(TextView view, Cars.Content.Steps steps) {

        String startStr = steps.getInstructions();
        String startPointName = "";
        if (!TextUtils.isEmpty(startStr) && startStr.lastIndexOf(")") > startStr.lastIndexOf("(")) {
            startPointName = startStr.substring(startStr.lastIndexOf("(") + 1, startStr.lastIndexOf(")"));
        }
        if (!TextUtils.isEmpty(startPointName)) {
            view.setText(startPointName);
        } else {
            view.setText("地图上的点");
        }
    }

    public void bindItem(DetailViewHolder holder, int position) {

        RouteStepInfo stepsWrapper = getStep(position);
        Cars.Content.Steps steps = null;
        if (stepsWrapper != null) {
            steps = stepsWrapper.getSteps();
        }

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "position:" + position);
            if (steps != null) {
                NavLogUtils.logDebug(TAG, "text:" + Html.fromHtml(steps.getInstructions()));
                NavLogUtils.logDebug(TAG, "text:" + steps.getInstructions());
            } else {
                NavLogUtils.logDebug(TAG, "position:" + position + ",steps null");
            }
        }

        // Branches are tested in order: with one step (count 3) position 1 takes the start branch
        // and never the end branch, and with no steps (count 2) the guard sends position 1 on to
        // the foot branch.
        if (position == 0) {
            holder.headTitle.setText("路线详情");
        } else if (position == 1 && position != getItemCount() - 1) {
            showPointName(holder.roadInfoText, steps);

            holder.actionText.setText(R.string.nsdk_route_result_detail_start_point);
            holder.lineUp.setVisibility(View.INVISIBLE);
            holder.lineDown.setVisibility(View.VISIBLE);
            holder.iconImage.setImageResource(R.drawable.nsdk_map_route_start);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 2) {
            showPointName(holder.roadInfoText, steps);
            holder.actionText.setText(R.string.nsdk_route_result_detail_end_point);
            holder.lineUp.setVisibility(View.VISIBLE);
            holder.lineDown.setVisibility(View.INVISIBLE);
            holder.iconImage.setImageResource(R.drawable.nsdk_map_route_end);
            holder.bottomDivider.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            // Without a valid price the foot is collapsed to zero size rather than left empty.
            if (hasTaxiPrice()) {
                holder.setFooterVisible(true);
                holder.footerText.setText("打车约" + RouteDataManager.getTaxiPrice(curRouteIndex) + "元");
            } else {
                holder.setFooterVisible(false);
            }
        } else {
            // Turn codes at or beyond the icon table length fall back to icon 0.
            int turn = steps.getTurn();
            if (turn >= RouteResultUtils.turnIconIds.length) {
                turn = 0;
            }
            int id = RouteResultUtils.turnIconIds[turn];
            holder.iconImage.setImageResource(id);
            holder.lineUp.setVisibility(View.VISIBLE);
            holder.lineDown.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            if (steps != null) {
                String[] strings = null;
                // Instructions of the form "road,action" are split: the first part fills the road
                // line and the second the action line. Without a comma the whole text goes to the
                // road line and the action text is cleared.
                if (!TextUtils.isEmpty(steps.getInstructions()) && steps.getInstructions().contains(",")) {
                    // Only parts 0 and 1 are read, so "A,B,C" puts A on the road line and B on the
                    // action line.
                    strings = steps.getInstructions().split(",");
                }

                if (holder.roadInfoText != null && strings != null && strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
                    // The road part has its tags stripped, while the action part keeps its markup
                    // as formatted text through Html.fromHtml.
                    holder.roadInfoText.setText(stripHtml(strings[0]));
                } else {
                    // For ",Turn left" the first part is empty, so the road line gets the whole
                    // text while the action line still gets "Turn left".
                    holder.roadInfoText.setText(stripHtml(steps.getInstructions()));
                }
                if (holder.actionText != null) {
                    if (strings != null && strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                        holder.actionText.setText(Html.fromHtml(strings[1]));
                    } else {
                        holder.actionText.setText("");
                    }
                }
            }
        }
        // Only step rows get a click handler, as head and foot have null steps. The first tag
        // holds position - 1, the zero-based index into segments, and the second the step's real
        // index; itemClickListener reads both back.
        if (holder.itemView != null && steps != null) {
            holder.itemView.setTag(R.id.view_tag_first, position - 1);
            holder.itemView.setTag(R.id.view_tag_sec, stepsWrapper.getRealIndex());
            holder.itemView.setOnClickListener(itemClickListener);
        }


    }

    private String stripHtml(String htmlStr) {

        // Removes every HTML tag, e.g. "<b>Main St</b>" becomes "Main St". Entities such as
        // "&amp;" stay as they are.
        return htmlStr.replaceAll("</?[^>]+>", "");
    }

    /**
     * Looks up only the views its row type uses; fields for the other types stay null, which is
     * why bindItem picks fields by the same head and foot positions that getItemViewType uses.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        //head
        public TextView headTitle;

        //item
        public TextView roadInfoText;
        public TextView actionText;
        public ImageView iconImage;
        public View lineUp;
        public View lineDown;
        public View rightContainer;
        public View bottomDivider;

        //footer
        public TextView footerText;


        private int viewType;

        public DetailViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == VIEW_TYPE_HEAD) {
                headTitle = (TextView) itemView.findViewById(R.id.tv);
            } else if (viewType == VIEW_TYPE_FOOT) {
                footerText = (TextView) itemView.findViewById(R.id.tv);
            } else {
                roadInfoText = (TextView) itemView.findViewById(R.id.tv_road_info);
                actionText = (TextView) itemView.findViewById(R.id.tv_action);
                iconImage = (ImageView) itemView.findViewById(R.id.icon);
                lineUp = itemView.findViewById(R.id.connect_line_up);
                lineDown = itemView.findViewById(R.id.connect_line_down);
                rightContainer = itemView.findViewById(R.id.right_ourter_container);
                bottomDivider = itemView.findViewById(R.id.bottom_divider);
            }
        }

        /**
         * Acts only on foot holders. Hiding sets GONE and a 0 by 0 size so the row takes no space;
         * showing sets the navi_dimens_60dp height and full width. setLayoutParams is called so
         * the new size is applied.
         */
        public void setFooterVisible(boolean isVisible) {
            if (viewType == VIEW_TYPE_FOOT) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
                if (isVisible) {
                    param.height = itemView.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_60dp);
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.itemView.setVisibility(View.VISIBLE);
                } else {
                    this.itemView.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                }

                this.itemView.setLayoutParams(param);
            }
        }

    }


    @Override
    public int getItemCount() {

        // Includes the two placeholder entries; 0 until setSteps first gets a non-null list.
        return steps.size();

    }

    // Returns the traffic status that covers the longest part of the step.
    private Integer getDominantStatus(Cars.Content.Steps steps) {
        if (steps == null || steps.getSteprcsCount() < 1) {
            return 0;
        }
        int[] status = new int[5];

        int currentEnd = 0;

        // Each traffic entry covers from the previous kept end to its own end: ends 100 (status 1)
        // and 250 (status 3) give status[1]=100 and status[3]=150, so 3 wins. Status 5 or above is
        // skipped without moving currentEnd, so its length goes to the next kept entry.
        for (int i = 0; i < steps.getSteprcsCount(); i++) {
            int temp = steps.getSteprcs(i).getStatus();

            int end = steps.getSteprcs(i).getEnd();
            if (temp < 5) {
                status[temp] += end - currentEnd;
                currentEnd = end;
            }
        }
        int max = 0;
        int index = 0;
        // Strict comparison keeps the lower status on ties, and all-zero lengths return 0.
        for (int i = 0; i < status.length; i++) {
            if (status[i] > max) {
                max = status[i];
                index = i;
            }

        }
        return index;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tags come from bindItem; they exist only on step rows, the only rows with this
            // listener.
            int index = (Integer) v.getTag(R.id.view_tag_first);
            int realIndex = (Integer) v.getTag(R.id.view_tag_sec);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "route detail item click!!! index:" + index);
            }
            // A click is dropped when segments is null or has no entry at the index. Otherwise it
            // records a statistics event, marks the model as having jumped to detail, and jumps
            // with the bundle and segments.
            if (segments != null && segments.size() > index) {
                StatisticsManager.getInstance().onEvent("2.3.1");
                Bundle data = new Bundle();
                data.putString("originPage", "route_result");
                data.putInt("index", index);
                data.putInt("real_index", realIndex);
                RouteResultPageController.getInstance().getRouteResultModel().setJumpedToDetail(true);
                PageNavigator.getInstance().jumpTo(7, data, segments);
            }
        }
    };

}

/*
 * A grid cell view that shows one DiamondItem as an icon and an HTML-rendered title. bindItem does
 * not touch the views directly: it schedules a task on the nearby module's looper. That task finds
 * the child views lazily, picks the URL over the resource icon, stores the item, sets the title as
 * tag and content description, and logs a show event.
 */
package com.baidu.baiduauto.poi.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.model.DiamondItem;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.AsyncImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AutoSeachNearbyDiamondView extends LinearLayout {

    /**
     * These child views are looked up on the first bind, because no constructor finds them.
     */
    private AsyncImageView iconView;
    private TextView titleView;

    /**
     * The last item bound; only the bindItem task writes it.
     */
    private DiamondItem item;

    private String tag;

    public AutoSeachNearbyDiamondView(Context context) {
        super(context);
    }

    public AutoSeachNearbyDiamondView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSeachNearbyDiamondView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoSeachNearbyDiamondView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void findViews(){
        iconView = (AsyncImageView) findViewById(R.id.diamond_icon);
        titleView = (TextView) findViewById(R.id.diamond_title);
    }

    /**
     * Returns at once, and the work runs later through LooperManager with
     * ScheduleConfig.forData(), so the view does not yet show the data on return. A null item
     * makes the task do nothing.
     */
    public void bindItem(final DiamondItem data){
        LooperManager.executeTask(Module.NEARBY_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (data == null) {
                    return;
                }

                if(iconView == null || titleView == null){
                    findViews();
                }

                // Icon errors are caught here so that the title, tag and logging steps still run.
                try {
                    // A non-null URL wins even when iconRes is also set; with no URL and iconRes
                    // 0, the previous icon stays in place.
                    if (data.iconUrl != null) {
                        iconView.setImageUrl(data.iconUrl);
                    } else if(data.iconRes != 0){
                        iconView.setPlaceHolderImage(R.drawable.transparent);
                        iconView.setImage(data.iconRes);
                    }
                } catch (Exception e) {
                }

                // The title is parsed as HTML, so any markup in it is rendered rather than shown
                // literally.
                titleView.setText(Html.fromHtml(data.title));
                item = data;
                // The plain, unparsed title becomes the view tag, replacing any earlier tag, and
                // the accessibility description.
                AutoSeachNearbyDiamondView.this.setTag(data.title);
                AutoSeachNearbyDiamondView.this.setContentDescription(data.title);

                // 统计显示的热词
                Map<String, String> params = new HashMap<>();
                params.put("text", data.title);
                params.put("poiTag", data.poiTag);
                JSONObject jsonObject = new JSONObject(params);
                // Logged on every bind, so binding the same cell again logs another show event.
                ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPoiPage.hotWordShow", jsonObject);
            }
        }, ScheduleConfig.forData());
    }

}

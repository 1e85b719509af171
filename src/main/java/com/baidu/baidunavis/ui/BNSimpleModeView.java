/*
 * Compact navigation strip: inflates nav_simple_mode into itself and keeps references to the turn
 * icon, road name, remaining distance and time, turn distance with unit, speed and direction. Each
 * setter writes only while the view is VISIBLE, so updates sent while hidden are dropped and not
 * replayed when it reappears. Guidance data arrives through the ModeListener from getListner,
 * whose callbacks parse or fetch values and call the setters.
 */
package com.baidu.baidunavis.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;

/**
 * 简洁的导航条
 */
public class BNSimpleModeView extends RelativeLayout {

    private ImageView turnImage;//转向图标
    private TextView roadNameText;//当前道路
    private ImageView remainImage;//余下图标
    private TextView remainDistanceText;//余下距离
    private TextView remainTimeText;//余下时间
    private TextView turnDistanceText;//转向距离
    private TextView speedText;//速度
    private TextView directionText;//方向
    private TextView unitText;//单位
    private ImageView backBtn;

    /**
     * Each constructor inflates the layout, so the child views exist however the view is created.
     */
    public BNSimpleModeView(Context context) {
        super(context);
        initViews(context);
    }

    public BNSimpleModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BNSimpleModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this lets the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.nav_simple_mode, this, true);
        turnImage = (ImageView) findViewById(R.id.img_turn);
        backBtn = (ImageView) findViewById(com.baidu.baidunavis.R.id.back_btn);
        remainImage = (ImageView) findViewById(R.id.img_remain);
        roadNameText = (TextView) findViewById(R.id.text_roadName);
        remainDistanceText = (TextView) findViewById(R.id.text_remainDistance);
        remainTimeText = (TextView) findViewById(R.id.text_remainTime);
        turnDistanceText = (TextView) findViewById(R.id.text_roadTurnInfoDistance);
        speedText = (TextView) findViewById(R.id.text_curCarSpeed);
        directionText = (TextView) findViewById(R.id.text_direction);
        unitText = (TextView) findViewById(R.id.text_unit);
    }

    /**
     * Returns the single listener instance that feeds this view's setters.
     */
    public ModeListener getListner() {
        return listener;
    }

    public void setImgTurn(Drawable drawable) {
        // Skipped while hidden or gone; the old value stays until the next update made while
        // visible.
        if (getVisibility() == View.VISIBLE) {
            turnImage.setImageDrawable(drawable);
        }
    }

    public void setTextRoadName(String textRoadName) {
        if (getVisibility() == View.VISIBLE) {
            roadNameText.setText(textRoadName);
        }
    }

    public void setImgRemain(Drawable drawable) {
        if (getVisibility() == View.VISIBLE) {
            remainImage.setImageDrawable(drawable);
        }
    }

    public void setTextRemainDistance(String textRemainDistance) {
        if (getVisibility() == View.VISIBLE) {
            remainDistanceText.setText(textRemainDistance);
        }
    }

    public void setTextRemainTime(String textRemainTime) {
        if (getVisibility() == View.VISIBLE) {
            remainTimeText.setText(textRemainTime);
        }
    }

    /**
     * Number and unit are written together so they cannot disagree.
     */
    public void setTurnDistance(String textRoadTurnInfoDistance, String textUnit) {
        if (getVisibility() == View.VISIBLE) {
            turnDistanceText.setText(textRoadTurnInfoDistance);
            unitText.setText(textUnit);
        }
    }

    public void setTextCurCarSpeed(String textCurCarSpeed) {
        if (getVisibility() == View.VISIBLE) {
            speedText.setText(textCurCarSpeed);
        }
    }

    public void setTextDirection(String textDirection) {
        if (getVisibility() == View.VISIBLE) {
            directionText.setText(textDirection);
        }
    }

    /**
     * The view sets no click handler on this button; callers attach their own.
     */
    public ImageView getBackBtn() {
        return backBtn;
    }

    ModeListener listener = new ModeListener() {

        @Override
        public void onTurnImage(Drawable drawable) {
            setImgTurn(drawable);
        }

        @Override
        public void onTurnDistance(CharSequence dist) {
            // Needs at least one character before the unit. The unit is split off the end: "350米"
            // gives "350" and "米", "1.2公里" gives "1.2" and "公里". Other endings leave the previous
            // text.
            if (!TextUtils.isEmpty(dist) && dist.length() > 1) {
                String str = dist.toString();
                if (str.endsWith("\u7c73")) {//米
                    setTurnDistance(str.substring(0, str.length() - 1), "\u7c73");
                } else if (str.endsWith("\u516c\u91cc")) {//公里
                    setTurnDistance(str.substring(0, str.length() - 2), "\u516c\u91cc");
                }
            }
        }

        @Override
        public void onRoadName(String name) {
            setTextRoadName(name);
        }

        @Override
        public void onRemainDistance(CharSequence dist) {
            // Calls toString on the argument, so it must be non-null.
            setTextRemainDistance(dist.toString());
        }

        @Override
        public void onRemainTime(CharSequence time) {
            // The argument is ignored; the text comes from RouteGuideInfo's current remaining
            // time.
            setTextRemainTime(RouteGuideInfo.getInstance().getRemainTimeText());
        }
    };

    /**
     * Callbacks a guidance data producer calls with each update.
     */
    public interface ModeListener {

        public void onTurnImage(Drawable drawable);//转向图标

        public void onTurnDistance(CharSequence dist);//转向距离

        public void onRoadName(String name);//当前道路

        public void onRemainDistance(CharSequence dist);//余下距离

        public void onRemainTime(CharSequence time);//余下时间
    }
}

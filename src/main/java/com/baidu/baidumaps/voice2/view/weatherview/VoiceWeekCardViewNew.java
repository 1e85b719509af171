/*
 * Shows a city's multi-day forecast as a card. A header of city, date, temperature range and icon
 * sits above a GridView that a WeekWeatherAdapter fills from the model's item list. Binding
 * happens in the model constructor or through setDate. Each bind builds a new adapter from the
 * items.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.voice2.model.BaseModel;
import com.baidu.baidumaps.voice2.model.VoiceSEInfoModel;
import com.baidu.baidumaps.voice2.weather.WeekWeatherAdapter;
import com.baidu.mapframework.widget.AsyncImageView;

/**
 * 语音查天气 - 七日天气
 */

public class VoiceWeekCardViewNew extends VoiceBaseCardView {

    private View rootView;
    // 城市名称
    private TextView cityText;
    // 当天时间
    private TextView dateText;
    // 右侧icon
    private AsyncImageView iconView;
    // 最高最低温度
    private TextView rangeText;

    // 七日天气列表
    private GridView forecastList;
    // 数据适配器
    private WeekWeatherAdapter adapter;

    // 数据
    private VoiceSEInfoModel model;

    public VoiceWeekCardViewNew(Context context, VoiceSEInfoModel model) {
        super(context);
        // The model is set before initView so that initView's null check finds it and binds.
        this.model = model;
        initView(context);
    }

    public VoiceWeekCardViewNew(Context context) {
        super(context);
        initView(context);
    }

    public VoiceWeekCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWeekCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_week_weather_new, this);

        cityText = rootView.findViewById(R.id.voice_weather_city);
        dateText = rootView.findViewById(R.id.voice_weather_data);
        rangeText = rootView.findViewById(R.id.voice_weather_maxtolow);
        iconView = rootView.findViewById(R.id.voice_weather_righticon);
        forecastList = rootView.findViewById(R.id.voice_week_list);
        if (model != null) {
            bindModel(model);
        }
    }

    /**
     * Unlike the single-day card, every header field is written with no emptiness check, so empty
     * or missing values overwrite what was shown before.
     */
    private void bindModel(VoiceSEInfoModel model) {
        cityText.setText(model.infoTitle);
        dateText.setText(model.infoAction);
        rangeText.setText(model.infoSubtitle);
        iconView.setImageUrl(model.infoIcon);

        // 多个天气数据加载
        adapter = new WeekWeatherAdapter(getContext(), model.infoItems);
        forecastList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDate(BaseModel model) {
        // Casts without checking; a model of the wrong type throws here.
        VoiceSEInfoModel mModel = (VoiceSEInfoModel) model;
        bindModel(mModel);
    }

    @Override
    public void clear() {

    }
}

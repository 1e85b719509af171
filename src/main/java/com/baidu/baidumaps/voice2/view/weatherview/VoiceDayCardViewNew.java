/*
 * Shows one day's weather as a card. It inflates a fixed layout into itself, caches its child
 * views, then copies the fields of a VoiceDayWeatherModel into them. The model arrives through the
 * model constructor, which binds it straight away, or later through setDate, which the other
 * constructors rely on.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.voice2.model.BaseModel;
import com.baidu.baidumaps.voice2.model.VoiceDayWeatherModel;
import com.baidu.mapframework.widget.AsyncImageView;

/**
 * 语音查天气-单日天气卡片
 */

public class VoiceDayCardViewNew extends VoiceBaseCardView {

    private View rootView;

    // 城市 · 星期
    private TextView titleText;

    // 温度
    private TextView descriptionText;
    private AsyncImageView iconView;
    // 温度区间
    private TextView temperatureText;
    // 风况
    private TextView windText;
    // 空气质量
    private TextView airQualityText;

    // 数据
    private VoiceDayWeatherModel model;

    public VoiceDayCardViewNew(Context context, VoiceDayWeatherModel model) {
        super(context);
        // The model must be stored before initView runs, because initView binds only when the
        // field is already set.
        this.model = model;
        initView(context);
    }

    public VoiceDayCardViewNew(Context context) {
        super(context);
        initView(context);
    }

    public VoiceDayCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceDayCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Finds each child once after inflating, so the view lookups must stay in step with the ids in
     * that layout.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_day_weather_new, this);

        titleText = rootView.findViewById(R.id.voice_day_weather_title);
        descriptionText = rootView.findViewById(R.id.voice_day_weather_text);
        iconView = rootView.findViewById(R.id.voice_day_weather_pic);
        temperatureText = rootView.findViewById(R.id.voice_weather_temp);
        windText = rootView.findViewById(R.id.voice_day_weather_wind_speed);
        airQualityText = rootView.findViewById(R.id.voice_weather_air_quality);

        if (model != null) {
            bindModel(model);
        }
    }

    /**
     * The model must not be null. Each part is written only when its text is non-empty, so an
     * empty field leaves whatever the view already showed.
     */
    public void bindModel(VoiceDayWeatherModel model) {

        //城市 · 星期
        if (!TextUtils.isEmpty(model.cityName) && !TextUtils.isEmpty(model.weekText)) {
            titleText.setText(model.cityName + "·" + model.weekText);
        }

        // 天气温度数
        if (!TextUtils.isEmpty(model.temperature)) {
            descriptionText.setText(model.temperature + "°");
        }

        // 天气图标
        if (!TextUtils.isEmpty(model.iconUrl)) {
            iconView.setImageUrl(model.iconUrl);
        }

        // 温度区间
        if (!TextUtils.isEmpty(model.temperatureRange)) {
            temperatureText.setText(model.temperatureRange);
        }

        // 风况
        if (!TextUtils.isEmpty(model.windSpeed)) {
            windText.setText(model.windSpeed);
            // Longer wind texts get a smaller size in sp. A 5 or 6 character text is set to 12,
            // and 7 or more to 10. Texts of 4 characters or fewer leave the current size
            // untouched.
            if (model.windSpeed.length() > 4 && model.windSpeed.length() <= 6) {
                windText.setTextSize(12);
            } else if (model.windSpeed.length() > 6) {
                windText.setTextSize(10);
            }
        }

        // 空气质量
        if (!TextUtils.isEmpty(model.airQuality)) {
            airQualityText.setText(model.airQuality);
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void setDate(BaseModel model) {
        // Any model of another type fails here with a ClassCastException.
        VoiceDayWeatherModel mModel = (VoiceDayWeatherModel) model;
        bindModel(mModel);
    }

}

/*
 * Debug screen for picking the audio stream used by navigation voice output. It shows the device
 * build fields and the stream currently reported by NavVoiceStreamController. Tapping a grid cell
 * installs a callback on the controller that returns that stream and stores the same value in
 * VoiceStreamConfig. The clear button does the same with STREAM_MUSIC. The grid and the click
 * handler share the streamTypes array, so position indexes both.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidumaps.voice.stream.VoiceStreamConfig;
import com.baidu.baidunavis.control.NavVoiceStreamController;

public class ChangeVoiceStreamActivity extends Activity implements AdapterView.OnItemClickListener {

    private TextView brandInfoView;
    private TextView streamInfoView;
    private GridView streamListView;
    private TextView clearView;

    private StreamAdapter streamAdapter;

    /**
     * Candidate stream type values shown in this order; grid position p maps to streamTypes[p], so
     * reordering changes which value each cell selects.
     */
    private int[] streamTypes = new int[]{0, 1, 2, 3, 4, 5, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_stream_config);

        brandInfoView = (TextView) findViewById(R.id.voice_brand_info);
        streamInfoView = (TextView) findViewById(R.id.voice_stream_info);
        clearView = (TextView) findViewById(R.id.voice_stream_clear);
        streamListView = (GridView) findViewById(R.id.voice_stream_list);

        FrameLayout btnBack = (FrameLayout) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeVoiceStreamActivity.this.finish();
            }
        });

        // Item clicks land in onItemClick below, which this activity implements.
        streamListView.setOnItemClickListener(this);

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed callback ignores the stream type it is asked about and always
                // answers STREAM_MUSIC.
                NavVoiceStreamController.getInstance().setStreamTypeCallback(new NavVoiceStreamController.StreamTypeCallback() {
                    @Override
                    public int getStreamType(int sreamType) {
                        return AudioManager.STREAM_MUSIC;
                    }
                });
                // The controller callback and VoiceStreamConfig are both set so they hold the same
                // value.
                VoiceStreamConfig.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
                streamInfoView.setText("默认音频通道：" + AudioManager.STREAM_MUSIC);
            }
        });

        showDeviceInfo();
    }

    private void showDeviceInfo() {
        String brand = android.os.Build.BRAND;
        String prodect = android.os.Build.PRODUCT;
        String device = android.os.Build.DEVICE;
        String model = android.os.Build.MODEL;

        brandInfoView.setText("BRAND：" + brand + "\nPRODUCT：" + prodect + "\nDEVICE：" + device + "\nMODEL：" + model);

        // Asks the controller for STREAM_MUSIC; what comes back depends on whichever callback is
        // currently installed, so it can differ from STREAM_MUSIC.
        int defaultStream = NavVoiceStreamController.getInstance().getStreamType(AudioManager.STREAM_MUSIC);
        streamInfoView.setText("当前音频通道：" + defaultStream);

        // The adapter is created after the views are bound, and it reads streamTypes from the
        // outer activity.
        streamAdapter = new StreamAdapter(this);
        streamListView.setAdapter(streamAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the anonymous callback below can capture it; tapping the seventh cell, position
        // 6, selects 8.
        final int mData = streamTypes[position];

        NavVoiceStreamController.getInstance().setStreamTypeCallback(new NavVoiceStreamController.StreamTypeCallback() {
            @Override
            public int getStreamType(int sreamType) {
                return mData;
            }
        });
        VoiceStreamConfig.getInstance().setStreamType(mData);
        streamInfoView.setText("选择的音频通道：" + mData);

        Toast.makeText(this, "您选择的音频通道：" + mData, Toast.LENGTH_LONG).show();
    }

    /**
     * View holder stored in each row's tag so recycled rows skip findViewById.
     */
    class ItemHolder {
        TextView itemText;
    }

    private class StreamAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private StreamAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return streamTypes.length;
        }

        @Override
        public Object getItem(int position) {
            return streamTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is inflated only when convertView is null; recycled rows reuse the holder from
         * their tag and only their text is rewritten.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so layout params from the item's root are not applied
                // against the grid.
                convertView = inflater.inflate(R.layout.voice_stream_item, null);
                holder = new ItemHolder();

                holder.itemText = (TextView) convertView.findViewById(R.id.item_voice_stream);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            final int mData = streamTypes[position];
            holder.itemText.setText("音频通道：" + mData);
            return convertView;
        }
    }

}

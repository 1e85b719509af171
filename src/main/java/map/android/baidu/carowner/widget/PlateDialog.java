/*
 * Builds its content in code when it is created: an eight-column grid with one button per entry of
 * PROVINCES, in array order. A tap hands that button's text to the listener, if one is set, and
 * then closes the dialog.
 */
package map.android.baidu.carowner.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/** Picks the province abbreviation that starts a plate. */
public class PlateDialog extends Dialog {
    /** Told of the chosen abbreviation. */
    public interface ProvinceListener {
        void onProvinceSelected(String province);
    }

    public static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    /**
     * Read at tap time rather than when the buttons are built, so it may be set or replaced before
     * or after the dialog is shown.
     */
    private ProvinceListener listener;

    public PlateDialog(Context context) {
        super(context);
    }

    public void setProvinceListener(ProvinceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择省份");
        GridLayout grid = new GridLayout(getContext());
        // The 31 entries in 8 columns give four rows, the last holding seven buttons.
        grid.setColumnCount(8);
        grid.setBackgroundColor(Color.rgb(0x23, 0x28, 0x33));
        for (final String p : PROVINCES) {
            Button b = new Button(getContext());
            b.setText(p);
            b.setGravity(Gravity.CENTER);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProvinceSelected(p);
                    }
                    // The dialog closes on every tap, with or without a listener.
                    dismiss();
                }
            });
            grid.addView(b);
        }
        setContentView(grid);
    }
}

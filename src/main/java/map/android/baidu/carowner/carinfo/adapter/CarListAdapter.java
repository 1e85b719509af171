/*
 * Supplies one row per car in the given list. Each row is built in code as a vertical pair of
 * texts: the plate, then the brand followed by a tag. A convertView that is a LinearLayout is
 * reused, with its two children taken as the plate and info texts. hasNavigationTag is read only
 * in getView, so rows already on screen keep their tag until they are drawn again.
 */
package map.android.baidu.carowner.carinfo.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.BaseTask;

import java.util.List;

import map.android.baidu.carowner.carinfo.model.CarInfo;

/** Rows of the car list: plate, brand and whether the car is the one navigation uses. */
public class CarListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CarInfo> cars;
    private boolean hasNavigationTag;

    /**
     * The task argument is not kept. The list is held as given, so later changes to it show up in
     * the count and the rows.
     */
    public CarListAdapter(BaseTask task, LayoutInflater inflater, List<CarInfo> cars) {
        this.inflater = inflater;
        this.cars = cars;
    }

    /** Some car is tagged as the navigation car: the default flag is then not shown. */
    public void setHasNavigationTag(boolean has) {
        hasNavigationTag = has;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public CarInfo getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a car when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView plate;
        TextView info;
        // A recycled row is assumed to be one built below, with the plate at child 0 and the info
        // at child 1.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            plate = (TextView) row.getChildAt(0);
            info = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(inflater.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 12 dp of padding to pixels for the screen's density.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    inflater.getContext().getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            plate = new TextView(inflater.getContext());
            plate.setTextColor(Color.WHITE);
            plate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            info = new TextView(inflater.getContext());
            info.setTextColor(Color.LTGRAY);
            row.addView(plate);
            row.addView(info);
        }
        CarInfo car = getItem(position);
        plate.setText(car.getPlate());
        // The navigation tag takes precedence; the default tag shows only while no car is tagged
        // for navigation. A car that is both default and navigation shows the navigation tag. A
        // default-only car shows the default tag only while hasNavigationTag is false, and other
        // cars get no tag.
        String flag = "";
        if (car.isNavigation()) {
            flag = "  导航车辆";
        } else if (!hasNavigationTag && car.isDefault()) {
            flag = "  默认车辆";
        }
        info.setText(car.getBrand() + flag);
        return row;
    }
}

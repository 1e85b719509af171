package map.android.baidu.carowner.carinfo.page;

import android.os.Bundle;

/**
 * Changes the navigation plate: the plate page in update mode (a positive "count"), so a save
 * does not write the plate as that of a new car.
 */
public class UpdateCarPage extends AddCarPage {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey("count")) {
            args.putInt("count", 1);
        }
        super.onCreate(savedInstanceState);
    }
}

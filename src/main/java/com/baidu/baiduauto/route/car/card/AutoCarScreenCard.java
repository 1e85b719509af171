/*
 * Landscape screen card for the car route result, holding an end-point reminder panel: a yellow
 * tip text, three button rows with one, two and three buttons, and a close icon. onCreate inflates
 * the layout, looks up the views, and then registers this card as click listener on each view it
 * found. Only the close icon has a click effect, which hides the panel. resetEndPointRemind blanks
 * and hides everything, while hideEndPointRemind hides only the outer panel. Several public hooks
 * have empty bodies or fixed results.
 */
package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidumaps.route.car.card.CarScreenCard;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.scenefw.Card;

public class AutoCarScreenCard extends Card implements View.OnClickListener {
    /**
     * The tag is the class name of CarScreenCard rather than of this class, so log lines from this
     * card appear under that name.
     */
    private static final String TAG = CarScreenCard.class.getName();

    private TextView titleText;
    private LinearLayout topLayout;
    private LinearLayout middleLayout;
    private LinearLayout marginLayout;


    AutoCarResultCard.CarResultListener resultCallback = null;

    private RelativeLayout cardContainer = null;

    private RelativeLayout endPointRemindLayout = null;
    private TextView yellowTipsText = null;
    private LinearLayout buttonLayout1 = null;
    private Button button11 = null;
    private LinearLayout buttonLayout2 = null;
    private Button button21 = null;
    private Button button22 = null;
    private LinearLayout buttonLayout3 = null;
    private Button button31 = null;
    private Button button32 = null;
    private Button button33 = null;
    private ImageView closeImage = null;

    public AutoCarScreenCard(Context context) {
        super(context);
    }

    public AutoCarScreenCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCarScreenCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.car_result_detail_screen_layout_land);
        cardContainer = (RelativeLayout) findViewById(R.id.screen_card_container);

        // initViews must run before bindClickListeners, because binding checks each field for null
        // and skips any view not yet looked up.
        initViews();
        bindClickListeners();
    }

    public RelativeLayout getCardLayout() {
        return cardContainer;
    }

    public void handleNavTabShow(boolean show) {
        NavLogger.log(TAG, "handleNavTabShw " + show);
    }

    public void resetState() {
    }

    private void releaseViews() {
    }

    private void initViews() {
        // 路途提示相关点初始化
        endPointRemindLayout = (RelativeLayout) findViewById(R.id.end_point_remind);
        yellowTipsText = (TextView) findViewById(R.id.end_point_yellow_tips);
        buttonLayout1 = (LinearLayout) findViewById(R.id.end_point_remind_button_layout1);
        button11 = (Button) findViewById(R.id.btn11);
        buttonLayout2 = (LinearLayout) findViewById(R.id.end_point_remind_button_layout2);
        button21 = (Button) findViewById(R.id.btn21);
        button22 = (Button) findViewById(R.id.btn22);
        buttonLayout3 = (LinearLayout) findViewById(R.id.end_point_remind_button_layout3);
        button31 = (Button) findViewById(R.id.btn31);
        button32 = (Button) findViewById(R.id.btn32);
        button33 = (Button) findViewById(R.id.btn33);
        getCardLayout();

        // The close icon's id comes from the navigation SDK's resource class rather than the
        // app's, and onClick matches against that same id.
        closeImage = (ImageView) findViewById(com.baidu.navisdk.R.id.end_point_yellow_tips_close_iv);
    }

    /**
     * Each view gets this card as listener only if the layout contained it. Registering a listener
     * also makes layouts and buttons consume taps, even those that onClick then ignores.
     */
    private void bindClickListeners() {
        if (endPointRemindLayout != null) {
            endPointRemindLayout.setOnClickListener(this);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        if (buttonLayout1 != null) {
            buttonLayout1.setOnClickListener(this);
        }
        if (buttonLayout2 != null) {
            buttonLayout2.setOnClickListener(this);
        }
        if (buttonLayout3 != null) {
            buttonLayout3.setOnClickListener(this);
        }

        if (button11 != null) {
            button11.setOnClickListener(this);
        }
        if (button21 != null) {
            button21.setOnClickListener(this);
        }
        if (button22 != null) {
            button22.setOnClickListener(this);
        }
        if (button31 != null) {
            button31.setOnClickListener(this);
        }
        if (button32 != null) {
            button32.setOnClickListener(this);
        }
        if (button33 != null) {
            button33.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // 路途提示点击事件
                case com.baidu.navisdk.R.id.end_point_yellow_tips_close_iv:
                    endPointRemindLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public void refreshCard() {
    }

    /**
     * Chooses 8 dp when the light is shown and 15 dp otherwise, converts that to pixels, and
     * writes it as the left margin of marginLayout's existing LinearLayout params.
     */
    private void setLeftMargin(boolean isLightShow) {
        int newMargins = isLightShow ? 8 : 15;
        int dimenLeftMargin = ScreenUtils2.dip2px(newMargins);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) marginLayout.getLayoutParams();
        params.leftMargin = dimenLeftMargin;
        marginLayout.setLayoutParams(params);
    }

    /**
     * Puts the reminder back to a blank hidden state: the panel and all three button rows become
     * GONE and the tip and all six button labels are emptied. A later show therefore starts
     * without text left over from the previous reminder. Each view is null-checked, so this can be
     * called before onCreate.
     */
    public void resetEndPointRemind() {
        if (endPointRemindLayout != null) {
            endPointRemindLayout.setVisibility(View.GONE);
        }
        if (buttonLayout1 != null) {
            buttonLayout1.setVisibility(View.GONE);
        }
        if (buttonLayout2 != null) {
            buttonLayout2.setVisibility(View.GONE);
        }
        if (buttonLayout3 != null) {
            buttonLayout3.setVisibility(View.GONE);
        }
        if (yellowTipsText != null) {
            yellowTipsText.setText("");
        }
        if (button11 != null) {
            button11.setText("");
        }
        if (button21 != null) {
            button21.setText("");
        }
        if (button22 != null) {
            button22.setText("");
        }
        if (button31 != null) {
            button31.setText("");
        }
        if (button32 != null) {
            button32.setText("");
        }
        if (button33 != null) {
            button33.setText("");
        }
    }

    /**
     * Unlike resetEndPointRemind, this hides only the outer panel and keeps the texts and row
     * visibility, so showing the panel again brings back the same content.
     */
    public void hideEndPointRemind() {
        if (endPointRemindLayout != null) {
            endPointRemindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Always reports false, whatever the views' state.
     */
    public boolean isCardVisible() {
        return false;
    }


}

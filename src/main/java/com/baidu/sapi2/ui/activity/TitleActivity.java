/*
 * Base screen with a title bar: setupViews binds the title text and the left and right buttons,
 * and onClick routes their taps to the empty hooks onLeftBtnClick and onRightBtnClick, which
 * subclasses override. Subclasses must set their layout before calling setupViews, since it looks
 * views up by id.
 */
package com.baidu.sapi2.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.sandbox.R;

public abstract class TitleActivity extends FragmentActivity implements View.OnClickListener {
    protected ImageView mLeftBtn;
    protected Button    mRightBtn;
    protected TextView  mTitle;

    /**
     * Both buttons must exist in the current layout, because setOnClickListener is called on each
     * one without a null check.
     */
    protected void setupViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mLeftBtn = (ImageView) findViewById(R.id.title_btn_left);
        mRightBtn = (Button) findViewById(R.id.title_btn_right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftBtn) {
            onLeftBtnClick();
        } else if (v == mRightBtn) {
            onRightBtnClick();
        }
    }

    protected void onLeftBtnClick() {
    }

    protected void onRightBtnClick() {
    }

    /**
     * The null checks let these setters run before setupViews without failing.
     */
    public void setTitleText(String title){
        if (mTitle != null){
            mTitle.setText(title);
        }
    }

    public void setTitleText(int title){
        if (mTitle != null){
            mTitle.setText(title);
        }
    }

    public void setBtnVisibility(int left_vis,int right_vis){
        if(mLeftBtn!=null){
            mLeftBtn.setVisibility(left_vis);
        }
        if (mRightBtn!=null){
            mRightBtn.setVisibility(right_vis);
        }
    }
}

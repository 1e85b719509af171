package com.baidu.mapframework.scenefw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 卡片
 */
public class Card extends FrameLayout {

    public Card(Context context) {
        super(context);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 创建方法
     */
    public void onCreate() {
        // The base version only logs. CardFactory calls this right after construction.
        SceneLog.logWarning(getClass().getSimpleName() + ":onCreate");
    }

    /**
     * 供子类实现的设置View，相当于使用setContentView
     * @param layoutId 布局资源
     */
    protected final void setContentView(int layoutId) {
        // The inflated layout fills the card in both directions. Each call adds another child
        // instead of replacing one. Any failure is logged, and the card keeps its current
        // children.
        try{
            View view = View.inflate(getContext(),layoutId,null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view,layoutParams);
        }catch (Exception e){
            SceneLog.logWarning(getClass().getSimpleName() + ":setContentView failed " + e);
        }
        
    }

    /**
     * 供子类实现的设置View，相当于使用setContentView
     * @param view 控件View
     */
    protected final void setContentView(View view) {
        // Any exception, such as the view already having a parent, is swallowed, and the view is
        // not added.
        try{
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view,layoutParams);
        }catch (Exception e){

        }
    }

    /**
     * 更新状态
     * @param isDay 是否日间模式
     */
    public void updateStyle(boolean isDay){
        // The base version only logs the style change.
        SceneLog.logWarning(getClass().getSimpleName() + ":updateStyle");
    }

}

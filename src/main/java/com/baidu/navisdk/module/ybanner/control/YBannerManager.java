/*
 * Builds a single horizontal banner view in code, made of a tip text and an optional action text.
 * It fills the banner from a caller's own tip through showTip or showTipWithAction, or from the
 * first banner of a route in RouteModel through showRouteBanners. Each shown tip is also stored as
 * the model's current YBannerModel, and visibility changes and content updates are reported to the
 * view listener. clearBanners, release and destroy undo progressively more: first the current tip
 * and route, then the action listener, then the view listener and the view's place in its parent.
 */
package com.baidu.navisdk.module.ybanner.control;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ybanner.listener.RouteCarYBannerListener;
import com.baidu.navisdk.module.ybanner.listener.view.YBannerViewListener;
import com.baidu.navisdk.module.ybanner.model.BannerTipData;
import com.baidu.navisdk.module.ybanner.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.ybanner.model.RouteModel;
import com.baidu.navisdk.module.ybanner.model.YBannerModel;

import java.util.ArrayList;

/**
 * 路线结果页的黄条：一条提示（页面自己的提示，或所选路线的第一条黄条），可带一个操作。
 * 提示类型 2（网络异常）点击后重新算路，其余点击让面板回到顶部。
 */
public class YBannerManager {

    /** A banner of a route was tapped. */
    public interface BannerCallback {
        void onBannerClick(RouteCarYBannerModel banner);
    }

    private final RouteModel routeModel;
    private final LinearLayout bannerView;
    private final TextView tipText;
    private final TextView actionText;
    private YBannerViewListener viewListener;
    private RouteCarYBannerListener actionListener;
    private int globalTipType;
    /**
     * Route whose banners were shown last; -1 means none, which makes getCurrentBannerCount return
     * 0.
     */
    private int shownRoute = -1;
    private boolean byClick;

    public YBannerManager(Activity activity, RouteModel routeModel) {
        // A null model is replaced by an empty RouteModel, so later model calls need no null
        // check.
        this.routeModel = routeModel != null ? routeModel : new RouteModel();
        bannerView = new LinearLayout(activity);
        bannerView.setOrientation(LinearLayout.HORIZONTAL);
        bannerView.setGravity(Gravity.CENTER_VERTICAL);
        bannerView.setBackgroundColor(Color.rgb(0xFF, 0xE2, 0x8A));
        // setPadding takes raw pixels, so these sizes do not scale with screen density.
        bannerView.setPadding(24, 12, 24, 12);
        tipText = new TextView(activity);
        tipText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        actionText = new TextView(activity);
        actionText.setTextColor(Color.rgb(0x33, 0x85, 0xFF));
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        actionText.setPadding(24, 0, 0, 0);
        // Zero width with weight 1 lets the tip take all the room the action text leaves.
        bannerView.addView(tipText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bannerView.addView(actionText);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each show call swaps the action listener, and route banners install none, so
                // their action text does nothing when tapped.
                if (actionListener != null) {
                    actionListener.onClick();
                }
            }
        });
        bannerView.setVisibility(View.GONE);
    }

    public void setViewListener(YBannerViewListener listener) {
        this.viewListener = listener;
    }

    public View getView() {
        return bannerView;
    }

    public BannerCallback createBannerCallback(final YBannerViewListener listener, RouteModel model) {
        // The returned callback captures the listener passed in rather than viewListener, and
        // ignores taps while that listener or the banner is null.
        return new BannerCallback() {
            @Override
            public void onBannerClick(RouteCarYBannerModel banner) {
                if (listener == null || banner == null) {
                    return;
                }
                if (banner.tip.getTipType() == 2) {
                    listener.onRequestRoutePlan();
                } else {
                    listener.scrollPanelToTop();
                }
            }
        };
    }

    public ArrayList<RouteCarYBannerModel> getRouteBannerModels(int routeIndex) {
        return routeModel.getRouteBanners(routeIndex);
    }

    public int getRouteBannerCount(int routeIndex) {
        return routeModel.getRouteBanners(routeIndex).size();
    }

    /** Banners of the route shown last (the page's own tip not counted). */
    public int getCurrentBannerCount() {
        return shownRoute >= 0 ? getRouteBannerCount(shownRoute) : 0;
    }

    private void show(BannerTipData tip, String action, RouteCarYBannerListener listener) {
        // The model holds the new tip before the listeners below are notified.
        routeModel.setCurrent(new YBannerModel(tip));
        tipText.setText(tip.getTitle());
        actionListener = listener;
        actionText.setText(action != null ? action : "");
        // A null or empty action hides the action text, while the tip text is always replaced.
        actionText.setVisibility(action != null && action.length() > 0 ? View.VISIBLE : View.GONE);
        // Listener order: onBannerStateChanged(true) from setTipVisible comes first, then
        // onBannerUpdate.
        setTipVisible(true);
        if (viewListener != null) {
            viewListener.onBannerUpdate();
        }
    }

    public void showTip(int tipType, String title, int routeIndex) {
        // The caller's tip is recorded against routeIndex, so getCurrentBannerCount afterwards
        // counts that route's banners.
        shownRoute = routeIndex;
        show(new BannerTipData(tipType, title, title), null, null);
    }

    public boolean showTipWithAction(int tipType, String title, int drawableId, String actionMsg,
            RouteCarYBannerListener listener) {
        // Unlike showTip, this leaves shownRoute unchanged.
        show(new BannerTipData(tipType, title, title), actionMsg, listener);
        // A drawableId of 0 removes the left icon; no other method here changes that icon.
        actionText.setCompoundDrawablesWithIntrinsicBounds(drawableId != 0 ? drawableId : 0, 0, 0, 0);
        return true;
    }

    /** The page-wide tip kind (2: normal, with the routes' own banners). */
    public void updateGlobalTip(int globalTipType) {
        this.globalTipType = globalTipType;
    }

    public void showRouteBanners(int routeIndex) {
        shownRoute = routeIndex;
        ArrayList<RouteCarYBannerModel> banners = getRouteBannerModels(routeIndex);
        // An empty list clears the model's current tip and hides the banner; a non-empty list
        // shows only its first entry, with no action listener.
        if (banners.isEmpty()) {
            routeModel.setCurrent(null);
            setTipVisible(false);
            return;
        }
        RouteCarYBannerModel first = banners.get(0);
        show(first.tip, first.actionText, null);
    }

    public void setRouteBannerVisible(int routeIndex, boolean show) {
        if (show) {
            showRouteBanners(routeIndex);
        } else {
            // Hiding keeps the model's current tip and shownRoute, unlike clearBanners.
            setTipVisible(false);
        }
    }

    public void setTipVisible(boolean visible) {
        bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The listener is told on every call, even when the visibility did not change.
        if (viewListener != null) {
            viewListener.onBannerStateChanged(visible);
        }
    }

    public void clearBanners() {
        routeModel.setCurrent(null);
        // Resetting to -1 makes getCurrentBannerCount return 0 until a route is shown again.
        shownRoute = -1;
        setTipVisible(false);
    }

    public void setByClick(boolean byClick) {
        this.byClick = byClick;
    }

    public boolean isByClick() {
        return byClick;
    }

    /** A new plan is loading: the tip of the old one goes. */
    public void onPageLoading() {
        clearBanners();
    }

    public void release() {
        clearBanners();
        // The view listener stays, so the banner can still report state after release; destroy
        // drops it.
        actionListener = null;
    }

    public void destroy() {
        release();
        viewListener = null;
        // Takes the banner out of whatever ViewGroup holds it, so a destroyed manager leaves no
        // view behind.
        if (bannerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}

/*
 * Builds the route-result footer bar and wires its back-way, fake-nav, favorite and share buttons
 * to the page's scene callback. onEnter may adopt a preloaded footer view, enterSubModuleWith
 * picks up the container, and refreshSubModule then attaches the view (inflating one if none was
 * preloaded), binds click listeners and registers for FavoriteEvent. The favorite label and
 * LikeButton are set from two sources: the login check in updateFavoriteButton once the page
 * reaches ALL_SUCCESS, and FavoriteEvent status updates. onExit unregisters from the event bus.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.footer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.core.eventbus.events.FavoriteEvent;
import com.baidu.navisdk.module.routeresult.interfaces.SceneCallback;
import com.baidu.navisdk.module.routeresult.view.RouteCardPreloader;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.ui.widget.likebutton.LikeButton;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;

public class FooterController extends BaseSubModule implements View.OnClickListener,
        EventBus2.EventListener2 {
    private final static String TAG = "BNRRFooterController";
    private final Context context;

    /**
     * Container supplied by the SUB_FOOTER module params; until it is set, refreshSubModule does
     * nothing.
     */
    private ViewGroup mFooterContainer;
    /**
     * Either the preloaded bottom view or one inflated in refreshSubModule; it is kept across
     * refreshes so it is reused.
     */
    private View mFooterView;
    private TextView mFavoriteText;
    private LikeButton mFavoriteButton;
    private View mFavoriteView;


    public FooterController(RouteResultPage viewContext) {
        super(viewContext);
        context = this.viewContext.getContext();
    }

    @Override public ModuleData getModuleData() {
        return null;
    }

    /**
     * Takes the preloaded footer only when the preloader reports it ready; otherwise mFooterView
     * stays as it was, and refreshSubModule inflates a new one if it is null.
     */
    @Override public void onEnter() {
        if (RouteCardPreloader.isBottomPanelLoaded()) {
            mFooterView = RouteCardPreloader.bottomFootView;
        }
    }

    @Override
    public void enterSubModuleWith(SubModule subModule, Object args) {
        // The super call runs first so the SUB_FOOTER module params can be read; a null result
        // leaves the previous container in place.
        super.enterSubModuleWith(subModule, args);
        BaseModuleParams viewParams = getModuleParams(SubModule.SUB_FOOTER);
        if (viewParams != null) {
            mFooterContainer = viewParams.containerView;
        }
    }

    @Override public void initSubModule(SubModule subModule) {

    }

    @Override public void refreshSubModule(SubModule subModule) {
        if (mFooterContainer != null) {
            if (mFooterView != null) {
                // An Android view can have only one parent, so a reused view is detached from its
                // current parent before addView; otherwise addView would throw
                // IllegalStateException.
                if (mFooterView.getParent() instanceof ViewGroup)
                    ((ViewGroup) mFooterView.getParent()).removeAllViews();
            } else {
                mFooterView = ViewInflater.inflate(context, R.layout.nsdk_layout_route_result_bottom_foot, null);
            }
            // Clears the container so that repeated refreshes leave exactly one footer inside it.
            mFooterContainer.removeAllViews();
            mFooterContainer.addView(mFooterView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The lookups below have no null checks, so the footer layout must contain each of
            // these ids.
            View backWayBtn = mFooterContainer.findViewById(R.id.nsdk_fl_route_backway);
            backWayBtn.setOnClickListener(this);

            View fakeNavBtn = mFooterContainer.findViewById(R.id.nsdk_fl_route_fake_nav);
            fakeNavBtn.setOnClickListener(this);

            mFavoriteView = mFooterContainer.findViewById(R.id.nsdk_btn_navresult_favorite);
            mFavoriteText = (TextView) mFavoriteView.findViewById(R.id.tv_collect);
            mFavoriteButton = (LikeButton) mFavoriteView.findViewById(R.id.iv_collect);
            mFavoriteView.setOnClickListener(this);

            View shareView = mFooterContainer.findViewById(R.id.nsdk_btn_navresult_share);
            shareView.setOnClickListener(this);

            // Registration happens on each refresh; the matching unregister is in onExit.
            EventBus2.getInstance().register(this, FavoriteEvent.class);
            // Sets the initial favorite state, but it has effect only if the page is already at
            // ALL_SUCCESS; otherwise onPageStateChanged applies it later.
            updateFavoriteButton();
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped entirely when the page has no scene callback.
        SceneCallback sceneCallback = viewContext.getCallback();
        if (null != sceneCallback) {
            // The back-way button also adds a view-binder API call to the page before the click is
            // forwarded; every other view is only forwarded.
            if (v != null && v.getId() == R.id.nsdk_fl_route_backway) {
                if (viewContext != null) {
                    viewContext.addApi(new ModuleViewBinder(131091));
                }
            }
            sceneCallback.onClick(v);
        }
    }

    @Override
    public void onExit() {
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);
    }

    @Override
    public void onEvent(Object event) {
        // Status 1 shows the favorited label and state, and status 2 the unfavorited ones; any
        // other status leaves the button unchanged. The null checks cover events that arrive
        // before refreshSubModule has bound the views.
        if (event instanceof FavoriteEvent) {
            FavoriteEvent bean = (FavoriteEvent) event;
            if (bean.getStatus() == 1) {
                if (mFavoriteText != null) {
                    mFavoriteText.setText("已收藏");
                }
                if (mFavoriteButton != null) {
                    mFavoriteButton.updateLikeState(true, bean.getExtra());
                }
            } else if (bean.getStatus() == 2) {
                if (mFavoriteText != null) {
                    mFavoriteText.setText("收藏");
                }
                if (mFavoriteButton != null) {
                    mFavoriteButton.updateLikeState(false, bean.getExtra());
                }
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onPageStateChanged(PageType type, PageState state) {
        // Re-applies the login-based favorite state once every part of the page has loaded, which
        // covers refreshes that ran earlier and returned without a change.
        if (state == PageState.ALL_SUCCESS) {
            updateFavoriteButton();
        }
    }

    /**
     * 刷新收藏按钮状态，仅在页面全部成功时生效
     */
    public void updateFavoriteButton() {
        // Before ALL_SUCCESS the method only logs (when debug logging is on) and leaves the button
        // as it is.
        if (viewContext.getPageState() != PageState.ALL_SUCCESS) {
            if (NavLogUtils.debugEnabled)
                NavLogUtils.logDebug("BNRRFooterController", "updateFavoriteButton return");
            return;
        }
        // Any non-empty BDUSS shows the favorited state and an empty one (logged out) the
        // unfavorited state. This path sets the like state without the event's extra.
        if (TextUtils.isEmpty(BdussHelper.getBduss())) {
            if (mFavoriteText != null) {
                mFavoriteText.setText("收藏");
            }
            if (mFavoriteButton != null) {
                mFavoriteButton.setLiked(false);
            }
        } else {
            if (mFavoriteText != null) {
                mFavoriteText.setText("已收藏");
            }
            if (mFavoriteButton != null) {
                mFavoriteButton.setLiked(true);
            }
        }
    }
}

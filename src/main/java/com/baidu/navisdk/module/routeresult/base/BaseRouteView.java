/*
 * Base class for a route-result panel that places a subclass-supplied main view into a container
 * taken from params and moves it through create, show, hide, dismiss and cancel. Params supply the
 * container, the animation switch and the listeners. Each listener is stored as a template
 * Message, and each state change sends a copy through the handler, which calls the listener with
 * this view. The created, shown and hiding flags are shared by every entry point: show runs
 * initialize when needed, dismiss clears created so the next show rebuilds, and cancel sets hiding
 * so a show still in progress returns false. Subclasses supply onInit, the readiness checks and
 * the animations.
 */
package com.baidu.navisdk.module.routeresult.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.params.BaseParams;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

import java.lang.ref.WeakReference;

public abstract class BaseRouteView<T extends BaseParams> implements BaseView<T> {

    /**
     * Used both as the log tag and as the tag given to the message handler.
     */
    private static final String TAG = BaseRouteView.class.getSimpleName();

    /**
     * 标记是否已经创建过，初始值为false
     */
    private volatile boolean created = false;

    /**
     * 标记是否已经显示了，初始值为false
     */
    private volatile boolean shown = false;

    /**
     * 标记是否正在取消中
     */
    private volatile boolean hiding = false;

    /**
     * 当前是否是横屏状态
     */
    protected boolean landscape = false;

    /**
     * 屏幕的方向
     */
    private int preloadOrientation;

    /**
     * 当前的Activity
     */
    protected Activity activity;

    /**
     * 页面的主体内容
     */
    protected View mainView;

    /**
     * 参数
     */
    protected T params;

    /**
     * 容器，用于放置所有子view，由其他view提供
     */
    protected ViewGroup rootView;

    /**
     * 本布局container容器
     */
    protected ViewGroup containerView;

    /**
     * 用于传递参数的消息
     */
    private Message showMessage;

    /**
     * Like showMessage, this is a template built by its setter that carries the listener in obj;
     * only copies of it are ever sent.
     */
    private Message hideMessage;

    private Message dismissMessage;

    private Message cancelMessage;

    /**
     * 以下的listener参数用来继承实现
     */
    protected OnOutClickListener onClickListener;

    private final Handler handler;

    /**
     * Message codes that MessageHandler maps back to the listener type stored in msg.obj.
     */
    private static final int WHAT_SHOW = 1;
    private static final int WHAT_HIDE = 2;
    private static final int WHAT_DISMISS = 3;
    private static final int WHAT_CANCEL = 4;

    /**
     * 是否使用内部动画
     */
    private boolean useInnerAnimation;

    public BaseRouteView(Activity context, T params) {
        this.activity = context;
        this.params = params;
        // The handler must exist before applyParams below, because the listener setters call
        // handler.obtainMessage.
        this.handler = new MessageHandler(TAG, this);
        this.applyParams(params);
    }

    private void applyParams(T params) {
        if (params != null) {
            rootView = params.getRootView();
            containerView = params.getContainerView();
            useInnerAnimation = params.isUseInnerAnimation();

            setOnShowListener(params.getShowListener());
            setOnHideListener(params.getHideListener());
            setOnDismissListener(params.getDismissListener());
            setOnCancelListener(params.getCancelListener());

            setOnClickListener(params.getOutClickListener());
        }
    }

    /**
     * Does nothing once created is set; dismiss and refresh clear created, so a later create runs
     * onInit again.
     */
    public final void create() {
        if (!created) {
            initialize(null);
        }
    }

    /**
     * The orientation is captured before onInit so that subclasses can read landscape, and created
     * is set only after onInit returns.
     */
    private void initialize(Bundle savedInstanceState) {
        if (!created) {
            preloadOrientation = getPreloadOrientation();
            updateLandscape(preloadOrientation);
            onInit(savedInstanceState);
            created = true;
        }
    }

    /**
     * 显示当前View
     */
    public final boolean show(boolean toShowWithAnimation) {
        // There are two paths. If the view is already shown and both views exist, only visibility
        // is re-synced to isReadyToShow and no show callback is sent; otherwise the full path
        // initializes, attaches and shows.
        boolean success = false;

        if (shown && containerView != null && mainView != null) {
            if (!isReadyToShow()) {
                containerView.setVisibility(View.GONE);
            } else {
                containerView.setVisibility(View.VISIBLE);
                success = true;
            }
        } else {
            // Clears any earlier cancel so a new show can proceed; hiding can only become true
            // again if cancel runs during initialize or the checks below.
            hiding = false;

            if (!created) {
                initialize(null);
            }
            // attachMainView runs only when shouldShow is true, and isReadyToShow only after a
            // successful attach; if hiding is already true, both are skipped and the early return
            // below stops the show.
            if (shouldShow() && (hiding || (attachMainView() && isReadyToShow()))) {

                // 容器，或子布局为null时，取消显示页面
                if (containerView == null || mainView == null) {
                    return false;
                }

                // 如果是显示（动画）的过程中，去消失此页面，使用此标记变量，检测
                // 中断正在进行中的第一次显示动画的过程
                if (hiding) {
                    return false;
                }

                // On the animated path the container is not made visible here, so onShowAnimation
                // has to do it; attachMainView may just have set the container to GONE.
                if (toShowWithAnimation && useInnerAnimation) {
                    onShowAnimation();
                } else {
                    containerView.setVisibility(View.VISIBLE);
                }

                shown = true;
                sendShowMessage();
                success = true;
            }
        }
        return success;
    }

    /**
     * A null argument changes nothing; null listeners inside non-null params clear the matching
     * callbacks, except the out-click listener, which is kept.
     */
    public final void setParams(T params) {
        applyParams(params);
    }

    /**
     * 隐藏当前View，不销毁
     */
    public final void hide(boolean toHideWithAnimation) {
        // Without both views nothing happens. When the view is not shown, the container is still
        // forced to GONE but no hide callback is sent, so the callback fires only on a
        // shown-to-hidden change.
        if (containerView == null || mainView == null) {
            return;
        }

        if (!shown) {
            containerView.setVisibility(View.GONE);
            return;
        }

        if (toHideWithAnimation && useInnerAnimation) {
            onHideAnimation();
        } else {
            containerView.setVisibility(View.GONE);
        }
        shown = false;
        sendHideMessage();
    }

    /**
     * 销毁当前View
     */
    public final void dismiss(boolean toDismissWithAnimation) {

        // onDismissing runs whenever both views exist, even if the view was never shown.
        if (mainView == null || containerView == null) {
            return;
        }
        onDismissing();

        // Not shown: the view is torn down and created is reset without any dismiss callback.
        if (!shown) {
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeAllViews();
            }
            containerView.removeAllViews();
            mainView = null;
            created = false;
            return;
        }

        // 使用动画消失
        if (toDismissWithAnimation && useInnerAnimation) {
            // On the animated path mainView and the container's children are left in place for
            // onHideAnimation; only the flags are reset below.
            onHideAnimation();
        } else {
            if (mainView.getParent() != null) {
                ((ViewGroup) mainView.getParent()).removeAllViews();
            }
            containerView.setVisibility(View.GONE);
            containerView.removeAllViews();
            mainView = null;
        }
        // Clearing created makes the next show or create run onInit again.
        created = false;
        shown = false;
        sendDismissMessage();
    }

    /**
     * The cancel callback fires at most once until a new show clears hiding, while dismiss runs on
     * every call.
     */
    public final void cancel(boolean toDismissWithAnimation) {
        if (!hiding) {
            hiding = true;
            sendCancelMessage();
        }

        dismiss(toDismissWithAnimation);
    }

    @Override
    public void onDestroy() {

    }

    public final void release() {

    }

    /**
     * 是否将主体内容mainView，添加到containerView
     */
    private boolean attachMainView() {
        // Returns true without touching any view when mainView is already the container's child or
        // is the container itself. Otherwise it empties mainView's current parent, clears and
        // hides the container, and adds mainView at full width and wrapped height. It returns
        // false only when either view is null.
        if (mainView != null && containerView != null && (mainView.getParent() == containerView || mainView == containerView)) {
            return true;
        } else {
            if (containerView != null && mainView != null) {
                // 为了安全，先把原来的View移除
                if (mainView.getParent() != null) {
                    ((ViewGroup) mainView.getParent()).removeAllViews();
                }
                containerView.setVisibility(View.GONE);
                containerView.removeAllViews();
                containerView.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return true;
            }
        }
        return false;
    }

    /**
     * 屏幕横竖屏发生切换时被回调
     *
     * @param newParams   新的横竖屏对应的参数
     * @param orientation 当前的横竖屏状态
     */
    @Override
    public void onOrientationChanged(T newParams, int orientation) {
        // Compares against the orientation captured at the last initialize, so repeated callbacks
        // with the same orientation do nothing; refresh then captures the new orientation.
        if (orientation != preloadOrientation) {
            refresh(newParams);
        }
    }

    /**
     * 重新创建，若在显示状态则刷新显示
     */
    private void refresh(T newParams) {
        // Order matters: params are applied first so onInit sees the new container, then init is
        // forced, then shown is cleared so that show takes the full attach path rather than the
        // visibility-only branch.
        applyParams(newParams);

        created = false;
        create();
        if (shown) {
            shown = false;
            show(false);
        }
    }

    /**
     * 初始化，子类可重写
     */
    protected void onInit(Bundle savedInstanceState) {

    }

    /**
     * 是否应该显示
     */
    protected boolean shouldShow() {
        // The default hooks allow showing at once; subclasses override them to hold the view back.
        return true;
    }

    /**
     * 是否已经准备妥当可以显示
     */
    protected boolean isReadyToShow() {
        return true;
    }

    /**
     * 销毁前回调，子类可重写
     */
    protected void onDismissing() {

    }

    public boolean isCreated() {
        return created;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isHiding() {
        return hiding;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * 设置页面主体内容
     */
    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void inflateMainView(int layoutResID) {
        // Inflated without a parent, so attachMainView supplies the layout params when it adds the
        // view.
        mainView = ViewInflater.inflate((Context) activity, layoutResID, (ViewGroup) null);
    }

    /**
     * 方便控件查找写法
     */
    public <T extends View> T findView(int viewId) {
        // Requires mainView to be set; this method's own T is independent of the class's params
        // type.
        return mainView.findViewById(viewId);
    }

    /**
     * 执行显示动画,子类可重写
     */
    protected void onShowAnimation() {

    }

    /**
     * 执行隐藏动画,子类可重写
     */
    protected void onHideAnimation() {

    }

    /**
     * Holds the view only through a weak reference; get() may return null once the view is
     * collected, and listeners then receive null.
     */
    private static final class MessageHandler extends MainLooperHandler2 {
        private final WeakReference<BaseView> viewRef;

        MessageHandler(String tag, BaseView view) {
            super(tag);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onMessageReceived(Message msg) {
            // msg.obj is the listener that the matching setter put into the template, so each cast
            // matches its what code.
            switch (msg.what) {
                case WHAT_SHOW:
                    ((OnShowListener) msg.obj).onShow(viewRef.get());
                    break;
                case WHAT_HIDE:
                    ((OnHideListener) msg.obj).onHide(viewRef.get());
                    break;
                case WHAT_DISMISS:
                    ((OnDismissListener) msg.obj).onDismiss(viewRef.get());
                    break;
                case WHAT_CANCEL:
                    ((OnCancelListener) msg.obj).onCancel(viewRef.get());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new template replaces the old one, so a listener change applies from the next event on;
     * null clears it, and no message is sent for that event.
     */
    private void setOnShowListener(OnShowListener listener) {
        if (listener != null) {
            showMessage = handler.obtainMessage(WHAT_SHOW, listener);
        } else {
            showMessage = null;
        }
    }

    private void setOnHideListener(OnHideListener listener) {
        if (listener != null) {
            hideMessage = handler.obtainMessage(WHAT_HIDE, listener);
        } else {
            hideMessage = null;
        }
    }

    private void setOnCancelListener(OnCancelListener listener) {
        if (listener != null) {
            cancelMessage = handler.obtainMessage(WHAT_CANCEL, listener);
        } else {
            cancelMessage = null;
        }
    }

    private void setOnDismissListener(OnDismissListener listener) {
        if (listener != null) {
            dismissMessage = handler.obtainMessage(WHAT_DISMISS, listener);
        } else {
            dismissMessage = null;
        }
    }

    /**
     * Unlike the other setters, null leaves the previous out-click listener in place.
     */
    private void setOnClickListener(OnOutClickListener listener) {
        if (listener != null) {
            this.onClickListener = listener;
        }
    }

    private void sendShowMessage() {
        if (showMessage != null) {
            // Message.obtain(Message) makes a copy, so the template can be sent again on later
            // events.
            Message.obtain(showMessage).sendToTarget();
        }
    }

    private void sendHideMessage() {
        if (hideMessage != null) {
            Message.obtain(hideMessage).sendToTarget();
        }
    }

    private void sendCancelMessage() {
        if (cancelMessage != null) {
            Message.obtain(cancelMessage).sendToTarget();
        }
    }

    private void sendDismissMessage() {
        if (dismissMessage != null) {
            Message.obtain(dismissMessage).sendToTarget();
        }
    }

    /**
     * 更新横竖状态
     */
    private void updateLandscape(int orientation) {
        // Any value other than ORIENTATION_LANDSCAPE, including 0 when no activity is available,
        // sets landscape to false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscape = true;
        } else {
            this.landscape = false;
        }
    }

    /**
     * 获取屏幕方向
     */
    private int getPreloadOrientation() {
        // Falls back to 0, Configuration's undefined orientation, when activity is null.
        int orientation = 0;
        if (activity != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }

        LogUtil2.logDebug(TAG, "getPreloadOrientation = " + orientation);
        return orientation;
    }
}

/*
 * Base for the route-guide board views: it holds the context, parent container, listener,
 * day/night flag and orientation, and tracks whether the view is showing. show() calls
 * onShow(null), which sets the showing flag; hide() clears it and isShowing() reports it, while
 * subclasses fill in the empty lifecycle hooks. Drawables and colors are looked up with the
 * current day/night flag. A delayed auto-hide runs onAutoHide() through one reusable scheduler
 * task, and postTask and postTaskDelayed wrap any Runnable in a new scheduler task.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;

/**
 * View基类
 */
public abstract class BaseBoardView {

	// Context对象
	protected Context context;
	// 父级View
	protected ViewGroup parent;
	// 是否显示中
	private boolean active = false;
	// 日夜模式
	protected boolean dayMode = true;
	// 横竖屏模式
	protected int orientation;
	// 监听器
	protected SubViewEventListener listener;

	public BaseBoardView(Context context, ViewGroup parent) {
		this.context = context;
		this.parent = parent;
		this.listener = null;
		// Both constructors read the starting day mode and orientation from shared global
		// settings, so later changes reach this view only through setDayMode or setContainer.
		this.dayMode = DrawableUtils.isDayMode();
		this.orientation = RouteGuideSettings.getInstance().getOrientation();
	}

	public BaseBoardView(Context context, ViewGroup parent, SubViewEventListener listener) {
		this.context = context;
		this.parent = parent;
		this.listener = listener;
		this.dayMode = DrawableUtils.isDayMode();
		this.orientation = RouteGuideSettings.getInstance().getOrientation();
	}

	/**
	 * 初始化
	 */
	public void onCreate() {
	}

	/**
	 * 显示View
	 */
	public boolean show() {
		return onShow(null);
	}

	/**
	 * 显示View
	 */
	public boolean onShow(Bundle bundle) {
		// A subclass that overrides onShow must call super, or isShowing() keeps returning false.
		active = true;
		return true;
	}

	/**
	 * 隐藏View
	 */
	public void hide() {
		// Only the flag is cleared here; a pending auto-hide stays scheduled unless
		// cancelAutoHide() is called.
		active = false;
	}
	
	/**
	 * 恢复
	 */
	public void onResume() {
	}

	/**
	 * 暂停
	 */
	public void onPause() {
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
	}
	
	/**
	 * 开始
	 */
	public void onStart() {
		
	}
	
	/**
	 * 停止
	 */
	public void onStop() {
		
	}
	
	public void setListener(SubViewEventListener listener) {
		this.listener = listener;
	}
	
	public void setDayMode(boolean dayMode) {
		this.dayMode = dayMode;
	}
	
	/**
	 * 设置容器
	 */
	public void setContainer(ViewGroup parent, int orientation) {
		this.parent = parent;
		this.orientation = orientation;
	}
	
	/**
	 * 恢复状态
	 */
	public void onRestoreState(Bundle bundle) {
	}

	/**
	 * View是否正在显示
	 */
	public boolean isShowing() {
		return active;
	}
	
	/**
	 * 释放资源
	 */
	public void release() {
		// After release the context is null, while parent and the day/night flag keep their
		// values.
		listener = null;
		context = null;
	}
	
	/**
	 * 获取Drawable
	 */
	protected Drawable getDrawable2(int id) {
		// The day/night flag is read at call time, so setDayMode affects only later lookups, not
		// drawables already fetched.
		return DrawableUtils.getDrawable(id, dayMode);
	}
	
	/**
	 * 获取color
	 */
	protected int getColor(int id) {
		return DrawableUtils.getColor(id, dayMode);
	}
	
	/**
	 * One task instance is shared by hideDelayed and cancelAutoHide, so a cancel always targets
	 * the same pending object.
	 */
	private AsyncTask2<String, String> autoHideTask = new AsyncTask2<String, String>(
			"BNBaseView-autoHideTask", null) {

		@Override
		protected String execute() {
			onAutoHide();
			return null;
		}
	};

	/**
	 * 延时自动隐藏View
	 * 
	 * @param delayMillis 延时
	 */
	protected void hideDelayed(int delayMillis) {
		// Cancelling first means a repeated call replaces the pending hide instead of adding a
		// second one, so the delay restarts from the latest call.
		TaskScheduler.getInstance().cancel(autoHideTask, false);
		TaskScheduler.getInstance().postDelayed(autoHideTask, new Listener(2, 0), delayMillis);
	}

	/**
	 * 取消自动隐藏
	 */
	protected void cancelAutoHide() {
		TaskScheduler.getInstance().cancel(autoHideTask, false);
	}

	/**
	 * 自动隐藏
	 */
	protected void onAutoHide() {
	}
	
	/**
	 * 提交任务
	 * 
	 * @param taskName 任务名
	 * @param runnable 要执行的内容
	 */
	protected void postTask(String taskName, final Runnable runnable) {
		// A new task is built on each call, so these tasks are independent of autoHideTask and
		// cannot be cancelled through cancelAutoHide.
		TaskScheduler.getInstance().submit(new AsyncTask2<String, String>(taskName, null) {
			@Override
			protected String execute() {
				runnable.run();
				return null;
			}
		}, new Listener(2, 0));
	}

	/**
	 * 提交任务
	 * 
	 * @param taskName 任务名
	 * @param runnable 要执行的内容
	 */
	protected void postTaskDelayed(String taskName, final Runnable runnable) {
		// The Runnable is wrapped the same way as in postTask but handed to post() instead of
		// submit(), and no delay value is passed.
		TaskScheduler.getInstance().post(new AsyncTask2<String, String>(taskName, null) {
			@Override
			protected String execute() {
				runnable.run();
				return null;
			}
		}, new Listener(2, 0));
	}
	
}

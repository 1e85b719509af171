/*
 * Defines the typed binding for the home page content layout. Its public fields expose the views
 * and included bindings found in that layout, and two presenter variables feed the layout's
 * expressions. Concrete subclasses map the inflated views and pass them to the protected
 * constructor. Callers get an instance through the static inflate or bind methods, which go
 * through DataBindingUtil with the auto_home_page_content layout id, and then hand in presenters
 * through setPresenter and setStatusModel. The getters return whatever was last set, which is null
 * until a setter runs.
 */
package com.baidu.BaiduMap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.baiduauto.home.HomePresenter;
import com.baidu.baiduauto.home.StatusPanelPresenter;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.widget.AutoStatusPanelView;

public abstract class AutoHomePageContentBinding extends ViewDataBinding {
    @NonNull
    public final AutoHomePageContent autoHomePageContent;
    /**
     * Binding of the included status panel layout; the constructor registers it as contained here.
     */
    @Nullable
    public final AutoHomeStatusPanelBinding autoHomeStatus;
    @NonNull
    public final FrameLayout autoHomeStatusLayout;
    @NonNull
    public final View autoPlaceholdeView;
    @Nullable
    public final View cruisePanel;
    /**
     * Wraps a ViewStub, so the views behind it exist only after the stub is inflated; until then
     * getBinding on the proxy returns null.
     */
    @NonNull
    public final ViewStubProxy duVoiceFirst;
    @NonNull
    public final RelativeLayout homeLeftPanel;
    @NonNull
    public final RelativeLayout homeRightPanel;
    @Nullable
    public final View homeWorkPanel;
    @NonNull
    public final AutoMapControls mapControls;
    /**
     * Status panel view whose visibility the subclasses set from the status model's panelExpanded
     * flag.
     */
    @NonNull
    public final AutoStatusPanelView statue;
    @Nullable
    protected HomePresenter mPresenter;
    @Nullable
    protected StatusPanelPresenter mStatusModel;

    /**
     * localFieldCount sizes the base class's table of observed fields; the subclasses pass 2, one
     * slot for the status panel binding and one for an ObservableBoolean.
     */
    protected AutoHomePageContentBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount
        , AutoHomePageContent autoHomePageContent, AutoHomeStatusPanelBinding autoHomeStatus, FrameLayout autoHomeStatusLayout, View autoPlaceholdeView
        , View cruisePanel, ViewStubProxy duVoiceFirst, RelativeLayout homeLeftPanel, RelativeLayout homeRightPanel
        , View homeWorkPanel, AutoMapControls mapControls, AutoStatusPanelView statue) {
        super(bindingComponent, root_, localFieldCount);
        this.autoHomePageContent = autoHomePageContent;
        this.autoHomeStatus = autoHomeStatus;
        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.autoHomeStatus);
        this.autoHomeStatusLayout = autoHomeStatusLayout;
        this.autoPlaceholdeView = autoPlaceholdeView;
        this.cruisePanel = cruisePanel;
        this.duVoiceFirst = duVoiceFirst;
        this.homeLeftPanel = homeLeftPanel;
        this.homeRightPanel = homeRightPanel;
        this.homeWorkPanel = homeWorkPanel;
        this.mapControls = mapControls;
        this.statue = statue;
    }

    @Nullable
    public HomePresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public StatusPanelPresenter getStatusModel() {
        return mStatusModel;
    }

    /**
     * Subclasses implement these setters, and they also flag the change and schedule a rebind.
     */
    public abstract void setPresenter(@Nullable HomePresenter presenter);
    public abstract void setStatusModel(@Nullable StatusPanelPresenter statusModel);

    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which stays null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument holds because the layout id selects this binding type.
        return DataBindingUtil.<AutoHomePageContentBinding>inflate(inflater, R.layout.auto_home_page_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AutoHomePageContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so no parent layout params apply and the caller
        // must add the root view itself.
        return DataBindingUtil.<AutoHomePageContentBinding>inflate(inflater, R.layout.auto_home_page_content, null, false, bindingComponent);
    }
    @NonNull
    public static AutoHomePageContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds views that were already inflated from this layout; the cast holds only for a root
        // view tagged for this layout.
        return (AutoHomePageContentBinding)bind(bindingComponent, view, R.layout.auto_home_page_content);
    }
}

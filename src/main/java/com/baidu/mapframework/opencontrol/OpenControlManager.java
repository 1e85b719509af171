package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.UnsupportedMapControl;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedSearchControl;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedSwitchControl;
import com.baidu.mapframework.opencontrol.state.ComponentProvider;
import com.baidu.mapframework.opencontrol.state.JobExecutor;

/**
 * Main entry of open api control. <br>
 */
public class OpenControlManager {
    // initial default map/nav/common handlers
    private MapHandler mapHandler = UnsupportedSwitchControl.INSTANCE;

    private NavHandler navHandler = UnsupportedSearchControl.INSTANCE;

    private MapControlApi commonHandler = UnsupportedMapControl.INSTANCE;

    // control action param holder
    private final JobExecutor stateHolder = new JobExecutor();

    // component provider, always returns the currently injected handlers
    private final ComponentProvider handlerProvider = new ComponentProvider() {
        // Reads the fields on each call instead of capturing them, so handlers injected or reset
        // after construction reach the dispatcher without rebuilding it.
        @Override
        public MapHandler getRequestHandler() {
            return mapHandler;
        }

        @Override
        public NavHandler getStatusProvider() {
            return navHandler;
        }

        @Override
        public MapControlApi getDispatcher() {
            return commonHandler;
        }
    };

    private final ControlActionDispatcher dispatcher;

    private OpenControlManager() {
        // init default
        dispatcher = new ControlActionDispatcher(stateHolder, handlerProvider);
    }

    public static OpenControlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the singleton until the first getInstance call, and JVM
     * class initialization creates it exactly once.
     */
    private static class InstanceHolder {
        private static final OpenControlManager INSTANCE = new OpenControlManager();
    }

    /**
     * Remote control bus
     */
    public ControlActionDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Inject map control handler.
     */
    public void setMapHandler(MapHandler mapHandler) {
        // No null check, so passing null replaces the default. Use resetMapHandler to remove an
        // injection instead.
        this.mapHandler = mapHandler;
    }

    /**
     * Inject nav control handler.
     */
    public void setNavHandler(NavHandler navHandler) {
        this.navHandler = navHandler;
    }

    /**
     * Inject common handler.
     */
    public void setCommonHandler(MapControlApi commonHandler) {
        this.commonHandler = commonHandler;
    }

    /**
     * Remove injection of map handler.
     */
    public void resetMapHandler() {
        // Restores the Unsupported default rather than null, so calls after a reset still reach an
        // object.
        mapHandler = UnsupportedSwitchControl.INSTANCE;
    }

    /**
     * Remove injection of nav handler.
     */
    public void resetNavHandler() {
        navHandler = UnsupportedSearchControl.INSTANCE;
    }

    /**
     * Remove injection of common handler.
     */
    public void resetCommonHandler() {
        commonHandler = UnsupportedMapControl.INSTANCE;
    }

    /**
     * Set / get request parameters.
     */
    public JobExecutor getStateHolder() {
        return stateHolder;
    }
}

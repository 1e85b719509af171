/*
 * Declares the map operations that ControlActionDispatcher's jobs call on the object from
 * getDispatcher(). Every method invoked there appears here with the same parameters, and all 27
 * declared methods are invoked. Each may throw OpenControlException, which those jobs let
 * propagate out of compute, except getDistrictInfo, which catches it around query.
 */
package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;

/**
 * 外围调用到主图的api
 */
public interface MapControlApi {

  /**
   * 开启主图的定位功能
   */
  public abstract void start() throws OpenControlException;
  
  /**
   * 主图进行定位
   */
  public abstract void setLocation(double lat, double lng, String name, int coordtype)
        throws OpenControlException;
  
  /**
   * Differs from setLocation only in taking the coordinate type as a String instead of an int.
   */
  public abstract void setLocationWithCoordType(double lat, double lng, String name, String coordtype)
      throws OpenControlException;

  /**
   * 设置当前展示路线模式
   */
  public abstract void setMode(int modeid)
        throws OpenControlException;

  /**
   * 设置路线详情
   */
  public abstract void applyParam(DefaultDispatcher.RoutePara routePara)
        throws OpenControlException;

  /**
   * The only method that delivers its string through a callback instead of a return value.
   */
  public abstract void query(ControlCallbacks.ResultCallback<String> resultJSON)
        throws OpenControlException;

  /**
   * 设置实时交通
   */
  public abstract void setTrafficEnabled(Boolean enable)
        throws OpenControlException;

  /**
   * 设置第一个点搜索
   */
  public abstract void setSearchText(String query)
        throws OpenControlException;
  
  public abstract void setCompassEnabled(boolean enable)
        throws OpenControlException;
  
  /**
   * Its boolean result becomes the Boolean value of ControlActionDispatcher's switchMode job.
   */
  public abstract boolean switchMode(boolean isOpen, int modeid)
        throws OpenControlException;

  /**
   * 关闭主图的定位功能
   */
  public abstract void stop()
        throws OpenControlException;
  
  /**
   * 设置比例尺
   */
  public abstract void setScale(int scalevalu)
        throws OpenControlException;
  
  /**
   * 实时定位
   */
  public abstract void setFollowEnabled(Boolean followEnabled)
        throws OpenControlException;
  
  /**
   * Takes a primitive boolean, while setTrafficEnabled and setFollowEnabled take a boxed Boolean.
   */
  public abstract void setBuildingEnabled(boolean enabled)
        throws OpenControlException;
  
  /**
   * 获取status
   */
  public abstract String getResultText(boolean isclearResultText)
        throws OpenControlException;

  /**
   * 刷新地图
   */
  public abstract void reset()
        throws OpenControlException;

  /**
   * 地图旋转角度
   */
  public abstract void setRotation(int rotate)
        throws OpenControlException;
  
  /**
   * 地图放大
   */
  public abstract void zoomIn()
        throws OpenControlException;

  /**
   * 设置图层
   */
  public abstract void setMapType(int level)
        throws OpenControlException;
  
  /**
   * 地图缩小
   */
  public abstract void zoomOut()
        throws OpenControlException;
  
  /**
   * 清除覆盖物
   */
  public abstract void clear()
        throws OpenControlException;
  
  /**
   * 刷新地图
   */
  public abstract void refresh()
        throws OpenControlException;
  
  public abstract boolean isVisible()
        throws OpenControlException;
  
  /**
   * 查询主图是否加载完毕
   */
  public abstract boolean isReady()
        throws OpenControlException;
  
  /**
   * map安全锁
   */
  public abstract void lockMap()
        throws OpenControlException;

  /**
   * map安全锁是否打开
   */
  public abstract boolean isLocked()
        throws OpenControlException;
  
  /**
   * 实时交通图状态是否打开
   */
  public abstract boolean isOpen()
        throws OpenControlException;
}

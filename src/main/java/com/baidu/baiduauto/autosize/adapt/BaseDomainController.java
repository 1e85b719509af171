package com.baidu.baiduauto.autosize.adapt;

/**
 * Marker for activities that keep the system density: AutoSizeHelper.adapt(Activity) leaves an
 * activity that implements it as it is.
 */
public interface BaseDomainController {
}

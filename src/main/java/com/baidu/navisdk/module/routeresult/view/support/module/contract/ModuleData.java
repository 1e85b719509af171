/*
 * Declares an empty type that SubModuleListener.getModuleData returns.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.contract;

public interface ModuleData {
}

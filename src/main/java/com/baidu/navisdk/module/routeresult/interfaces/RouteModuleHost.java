package com.baidu.navisdk.module.routeresult.interfaces;

/**
 * 路线结果页的模块一方：模块管理器与各子模块共同的类型（按页面状态变化得到通知，
 * 见各实现者另外实现的 PageStateListener）。
 */
public interface RouteModuleHost {
}

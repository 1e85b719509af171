package com.baidu.navisdk.module.pagejump;

/**
 * Base type of the page-jump callbacks that PageNavigator hands jumps to; it adds no members.
 */
public interface BaseDomainController {
}

/*
 * Empty class with no fields or methods, so it carries no configuration values itself.
 */
package com.baidu.navisdk.model.datastruct;

public class EngineCommonConfig {
}

/*
 * Implementers supply both getters; the interface itself holds no state.
 */
package com.baidu.navisdk.util.stat.base;

import android.os.Bundle;

/**
 * 一项上报统计：统计码与统计数据
 */
public interface StatItem {

    String getStatCode();

    Bundle getStatBundle();
}

/*
 * A statistics entry with its id and extra data.
 */
package com.baidu.navisdk.stat.item.base;

import android.os.Bundle;

/**
 * 一项导航统计：统计号与附加数据
 */
public interface StatItem {

    String getStatId();

    Bundle getExtras();
}

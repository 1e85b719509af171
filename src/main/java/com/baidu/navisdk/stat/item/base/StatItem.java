package com.baidu.navisdk.stat.item.base;

public interface StatItem {
}

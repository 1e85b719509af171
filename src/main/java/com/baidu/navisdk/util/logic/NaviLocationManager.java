package com.baidu.navisdk.util.logic;

public class NaviLocationManager {
}

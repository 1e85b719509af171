package com.baidu.navisdk.comapi.location;

public interface ILocationListener {
}

package com.baidu.mapframework.widget;

import android.content.Context;

import com.bumptech.glide.d.b.b.h;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

public class MapGlideModule implements com.bumptech.glide.e.a {
  @Override
  public void applyOptions(Context context, m builder) {
    // The argument is 8 * 1024 * 1024 = 8,388,608.
    builder.a(new h(8 * 1024 * 1024));
  }

  @Override
  public void registerComponents(Context context, l glide) {
  } 
}

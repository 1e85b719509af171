package com.baidu.navisdk.util.image;

public class ImageLoader {
}

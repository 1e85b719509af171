package com.baidu.tts;

public final class R {
}

package com.baidu.navisdk.voice;

public abstract class CommandHandler {
}

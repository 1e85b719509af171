package com.baidu.sapi2.ui.activity;

/**
 * Posted on BMEventBus once a login has succeeded and the account state is refreshed.
 */
public class LoginCompleteEvent {
}

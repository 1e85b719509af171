package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;

/**
 * A page of a task's page stack.
 */
public interface Page {

    String getPageTag();

    Bundle getPageArguments();

    boolean onBackPressed();

    String getPageLogTag();
}

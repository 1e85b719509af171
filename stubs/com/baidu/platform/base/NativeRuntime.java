/*
 * Stand-in for the engine's native library loader. No native library is loaded here (the
 * engines are Java stand-ins), so both lists stay empty.
 */
package com.baidu.platform.base;

import java.util.ArrayList;
import java.util.List;

public class NativeRuntime {

    private final List<String> successLibraries = new ArrayList<String>();
    private final List<String> failLibraries = new ArrayList<String>();

    private NativeRuntime() {
    }

    public static NativeRuntime create() {
        return new NativeRuntime();
    }

    public List<String> getSuccessLoaderLibraries() {
        return successLibraries;
    }

    public List<String> getFailLoaderLibraries() {
        return failLibraries;
    }
}

/*
 * Kinds of thread a task can be tagged with; each TaskRecord stores one.
 */
package com.baidu.mapframework.nirvana.task;

public enum ThreadType {
    ASSETS,
    CONCURRENT,
    LOOPER,
    NETWORK,
}

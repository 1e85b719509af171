/*
 * Lifecycle contract for a frame limiter: start, stop, pause and resume.
 */
package com.baidu.navisdk.module.framelimit;

public interface FrameLimiter {
    void start();

    void stop();

    void pause();

    void resume();
}

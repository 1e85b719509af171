/*
 * Carries a growing description string and an optional exception callback for a task.
 */
package com.baidu.mapframework.nirvana;

public class NirvanaTask {
    /**
     * Starts empty, so the first append of "a" yields " | a" and a second append of "b" yields " |
     * a | b".
     */
    private String description = "";
    private ExceptionCallback exceptionCallback;

    public ExceptionCallback getExceptionCallback() {
        return this.exceptionCallback;
    }

    public void setExceptionCallback(ExceptionCallback exceptionCallback) {
        this.exceptionCallback = exceptionCallback;
    }

    public void appendDescription(String string) {
        this.description += " | " + string;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return "NirvanaTask{description='" + this.description + "}";
    }
}

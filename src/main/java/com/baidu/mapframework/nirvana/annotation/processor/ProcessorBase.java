/*
 * Wraps the Messager and Filer from annotation processing so subclasses can report diagnostics
 * against source elements and write files.
 */
package com.baidu.mapframework.nirvana.annotation.processor;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic;

/**
 * base work for message report and file operations
 */
class ProcessorBase {

    protected Messager messager;
    protected Filer filer;

    protected ProcessorBase(Messager messager, Filer filer) {
        this.messager = messager;
        this.filer = filer;
    }

    /**
     * report error and display in ide
     */
    protected void reportError(Element e, String msg, Object... args) {
        // msg is used as a format string, so a literal percent sign in it must be written as %%.
        messager.printMessage(Diagnostic.Kind.ERROR, String.format(msg, args), e);
        // Throwing after printing stops the current processing, so callers never run past a
        // reported error.
        throw new RuntimeException(String.format(msg, args));
    }

    protected void printNote(String msg) {
        messager.printMessage(Diagnostic.Kind.NOTE, msg);
    }
}

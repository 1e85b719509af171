/*
 * Base for parsers, sharing one ProcessorBase for reporting and file output.
 */
package com.baidu.mapframework.nirvana.annotation.processor;

abstract class ParserBase {

    ProcessorBase parser;

    ParserBase(ProcessorBase parser) {
        this.parser = parser;
    }
}

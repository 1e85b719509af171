/*
 * Empty event whose type alone signals the click; it carries no data.
 */
package com.baidu.mapframework.common.beans;

public class UgcReportClickEvent {
}

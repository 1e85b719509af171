/*
 * Base recognition result model carrying only a public title field.
 */
package com.baidu.baidumaps.voice2.model;

public class BaseModel {
    /**
     * title 标题
     */
    public String title;
}

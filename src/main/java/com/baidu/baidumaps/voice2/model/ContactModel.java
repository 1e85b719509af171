/*
 * Contact result model extending the titled base with a name, an avatar bitmap, a phone number
 * list and a private public-account flag, exposed both as public fields and through getters and
 * setters.
 */
package com.baidu.baidumaps.voice2.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactModel extends BaseModel{
    /**
     * 是否是公众号
     */
    private boolean publicNum;
    /**
     * 电话号码列表
     */
    public ArrayList<HashMap> contactsNumberList = new ArrayList<HashMap>();
    /**
     * 联系人姓名
     */
    public String contactsName;
    /**
     * 联系人头像
     */
    public Bitmap contactsBitmap;

    /**
     * Read through getPublicNum, the only accessor for the private flag.
     */
    public boolean getPublicNum() {
        return publicNum;
    }

    public void setPublicNum(boolean publicNum) {
        this.publicNum = publicNum;
    }

    public ArrayList<HashMap> getContactsNumberList() {
        return contactsNumberList;
    }

    /**
     * Stores the given list reference itself, replacing the default empty list; passing null
     * leaves the field null.
     */
    public void setContactsNumberList(ArrayList<HashMap> contactsNumberList) {
        this.contactsNumberList = contactsNumberList;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public Bitmap getContactsBitmap() {
        return contactsBitmap;
    }

    public void setContactsBitmap(Bitmap contactsBitmap) {
        this.contactsBitmap = contactsBitmap;
    }

}

/*
 * Request to exchange gold for goods. It carries the goods id, the contact name, phone, address
 * and remark for delivery, the media's user id and an extra string.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameExchangeReq extends BaseReq {

    private int goodsId;
    /**
     * The contact fields are plain strings with no checks in this class, so any validation must
     * happen before the setters are called.
     */
    private String contactName;
    private String contactPhone;
    private String contactAddress;
    private String contactRemark;
    private String mediaUserId;
    private String extra;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

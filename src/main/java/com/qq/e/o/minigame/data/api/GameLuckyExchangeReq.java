/*
 * Request keyed by recordId that carries a contact phone, name, address and remark; it has setters
 * only, so a caller fills it before it is sent.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.data.api.BaseReq;

public class GameLuckyExchangeReq extends BaseReq {

    /**
     * An int, so an id that is never set stays 0.
     */
    private int recordId;
    private String contactPhone;
    private String contactName;
    private String contactAddress;
    private String contactRemark;

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }
}

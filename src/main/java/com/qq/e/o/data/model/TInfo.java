package com.qq.e.o.data.model;

/**
 * Terminal info sent with every request: device id, brand, model, Android level, app package and version, screen size, language.
 */
public class TInfo {

    private String did;
    private String brand;
    private String model;
    private int osv;
    private String pkg;
    private String appv;
    private int sw;
    private int sh;
    private String lang;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsv() {
        return osv;
    }

    public void setOsv(int osv) {
        this.osv = osv;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}

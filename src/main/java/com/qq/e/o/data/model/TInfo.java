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

    public void setDid(String did) {
        this.did = did;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsv(int osv) {
        this.osv = osv;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}

package com.telvarix.bean;

/**
 * Fuel prices of one city, as the price API gives them.
 */
public class PriceOilBean {
    public String city;
    public String oil92;
    public String oil95;
    public String oil98;
    public String oil0;

    public PriceOilBean(String city, String oil92, String oil95, String oil98, String oil0) {
        this.city = city;
        this.oil92 = oil92;
        this.oil95 = oil95;
        this.oil98 = oil98;
        this.oil0 = oil0;
    }
}

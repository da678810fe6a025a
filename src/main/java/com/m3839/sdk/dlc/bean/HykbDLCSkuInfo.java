/*
 * Plain holder for one purchasable item: an int id, plus price and line price kept as strings.
 * HykbDLCInitData fills it without validation.
 */
package com.m3839.sdk.dlc.bean;

public class HykbDLCSkuInfo {
    private String linePrice;

    private String price;

    private int skuId;

    public String getLinePrice() {
        return linePrice;
    }

    public String getPrice() {
        return price;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}

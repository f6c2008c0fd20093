/*
 * Plain bean carrying one text field, promoCodeImage, exposed through a getter and setter.
 */
package com.tellalor.ticket.bean;

public class ImageUrlInfo {

    private String promoCodeImage;

    public String getPromoCodeImage() {
        return promoCodeImage;
    }

    public void setPromoCodeImage(String promoCodeImage) {
        this.promoCodeImage = promoCodeImage;
    }
}

/*
 * Wraps one sticker drawable resource id for a row of the sticker strip; it never changes.
 */
package com.albeto.app.treecollage.adapter;

/**
 * One row of the sticker strip: the sticker's drawable resource id.
 */
public class Data_Model {
    private int image;

    public Data_Model(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}

/*
 * Holder for an app entry; drawable stays -1 until set.
 */
package com.albeto.app.treecollage.adapter;

public class ImagesWeb {
    public int drawable = -1;
    public String appLink;
    public String appName;
}

/*
 * Holds four image URL strings and an input user's id and name, all set through the constructor
 * into package-private fields that have no accessors.
 */
package com.eldaria.commercepower.model.offmanager;

public class ProxyUpload {
    String imageurl ;
    String imageurl2;
    String imageurl3;
    String imageurl4;
    String inputUserId;
    String inputUserName;

    public ProxyUpload(String imageurl, String imageurl2, String imageurl3, String imageurl4, String inputUserId, String inputUserName) {
        this.imageurl = imageurl;
        this.imageurl2 = imageurl2;
        this.imageurl3 = imageurl3;
        this.imageurl4 = imageurl4;
        this.inputUserId = inputUserId;
        this.inputUserName = inputUserName;
    }

}

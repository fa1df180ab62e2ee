/*
 * Wraps one inputUserId string, package-private and set only by the constructor.
 */
package com.eldaria.commercepower.model.offmanager;

public class IsUpLodImgInfo {
    String inputUserId;

    public IsUpLodImgInfo(String inputUserId) {
        this.inputUserId = inputUserId;
    }
}

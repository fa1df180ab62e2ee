// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the one-key share panel). Nothing is shared
// anywhere: show() only keeps what it was asked to share, for a test to read.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * 一键分享（替身）：不弹分享面板，只记下最后一次要分享的内容
 */
public class OnekeyShare {

    /** 最后一次 show 的分享内容，仅供测试读取 */
    public static volatile OnekeyShare lastShown;

    public String title;
    public String text;
    public String titleUrl;
    public String imageUrl;
    public String imagePath;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;

    /**
     * Empty in this stub; ShareSDK's OnekeyShare uses this call to turn off single sign-on through
     * client apps when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(Context context) {
        lastShown = this;
    }
}

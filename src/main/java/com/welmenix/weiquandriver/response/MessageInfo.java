/*
 * An announcement: title, short description, creation time as text, an image URL and the URL of
 * the full post.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 公告
 */
public class MessageInfo {
    private String postTitle;
    private String postDesc;
    private String createTime;
    private String imageUrl;
    private String postUrl;

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }
}

/*
 * Shares a web link through the UMeng social SDK. share wraps the entity's URL, title and
 * description in a UMWeb with a thumbnail, then sends it along with the entity's text to the
 * chosen platform and reports the outcome to the given listener. The class is a singleton created
 * eagerly, with no state of its own.
 */
package com.welmenix.weiquandriver.manager;

import android.app.Activity;

import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

    private static ShareManager mShareManager = new ShareManager();
    public static ShareManager getInstance(){
        return mShareManager;
    }
    private ShareManager(){}

    public void share(Activity activity, ShareEntity shareEntity, UMShareListener umShareListener){
        UMWeb umWeb;
        UMImage umImage;
        // When StringUtil.isEmpty reports no image URL, the app's launcher icon is used as the
        // thumbnail.
        if(StringUtil.isEmpty(shareEntity.imageurl)) {
            umImage =  new UMImage(activity, R.drawable.ic_launcher);
        }else{
            umImage = new UMImage(activity,shareEntity.imageurl);
        }
        umWeb = new UMWeb(shareEntity.shareUrl);
        umWeb.setTitle(shareEntity.title); //标题
        umWeb.setDescription(shareEntity.content); //描述
        umWeb.setThumb(umImage);  //缩略图
        new ShareAction(activity)
                .withText(shareEntity.content)
                .withMedia(umWeb)
                .setPlatform(shareEntity.share_media)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * Content, URL and title default to empty strings and the image URL to null. share_media has
     * no default and selects the target platform.
     */
    public static class ShareEntity{
        public String content = "";
        public String shareUrl = "";
        public SHARE_MEDIA share_media;
        public String title = "";
        public String imageurl = null;
    }




}

/*
 * One-line image loading through Glide. The context passed in decides which lifecycle Glide ties
 * the request to.
 */
package com.welmenix.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

public class GlideUtil {
    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * This overload loads a drawable resource by id.
     */
    public static void displayImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}

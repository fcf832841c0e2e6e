package com.norvenia.xclieirts.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. */
public class GlideUtil {

    /** A list cell: centre-cropped with corners of radiusDp. */
    public static void loadItem(Context context, String url, ImageView imageView, int radiusDp) {
        int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /** A grid picture at w x h pixels (the view's own size when either is not yet known). */
    public static void loadMain(Context context, String path, ImageView imageView, int w, int h) {
        RequestOptions options = new RequestOptions().centerCrop();
        if (w > 0 && h > 0) {
            options = options.override(w, h);
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}

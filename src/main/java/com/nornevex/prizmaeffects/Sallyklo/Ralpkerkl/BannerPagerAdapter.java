/*
 * Feeds a ViewPager with one image page per WithBannerApp. Each page's image is loaded by Picasso
 * from AppData.PreviewURL joined with the app's promo banner string. A tap passes the context and
 * the app's package name to AppData.getApp. Each page is a plain ImageView that serves as both
 * view and key object, so isViewFromObject compares by identity.
 */
package com.nornevex.prizmaeffects.Sallyklo.Ralpkerkl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.WithBannerApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The promo banners of the apps that have one; a tap opens the app's store page.
 */
public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<WithBannerApp> bannerList;

    public BannerPagerAdapter(Context context, ArrayList<WithBannerApp> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads in the background, so the page stays empty until the image arrives; with
        // no error image set, a failed load leaves it empty.
        Picasso.with(context).load(AppData.PreviewURL + bannerList.get(position).getPromoBanner()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppData.getApp(context, bannerList.get(position).getPackageName());
            }
        });
        // The pager expects instantiateItem to add the view itself; destroyItem removes that same
        // object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

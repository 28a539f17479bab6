/*
 * Holds one app record without a banner as nine strings fixed at construction; there is no
 * PromoBanner, and the class offers no getters.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

/**
 * One app of the backend's WithoutBanner list.
 */
public class WithoutBannerApp {
    private String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, Views, Downloads;

    /**
     * Same order as WithBannerApp, minus promoBanner, which sits there between icon and views.
     */
    public WithoutBannerApp(String id, String acName, String appName, String packageName, String shortDiscription,
                     String logo, String icon, String views, String downloads) {
        this.Id = id;
        this.AcName = acName;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.Views = views;
        this.Downloads = downloads;
    }
}

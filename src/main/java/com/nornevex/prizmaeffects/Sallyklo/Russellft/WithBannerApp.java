/*
 * Holds one app record with a banner as ten strings fixed at construction. Only the package name
 * and promo banner can be read, and BannerPagerAdapter uses both.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

/**
 * One app of the backend's WithBanner list.
 */
public class WithBannerApp {
    private String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

    /**
     * acName comes second here but last in CommonApp, so argument order has to be checked per
     * class.
     */
    public WithBannerApp(String id, String acName, String appName, String packageName, String shortDiscription,
                  String logo, String icon, String promoBanner, String views, String downloads) {
        this.Id = id;
        this.AcName = acName;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.PromoBanner = promoBanner;
        this.Views = views;
        this.Downloads = downloads;
    }

    public String getPackageName() { return PackageName; }

    public String getPromoBanner() { return PromoBanner; }
}

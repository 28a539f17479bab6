/*
 * Holds one app record as ten strings fixed at construction: the nine fields of AllApp, with
 * AcName added last.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

/**
 * One app of the common list (AllApp and WithoutBanner together).
 */
public class CommonApp {
    private String Id, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads, AcName;

    /**
     * Nothing is checked; every parameter is a String, and acName is last here but second in
     * WithBannerApp, so a wrong order compiles and stores swapped values.
     */
    public CommonApp(String id, String appName, String packageName, String shortDiscription, String logo,
                    String icon, String promoBanner, String views, String downloads, String acName) {
        this.Id = id;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.PromoBanner = promoBanner;
        this.Views = views;
        this.Downloads = downloads;
        this.AcName = acName;
    }

    public String getAppName() { return AppName; }

    public String getPackageName() { return PackageName; }

    public String getIcon() { return Icon; }
}

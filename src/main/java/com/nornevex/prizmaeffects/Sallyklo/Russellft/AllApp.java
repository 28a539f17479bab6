/*
 * Holds one app record as nine strings, set once in the constructor; with every field private and
 * no setters, they never change afterwards.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

/**
 * One app of the backend's AllApp list.
 */
public class AllApp {
    private String Id, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

    /**
     * Arguments go to fields in declaration order with no checks, so null is stored as given, and
     * because all are Strings, two swapped arguments still compile.
     */
    public AllApp(String id, String appName, String packageName, String shortDiscription, String logo,
                   String icon, String promoBanner, String views, String downloads) {
        this.Id = id;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.PromoBanner = promoBanner;
        this.Views = views;
        this.Downloads = downloads;
    }

    public String getAppName() { return AppName; }

    public String getPackageName() { return PackageName; }

    public String getShortDiscription() { return ShortDiscription; }

    public String getIcon() { return Icon; }
}

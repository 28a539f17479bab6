/*
 * Shows the finished image and offers ways to pass it on. onCreate binds the buttons, keeps the
 * launching intent's extras in bundle, paints Global.FinalBitmap into BackImage, fills the
 * more-apps list and starts a Facebook native ad load with this activity as listener. Share
 * buttons build an ACTION_SEND intent from the file path in the FinalURI extra, some locked to one
 * package; store buttons open a market listing. A loaded native ad goes into MainContainer; on
 * error an AdMob native express ad is requested into the same container instead.
 */
package com.nornevex.prizmaeffects.Adler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Barbfdara.InterstitialAds;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Sallyklo.Ralpkerkl.HorizontalImageAdapter;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class Cisco extends AppCompatActivity
        implements View.OnClickListener, InterstitialAdListener {
    /**
     * Shared by every SingleIn call; the listener set there reads it back to detach itself.
     */
    private static Animation animation;
    /**
     * Public and static; onAdLoaded passes it to NativeAdView.render once this activity's listener
     * reports a load.
     */
    public static NativeAd nativeAd;
    FrameLayout MainContainer;
    RecyclerView MoreAppRecyclerView;
    Bundle bundle;
    ImageView imgWhatsup, imgfacebook, imgShare, imgMoreApp, imgSnapchat, imgInsta, imgDSLR, imgShimmer, img_square, img_Zommbi, img_insta;
    ImageView BackImage;
    NativeExpressAdView nativeAdView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public InterstitialAd interstitial;
    RelativeLayout scrollView;


    /**
     * Static copy of the current activity, set in onCreate and cleared in onDestroy, so that the
     * static SingleIn can load animations.
     */
    private static Context mContext;

    public void SetLayout() {
        Display screen = getWindowManager().getDefaultDisplay();
        int w = screen.getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        // Integer math multiplies first, so for a 1080 px wide display the top margin is 45 * 1080
        // / 100 = 486 px; for 1079 px it is 48555 / 100 = 485, truncated.
        layoutParams.setMargins(0, 45 * w / 100, 0, 0);
        // Builds the more-apps list; this runs inside the try in onCreate, so a failure here is
        // only printed and skips the ad load that follows.
        AppData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShare:
                shareImage();
                break;
            case R.id.imgButtonImage:
                finish();
                startActivity(new Intent(this, Dave.class));
                break;
            case R.id.BackImage:
                startActivity(new Intent(this, Hannah.class));
                finish();
                break;
            case R.id.imgWhatsup:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    // setPackage limits the send to that one app rather than offering every
                    // handler.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Download App From here : "
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    // Any failure from here on, such as a null bundle or a missing FinalURI extra,
                    // lands in the outer catch below, and the tap does nothing visible.
                    String FinalPath = bundle.get("FinalURI").toString();
                    File fileWithinMyDir = new File(FinalPath);

                    // Uri.fromFile yields a file-scheme URI for the path read from the extra.
                    Uri imageUri = Uri.fromFile(fileWithinMyDir);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(Intent.createChooser(shareIntent,
                                "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this,
                                "Whatsapp have not been installed.",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.imgfacebook:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Download App From here : "
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String FinalPath = bundle.get("FinalURI").toString();
                    File fileWithinMyDir = new File(FinalPath);

                    Uri imageUri = Uri.fromFile(fileWithinMyDir);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(Intent.createChooser(shareIntent,
                                "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this,
                                "Snapchat have not been installed.",
                                Toast.LENGTH_LONG).show();
                        // When the targeted app cannot be started, this falls back to the generic
                        // share chooser.
                        shareImage();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.imgInsta:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Download App From here : "
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String FinalPath = bundle.get("FinalURI").toString();
                    File fileWithinMyDir = new File(FinalPath);

                    Uri imageUri = Uri.fromFile(fileWithinMyDir);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(Intent.createChooser(shareIntent,
                                "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this,
                                "Instagram have not been installed.",
                                Toast.LENGTH_LONG).show();
                        // Same fallback to the generic chooser as in the case above.
                        shareImage();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.imgMoreApp:
                shareImage();
                break;
            case R.id.imgSnapchat:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("*/*");
                    shareIntent.setPackage("com.snapchat.android");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Download App From here : "
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                    String FinalPath = bundle.get("FinalURI").toString();
                    File fileWithinMyDir = new File(FinalPath);

                    Uri imageUri = Uri.fromFile(fileWithinMyDir);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(Intent.createChooser(shareIntent,
                                "Share Image!"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(this,
                                "Snapchat have not been installed.",
                                Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {

                }
                break;

            case R.id.img_insta:
                try {
                    // Opens the store listing for a fixed package id; if no app handles the market
                    // scheme, the exception is only printed.
                    Intent goMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.pro.colorsplash"));
                    startActivity(goMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.img_Zommbi:
                try {
                    // Same store-listing pattern as above, with a different package id.
                    Intent goMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.threedphoto.effects"));
                    startActivity(goMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imgDSLR:
                try {
                    Intent goMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.pixelexploison.photoeffect"));
                    startActivity(goMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgShimmer:
                try {
                    Intent goMarket = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.photoart.selfiephotoeditor"));
                    startActivity(goMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; Dave is then started and the slide
        // transition is applied to that start.
        super.onBackPressed();
        finish();
        Intent mainIntent = new Intent(Cisco.this, Dave.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);

        // The SDK is initialised before app events are activated and before any Facebook ad object
        // is created below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Registers the test device from Global so Facebook ad requests from it are served as test
        // ads.
        AdSettings.addTestDevice(Global.TestDeviceFB);

        // The InterstitialAds instance is built with this activity but not kept; only the static
        // loader is called after it.
        new InterstitialAds(Cisco.this);
        InterstitialAds.loadADAudiounce();

        MoreAppRecyclerView = (RecyclerView) findViewById(R.id.MoreAppRecyclerView);
        imgWhatsup = (ImageView) findViewById(R.id.imgWhatsup);
        imgfacebook = (ImageView) findViewById(R.id.imgfacebook);
        imgInsta = (ImageView) findViewById(R.id.imgInsta);
        imgSnapchat = (ImageView) findViewById(R.id.imgSnapchat);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgMoreApp = (ImageView) findViewById(R.id.imgMoreApp);
        imgDSLR = (ImageView) findViewById(R.id.imgDSLR);
        imgShimmer = (ImageView) findViewById(R.id.imgShimmer);
        img_square = (ImageView) findViewById(R.id.img_square);
        img_Zommbi = (ImageView) findViewById(R.id.img_Zommbi);

        img_insta = (ImageView) findViewById(R.id.img_insta);

        MainContainer = (FrameLayout) findViewById(R.id.MainContainer);

        scrollView = (RelativeLayout) findViewById(R.id.scrollView);

        imgWhatsup.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        imgDSLR.setOnClickListener(this);
        img_Zommbi.setOnClickListener(this);
        imgShimmer.setOnClickListener(this);
        img_insta.setOnClickListener(this);

        ImageView imgButtonImage = (ImageView) findViewById(R.id.imgButtonImage);
        // Made visible and wired to the same onClick, where it finishes this screen and opens
        // Dave.
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.txtHeaderName);
        // Extras from the launching intent. The share paths read FinalURI from them on each tap
        // rather than here, so a missing extra only shows up when a button is pressed.
        bundle = getIntent().getExtras();
        BackImage = (ImageView) findViewById(R.id.BackImage);
        BackImage.setOnClickListener(this);
        // Stored before the try so SingleIn has a context even if the ad setup below fails.
        mContext = this;

        // The bitmap, the layout and more-apps list, and the ad load share one try, so an
        // exception in an earlier step skips the later ones.
        try {
            BackImage.setImageBitmap(Global.FinalBitmap);

            SetLayout();

            nativeAd = new NativeAd(this, Global.BG_Native_KEY);
            // The activity is the listener, so onAdLoaded and onError below receive this ad's
            // results.
            nativeAd.setAdListener(this);
            nativeAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the class no longer holds the destroyed activity.
        mContext = null;
    }

    /**
     * Generic share with no target package: the chooser lists every app that accepts the send. Any
     * exception, including a missing FinalURI extra, is printed.
     */
    private void shareImage() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Download App From here : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            String FinalPath = bundle.get("FinalURI").toString();
            File fileWithinMyDir = new File(FinalPath);

            Uri imageUri = Uri.fromFile(fileWithinMyDir);

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            startActivity(Intent.createChooser(shareIntent, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void AppData() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        MoreAppRecyclerView.setLayoutManager(mLayoutManager);
        // When the shared list is empty no adapter is set, and the list stays blank.
        if (AppData.allAppsArrayList.size() > 0) {
            RecyclerView.Adapter mAdapter = new HorizontalImageAdapter(AppData.allAppsArrayList, this);
            MoreAppRecyclerView.setAdapter(mAdapter);
        }

    }

    public static void SingleIn(final View view) {
        // Loads holder_bottom_fast with the static mContext, so this must run while an instance of
        // this activity is alive.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationRepeat(Animation anim) {

            }

            // On completion, detaches the listener, drops the finished animation and leaves the
            // view shown.
            public void onAnimationEnd(Animation anim) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * The native ad is registered through this listener interface, so the interstitial callbacks
     * must be implemented; they do nothing.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the native placement triggers the fallback; errors from any other placement
        // reported here are ignored.
        if (ad.getPlacementId().equals(Global.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");

            nativeAdView = new NativeExpressAdView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nativeAdView.setLayoutParams(params);
            // Requests a 360 by 320 ad sized to full width, to be placed in MainContainer.
            nativeAdView.setAdSize(new AdSize(360, 320));
            nativeAdView.setAdUnitId(Global.AM_NATIVE_BIG_HOME);
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(Global.TestDeviceID)
                    .build();
            nativeAdView.loadAd(request);
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        img_square.setVisibility(View.GONE);
                        // Clears the container before adding, so this ad replaces whatever it
                        // held.
                        MainContainer.removeAllViews();
                        MainContainer.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });

        }

    }


    @Override
    public void onAdLoaded(Ad ad) {
        if (ad.getPlacementId().equals(Global.BG_Native_KEY)) {
            // Renders nativeAd with the 300-high template. Unlike the fallback path, the view is
            // appended without clearing MainContainer.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            img_square.setVisibility(View.GONE);
            MainContainer.addView(adView);

        }
    }

    /**
     * Required by the listener interface; clicks and impressions need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

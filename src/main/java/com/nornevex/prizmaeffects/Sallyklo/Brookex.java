/*
 * Shows a screen of app listings taken from static lists in AppData: an auto-advancing banner
 * pager, a horizontal strip and a one-column grid, each hidden or left empty when its list is
 * empty. On creation it sizes a bottom card from the display width and checks connectivity. When
 * offline, a dialog's confirm closes the screen and starts DataService. When online, the lists
 * load one second later and the activity held in Dave.activity is finished. An "Exit Dialog" extra
 * equal to "Exit" reveals an exit menu whose buttons either close the screen or return to Dave.
 */
package com.nornevex.prizmaeffects.Sallyklo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Heidi.MoreAppsAdapter;
import com.nornevex.prizmaeffects.Sallyklo.Ralpkerkl.HorizontalImageAdapter;
import com.nornevex.prizmaeffects.Sallyklo.Ralpkerkl.BannerPagerAdapter;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.ConnectionDetector;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.DataService;

import java.util.EmptyStackException;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class Brookex extends AppCompatActivity implements View.OnClickListener {

    RecyclerView horizontal_recycler_view;
    RecyclerView AllApps_recycler_view;
    MoreAppsAdapter horizontalAdapter;
    TextView btnNo,btnYes;
    LinearLayout ExitMenu;
    /**
     * Width in pixels from Display.getWidth, overwritten on every onCreate; it is static so it can
     * be read without an instance.
     */
    public  static int displayWidth;
    CardView cardViewBottom;
    private ViewPager mPager;
    /**
     * Static, so the banner position survives across instances of this activity and a new one
     * resumes where the last stopped.
     */
    private static int currentPage = 0;
    FrameLayout indicator1;
    Display display;
    ConnectionDetector cd;
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        cardViewBottom =(CardView) findViewById(R.id.cardViewBottom);

        // The card is full width, its height is 35% of the width and its bottom margin 10%, with
        // integer division truncating. A 1080 px display gives 1080 by 378 with a 108 px margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth,displayWidth * 35/100);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0,0,0,displayWidth *10/100);
        cardViewBottom.setLayoutParams(params);

        cd = new ConnectionDetector(this);

        // When offline nothing is loaded, and the confirm button is the only one shown. It closes
        // this screen and starts DataService.
        if (!cd.isConnectingToInternet()) {
            new  SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Network / Internet Problem !")
                    .setContentText("Themes might not work properly!")
                    .setConfirmText("Continue!")
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                            Brookex.this.finish();
                            startService(new Intent(Brookex.this, DataService.class));

                        }
                    })
                    .show();
        } else {
            // The load runs on the main thread 1000 ms later, after setContentView, so its
            // findViewById calls find the views. It then finishes the activity referenced by
            // Dave.activity.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                    AllAppWithoutBanner();
                    AllAppsData();
                    Dave.activity.finish();
                }
            },1000 );
        }

        // The exit buttons are wired whether or not the device is online.
        ExitMenu = (LinearLayout)findViewById(R.id.ExitMenu);
        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);

        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        try {
            // A missing extra yields null, and "Exit".equals(null) is false, so the menu stays
            // hidden without throwing.
            String str = getIntent().getStringExtra("Exit Dialog");
            if ("Exit".equals(str)) {
                ExitMenu.setVisibility(View.VISIBLE);
            }

        }catch (Exception E){
            E.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            String str = getIntent().getStringExtra("Exit Dialog");
            // When opened with the exit flag, back just closes the screen; otherwise it returns to
            // Dave with the slide animation.
            if ("Exit".equals(str)) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();
            } else {
                finish();
                startActivity(new Intent(Brookex.this,Dave.class));
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }

        }catch (Exception E){E.printStackTrace();}

    }

    /*Data Loading*/
    private void AllAppsData() {
        AllApps_recycler_view = (RecyclerView)findViewById(R.id.AllApps_recycler_view);
        RelativeLayout RL_AllApps_recycler_view = (RelativeLayout)findViewById(R.id.RL_AllApps_recycler_view);
        // A span count of 1 lays the grid out as a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(Brookex.this,1);
        AllApps_recycler_view.setLayoutManager(layoutManager);

        // An empty list hides the whole RL_AllApps_recycler_view container instead of showing an
        // empty grid.
        if (AppData.allAppsArrayList.size() > 0){
            HorizontalImageAdapter DA = new HorizontalImageAdapter(AppData.allAppsArrayList,Brookex.this);
            AllApps_recycler_view.setAdapter(DA);

        }else {
            RL_AllApps_recycler_view.setVisibility(View.GONE);
        }
    }

    /*WithOut Banner apps*/
    private void AllAppWithoutBanner() {
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        Log.e("With Banner", AppData.commonAllAppsArrayList.size()+"" );


        // Unlike AllAppsData, an empty list leaves this strip visible but with no adapter or
        // layout manager.
        if (AppData.commonAllAppsArrayList.size() > 0){
            horizontalAdapter = new MoreAppsAdapter(AppData.commonAllAppsArrayList,Brookex.this);
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(Brookex.this, LinearLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
            horizontal_recycler_view.setAdapter(horizontalAdapter);
        }

    }

    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        indicator1 = (FrameLayout)findViewById(R.id.indicator1);


        // With no banners the indicator is hidden and no timer starts, so swipeTimer stays null.
        if (AppData.withBannersArrayList.size() > 0){

            mPager.setAdapter(new BannerPagerAdapter(Brookex.this,AppData.withBannersArrayList));
            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(mPager);
            final Handler handler = new Handler();
            // The Timer thread only posts this Runnable, so the ViewPager is changed on the main
            // thread. The post-increment shows currentPage and then advances it, and reaching the
            // list size wraps to 0. With 3 banners the pages shown are 0, 1, 2, 0 and so on.
            final Runnable Update = new Runnable() {
                public void run() {
                    try {
                        if (currentPage == AppData.withBannersArrayList.size()) {
                            currentPage = 0;
                        }
                        mPager.setCurrentItem(currentPage++, true);
                    } catch (EmptyStackException e) {
                        e.printStackTrace();
                    }
                }
            };

            // The first advance comes after 2500 ms, then every 2500 ms.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 2500, 2500);
        }else {
            indicator1.setVisibility(View.GONE);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // swipeTimer is null when there were no banners or the delayed load never ran. Cancelling
        // stops any further page advances.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Yes only closes the screen, and No returns to Dave; other ids are ignored.
        switch (v.getId()){
            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(Brookex.this,Dave.class));
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
                break;
        }
    }

}

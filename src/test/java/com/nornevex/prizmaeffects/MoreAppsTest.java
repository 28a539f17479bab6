/*
 * Covers how the "more apps" lists are loaded and shown. setUp starts BackendServer on
 * "stubs/backend" and empties the four static AppData lists. loadApps creates DataService and
 * waits until it stops itself, which is when those lists have been filled from the backend. The
 * exit screen Brookex is reached by pressing back on home Dave, which adds an "Exit Dialog" extra.
 * The tests check Brookex's banner pager, its two app lists, store links, buttons, offline warning
 * and its banner Timer thread. Tests that skip loadApps see empty lists.
 */
package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Sallyklo.Brookex;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.DataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start("stubs/backend");
        app = RuntimeEnvironment.getApplication();
        // The lists are static and would otherwise keep items from earlier tests.
        AppData.allAppsArrayList = new ArrayList<>();
        AppData.withBannersArrayList = new ArrayList<>();
        AppData.withoutBannersArrayList = new ArrayList<>();
        AppData.commonAllAppsArrayList = new ArrayList<>();
    }

    @Test
    public void dataServiceFillsTheAppListsFromTheBackend() throws Exception {
        loadApps();
        // the developer's other apps only: 1 and 2 with a banner, 3 without; the lists of all apps reversed
        assertEquals(3, AppData.allAppsArrayList.size());
        assertEquals("Blur Cam", AppData.allAppsArrayList.get(0).getAppName());
        assertEquals("Color Splash", AppData.allAppsArrayList.get(2).getAppName());
        assertEquals(2, AppData.withBannersArrayList.size());
        assertEquals("/uploads/banner1.png", AppData.withBannersArrayList.get(0).getPromoBanner());
        assertEquals(1, AppData.withoutBannersArrayList.size());
        // The common list holds four apps while the developer's list holds three; checking its
        // first and last package pins its order.
        assertEquals(4, AppData.commonAllAppsArrayList.size());
        assertEquals("com.nornevex.blurcam", AppData.commonAllAppsArrayList.get(0).getPackageName());
        assertEquals("com.nornevex.colorsplash", AppData.commonAllAppsArrayList.get(3).getPackageName());
    }

    @Test
    public void exitScreenShowsTheAppsAndItsMenu() throws Exception {
        loadApps();
        final Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        final Brookex exit = openExitScreen(home);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ExitMenu).getVisibility());
        // Opening the exit screen finishes home, and the test waits because this may not happen at
        // once.
        Wait.until(() -> home.isFinishing());

        // Two banner pages match the two apps that have banners, and the page indicator is shown.
        assertEquals(2, ((ViewPager) exit.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.indicator1).getVisibility());
        final RecyclerView horizontal = (RecyclerView) exit.findViewById(R.id.horizontal_recycler_view);
        final RecyclerView allApps = (RecyclerView) exit.findViewById(R.id.AllApps_recycler_view);
        // The horizontal list shows all four common apps, and the all-apps list shows the three
        // developer apps.
        assertEquals(4, horizontal.getAdapter().getItemCount());
        assertEquals(3, allApps.getAdapter().getItemCount());

        // Rows exist only after layout, so the clicks wait until both lists have laid out
        // children.
        Wait.until(() -> allApps.getChildCount() > 0 && horizontal.getChildCount() > 0);
        allApps.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("market://details?id=com.nornevex.blurcam", shadowOf(exit).getNextStartedActivity().getDataString());
        horizontal.getChildAt(3).findViewById(R.id.text_vertival_image).performClick();
        assertEquals("market://details?id=com.nornevex.colorsplash", shadowOf(exit).getNextStartedActivity().getDataString());

        // btnNo must return to Dave and finish the exit screen.
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(Dave.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenWithoutAppsHidesBannersAndList() throws Exception {
        final Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        Brookex exit = openExitScreen(home);
        Wait.until(() -> home.isFinishing());

        // With empty lists, the banner indicator and the all-apps block are GONE, and btnYes
        // finishes the screen without starting anything.
        assertEquals(View.GONE, exit.findViewById(R.id.indicator1).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.RL_AllApps_recycler_view).getVisibility());
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void offlineExitScreenWarnsAndContinueStartsDataService() {
        // A null active network makes the app see itself as offline; the exit screen then warns,
        // and confirming finishes it and starts DataService.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        Brookex exit = openExitScreen(home);

        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void destroyedExitScreenStopsItsBannerTimer() throws Exception {
        loadApps();
        final Dave home = Robolectric.buildActivity(Dave.class).setup().get();
        home.onBackPressed();
        // Timer threads are recorded before the exit screen opens, so that the difference
        // afterwards isolates the single thread it starts for its banners.
        Set<Thread> before = timerThreads();
        ActivityController<Brookex> controller = Robolectric.buildActivity(Brookex.class, shadowOf(home).getNextStartedActivity()).setup();
        final ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
        Wait.until(() -> pager.getAdapter() != null);
        final Set<Thread> banners = timerThreads();
        banners.removeAll(before);
        assertEquals(1, banners.size());

        // Destroying the screen must end that thread; the wait never succeeds if the timer keeps
        // running.
        controller.pause().stop().destroy();
        Wait.until(() -> !banners.iterator().next().isAlive());
    }

    @Test
    public void backWithoutTheExitExtraReturnsHome() {
        Robolectric.buildActivity(Dave.class).setup();
        Brookex exit = Robolectric.buildActivity(Brookex.class).setup().get();
        // Without the exit extra, back still finishes the screen and starts Dave.
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        assertEquals(Dave.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Back on home must start an intent carrying "Exit Dialog" = "Exit"; Brookex is built from
     * that same intent so that it sees the extra.
     */
    private Brookex openExitScreen(Dave home) {
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("Exit", intent.getStringExtra("Exit Dialog"));
        return Robolectric.buildActivity(Brookex.class, intent).setup().get();
    }

    /**
     * java.util.Timer names its worker threads "Timer-" followed by a number, so this prefix
     * collects every live timer thread.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /**
     * Creating DataService starts its load, and stopping itself is the only sign the test waits on
     * that the lists are ready.
     */
    private void loadApps() throws Exception {
        final ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        Wait.until(() -> shadowOf(service.get()).isStoppedBySelf());
    }
}

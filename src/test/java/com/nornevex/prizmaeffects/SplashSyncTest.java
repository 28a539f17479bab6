/*
 * Tests the splash Dicklbert and the background sync service Calumest against BackendServer,
 * reading results straight from the app's SQLite database. With no stored rows, the splash is
 * expected to store the backend's rows and open Dave. With rows already stored, it is expected to
 * start Calumest instead. Calumest adds rows newer than the stored LastAMID and replaces the
 * trending rows. setUp restarts the "stubs/backend" directory and clears its download record;
 * tests that switch to another directory restore it in finally, so later tests see the usual data.
 */
package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Adler.Dicklbert;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Heidi.DatabaseAdapter;
import com.nornevex.prizmaeffects.Jeankione.Calumest;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.DataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashSyncTest {
    private Application app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        BackendServer.start("stubs/backend");
        // downloads is static and keyed by package, so clearing it keeps earlier tests' counts
        // out.
        BackendServer.downloads.clear();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
    }

    @Test
    public void firstStartStoresBackendRowsThenOpensHome() throws Exception {
        final Dicklbert splash = Robolectric.buildActivity(Dicklbert.class).setup().get();
        Wait.until(() -> splash.isFinishing());

        assertEquals(Dave.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Three app rows and two trending rows are stored, and LastAMID becomes "3", the highest
        // AMID; the backend records one download for this app's package.
        assertEquals(3, count("AppMaster"));
        assertEquals(2, count("TodayTrandingMaster"));
        assertEquals("3", prefs.getLastAMID());
        assertEquals(Integer.valueOf(1), BackendServer.downloads.get(app.getPackageName()));
        assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The splash stores the key text in preferences and points Global.SDCardPath at the save
        // directory.
        assertEquals("oauthentication_base64_hash64", prefs.getText());
        assertEquals(prefs.getSaveDirURL(), Global.SDCardPath);
    }

    @Test
    public void offlineSplashOpensHomeAtOnce() throws Exception {
        // Offline, the splash opens Dave without storing rows or reporting a download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Dicklbert splash = Robolectric.buildActivity(Dicklbert.class).setup().get();
        Wait.until(() -> splash.isFinishing());

        assertEquals(Dave.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count("AppMaster"));
        assertTrue(BackendServer.downloads.isEmpty());
    }

    @Test
    public void settingsErrorStillOpensHome() throws Exception {
        // Serving from a directory without the backend's files makes the settings request fail;
        // home must still open, and no rows are stored.
        BackendServer.start("src/test/resources/no-backend");
        try {
            final Dicklbert splash = Robolectric.buildActivity(Dicklbert.class).setup().get();
            Wait.until(() -> splash.isFinishing());
            assertEquals(Dave.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, count("AppMaster"));
        } finally {
            BackendServer.start("stubs/backend");
        }
    }

    @Test
    public void storedRowsMakeTheSplashStartBackgroundSync() throws Exception {
        // One stored row is enough for the splash to choose background sync over the first sync.
        exec("INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (1, 10, 'p', 'a', '', '', '', '1')");
        final Dicklbert splash = Robolectric.buildActivity(Dicklbert.class).setup().get();
        Wait.until(() -> splash.isFinishing());

        List<String> services = new ArrayList<>();
        // Every started service is drained, because DataService may start too and the test does
        // not rely on their order.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(Calumest.class.getName()));
        assertEquals(Dave.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.downloads.isEmpty());
    }

    @Test
    public void backgroundSyncAddsNewerRowsAndReplacesTrending() throws Exception {
        storeFirstApp();
        runCalumest();
        assertEquals(3, count("AppMaster"));
        // AMID 1 stays a single row: the sync adds only the two rows newer than LastAMID 1, giving
        // 1 + 2 = 3, and it replaces trending row 99 with the backend's two.
        assertEquals(1, count("AppMaster WHERE AMID = 1"));
        assertEquals(2, count("TodayTrandingMaster"));
        assertEquals(0, count("TodayTrandingMaster WHERE TTID = 99"));
        assertEquals("3", prefs.getLastAMID());
    }

    @Test
    public void backgroundSyncWithNothingNewerKeepsTheApps() throws Exception {
        storeFirstApp();
        // With LastAMID already at 3, no app is newer, so the single app row stays while trending
        // is still replaced.
        prefs.setLastAMID("3");
        runCalumest();
        assertEquals(1, count("AppMaster"));
        assertEquals(2, count("TodayTrandingMaster"));
        assertEquals("3", prefs.getLastAMID());
    }

    @Test
    public void backgroundSyncWithoutTrendingKeepsTheOldTrending() throws Exception {
        // The backend here sends apps but no trending rows, so the old trending row 99 must
        // survive.
        BackendServer.start("src/test/resources/backend-no-trending");
        try {
            storeFirstApp();
            runCalumest();
            assertEquals(3, count("AppMaster"));
            assertEquals(1, count("TodayTrandingMaster WHERE TTID = 99"));
        } finally {
            BackendServer.start("stubs/backend");
        }
    }

    /**
     * One app row with AMID 1, a trending row 99 that points at it, and a LastAMID of "1", as a
     * previous sync would leave them.
     */
    private void storeFirstApp() {
        exec("INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (1, 10, 'p', 'a', '', '', '', '1')");
        exec("INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (99, 1)");
        prefs.setLastAMID("1");
    }

    /**
     * Creating Calumest starts the sync; the wait ends when the service stops itself.
     */
    private void runCalumest() throws Exception {
        final ServiceController<Calumest> controller = Robolectric.buildService(Calumest.class).create();
        Wait.until(() -> shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * Opens the same database file the app uses, runs one statement and closes it again.
     */
    private void exec(String sql) {
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL(sql);
        db.close();
    }

    private long count(String table) {
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // "AppMaster WHERE AMID = 1" gives table "AppMaster" and selection "AMID = 1"; a plain
        // "AppMaster" has no " WHERE ", so the selection is null and all rows count.
        long rows = DatabaseUtils.queryNumEntries(db, table.split(" ", 2)[0], table.contains(" WHERE ") ? table.split(" WHERE ")[1] : null);
        db.close();
        return rows;
    }
}

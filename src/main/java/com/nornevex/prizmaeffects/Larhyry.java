package com.nornevex.prizmaeffects;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.nornevex.prizmaeffects.Heidi.DatabaseAdapter;

/**
 * Application class: keeps static references to itself and its context and creates the database on
 * every process start.
 */
public class Larhyry extends Application {
    /**
     * Global request queue for Volley
     */
    private RequestQueue mRequestQueue;
    /**
     * A singleton instance of the application class for easy access in other places
     */
    private static Larhyry mInstance;
    private static Context mContext;
    DatabaseAdapter objDb;

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize the singleton
        try {
            mContext = getApplicationContext();

            mInstance = this;

            // Built on the application context; any failure here is only printed and startup
            // continues regardless.
            objDb = new DatabaseAdapter(getApplicationContext());
            objDb.createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

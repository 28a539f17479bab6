/*
 * Sets up the local SQLite schema and counts stored app rows: AppMaster holds app records and
 * TodayTrandingMaster holds TTID/AMID pairs that point at them by AMID. The context and database
 * handle are static, so the latest constructor call sets the context for every instance, and each
 * method opens the database itself and closes it in finally.
 */
package com.nornevex.prizmaeffects.Heidi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseAdapter {
    private static Context context;
    public static String DATABASE_NAME = "Shayari.db";
    public String TAG = "DatabaseAdapter";

    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ," +
            "PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";

    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, AMID INTEGER);";

    /**
     * Shared static handle, reassigned on every call, so it is only meaningful between the open
     * and the close inside one method.
     */
    static SQLiteDatabase myDatabase;

    public DatabaseAdapter(Context context){
        DatabaseAdapter.context = context;
    }

    public void createDatabase(){
        try{
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);

        } catch (Exception e) {
            e.printStackTrace();

        }finally{
            myDatabase.close();
        }
    }

    public int getAppMasterSize(){
        int counter=0;
        String query = "SELECT * FROM AppMaster";

        try{
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

            Cursor resultset = myDatabase.rawQuery(query, null);
            // The count comes from the cursor over all rows rather than a COUNT query; if opening
            // or querying throws, the method falls through and returns 0.
            counter = resultset.getCount();
            resultset.close();
            return counter;

        } catch (Exception e) {
            e.printStackTrace();

        }finally{
            myDatabase.close();
        }
        return counter;
    }
}

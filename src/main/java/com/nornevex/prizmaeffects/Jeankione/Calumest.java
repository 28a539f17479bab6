/*
 * A started service that, on creation, pulls catalogue data from Global.SettingUrl into the local
 * SQLite tables. One Volley GET carries the last stored AMID, and two success flags in the
 * response decide which of its arrays are written. The AppMaster array is appended on a background
 * task, and that task's completion then triggers the TodayTrandingMaster stage, which empties and
 * refills its table. The service stops itself after that stage, on any request error, or when a
 * flag is not "1". The response and flags sit in fields shared by the callback, the stage
 * dispatcher and the task.
 */
package com.nornevex.prizmaeffects.Jeankione;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.ConnectionDetector;
import com.nornevex.prizmaeffects.Heidi.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Calumest extends Service {

    ConnectionDetector cd;
    DatabaseAdapter objDb;

    /**
     * Opened and closed inside each background write; it is separate from DatabaseAdapter's static
     * handle but uses the same database file.
     */
    SQLiteDatabase myDatabase;
    AppPreferences objPref;
    JsonObjectRequest jsonObjRequest;
    AsyncTask<Void, Void, Void> mRegisterTask;
    JSONObject responseAppData;
    JSONArray jsonAppData, jsonTrandingData;
    private RequestQueue mVolleyQueue;

    private static final String TAG_REQUEST = "MY_TAG";
    public static String name = "", email = "";
    /**
     * Read from the response; for each section only the exact string "1" counts as success.
     */
    String AppDataSuccess, TodayTrandingSuccess;
    public String CurveMastersuccess="1";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new AppPreferences(this);
        objDb = new DatabaseAdapter(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        // onCreate runs once per service instance, so starting the running service again does not
        // repeat the sync.
        getAppSettingData();

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }


    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }

    /* ############################    DOWNLOAD SETTING JSONData   ############################*/

    private void getAppSettingData(){
        String url = Global.SettingUrl;
        // The URL carries the AMID saved by the last AppMaster write, e.g. amid=57; an empty or
        // single-space value is sent as amid=0.
        if(objPref.getLastAMID().equals("") || objPref.getLastAMID().equals(" ")){
            url = url + "amid=" + "0";
        }else{
            url = url + "amid=" + objPref.getLastAMID();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Log.e("URl ", url);
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    responseAppData = response;
                    // getString throws if either flag key is absent; the catch then stops the
                    // service before anything is written.
                    AppDataSuccess = responseAppData.getString("AppDataSuccess");
                    TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");

                    startDecodingAppSettingData("AppMaster");

                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All error types end the same way: the branches are empty and the service stops.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                stopSelf();

            }
        });
        // Initial 30 s timeout with one retry; with a backoff multiplier of 1, Volley doubles the
        // timeout, so the retry gets 60 s.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Runs the two stages in order: AppMaster first, falling through to TodayTrandingMaster when
     * its flag is not "1". An unknown type, or a missing array, stops the service.
     */
    public void startDecodingAppSettingData(String type){
        try{
            if(type.equalsIgnoreCase("AppMaster")){
                if (AppDataSuccess.equals("1")) {
                    jsonAppData = responseAppData.getJSONArray("AppMaster");
                    // This task's onPostExecute calls back here with TodayTrandingMaster, so the
                    // second stage starts only after the first write has finished.
                    new DecodeAppSettingData(jsonAppData, type).execute();
                } else {
                    startDecodingAppSettingData("TodayTrandingMaster");
                }
            }
            else if(type.equalsIgnoreCase("TodayTrandingMaster")){
                if (TodayTrandingSuccess.equals("1")) {
                    jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
                    new DecodeAppSettingData(jsonTrandingData, type).execute();
                } else {
                    stopSelf();
                }
            }
            else{
                stopSelf();
            }

        }catch (Exception e){
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Writes one JSON array into the table named by type, off the main thread; arguments passed to
     * execute are ignored.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Uses the Service's own openOrCreateDatabase with DatabaseAdapter's file name, so
                // it writes to the tables that createDatabase defines.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
                if(type.equalsIgnoreCase("AppMaster")) {
                    if (AppDataSuccess.equals("1")) {
                        // Rows are appended with no delete or uniqueness check, so AMIDs that are
                        // already stored become duplicate rows.
                        String InsertImageMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                        // All inserts share one transaction, so an exception on any element rolls
                        // back the whole batch, because the catch ends it without marking it
                        // successful.
                        myDatabase.beginTransaction();
                        try {
                            JSONObject jObj;
                            for (int i = 0; i < jsonArr.length(); i++) {

                                jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();

                                // Every column is bound as text, including the INTEGER ones;
                                // SQLite's INTEGER affinity stores numeric text such as "12" as an
                                // integer.
                                InsertImageMasterStatement.bindString(1, jObj.getString("AMID"));
                                InsertImageMasterStatement.bindString(2, jObj.getString("DAID"));
                                InsertImageMasterStatement.bindString(3, jObj.getString("PackageName"));
                                InsertImageMasterStatement.bindString(4, jObj.getString("AppName"));
                                InsertImageMasterStatement.bindString(5, jObj.getString("IconPath"));
                                InsertImageMasterStatement.bindString(6, jObj.getString("FullScreenPath"));
                                InsertImageMasterStatement.bindString(7, jObj.getString("Category"));
                                InsertImageMasterStatement.bindString(8, jObj.getString("Status"));

                                InsertImageMasterStatement.execute();
                            }

                            // The last element's AMID becomes the next request's amid; e.g. AMIDs
                            // 40, 41, 42 store "42". An empty array makes getJSONObject(-1) throw,
                            // leaving the stored AMID unchanged.
                            JSONObject jObj1 = jsonArr.getJSONObject(jsonArr.length() - 1);
                            objPref.setLastAMID(jObj1.getString("AMID"));
                            Log.e("AMID ", " :: " + objPref.getLastAMID());

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning here skips setTransactionSuccessful, so the batch is
                            // rolled back; finally still closes the database and onPostExecute
                            // still moves on to the next stage.
                            myDatabase.endTransaction();
                            return null;
                        }
                    }
                }
                else if(type.equalsIgnoreCase("TodayTrandingMaster")){

                    if (TodayTrandingSuccess.equals("1")) {
                        // The delete and the inserts share one transaction, so a failure restores
                        // the previous trending rows.
                        String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
                        SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

                        String InsertImageMasterQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";
                        SQLiteStatement InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                        myDatabase.beginTransaction();
                        try {
                            JSONObject jObj;

                            DeleteDataStatement.clearBindings();
                            DeleteDataStatement.execute();

                            for (int i = 0; i < jsonArr.length(); i++) {

                                jObj = jsonArr.getJSONObject(i);
                                InsertImageMasterStatement.clearBindings();

                                InsertImageMasterStatement.bindString(1, jObj.getString("TTID"));
                                InsertImageMasterStatement.bindString(2, jObj.getString("AMID"));
                                InsertImageMasterStatement.execute();
                            }

                            // Throws for an empty array, which rolls back the delete as well and
                            // keeps the old trending rows.
                            jsonArr.getJSONObject(jsonArr.length() - 1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            myDatabase.endTransaction();
                            return null;
                        }

                    }
                }

                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            }finally {
                Log.e("Insert " , "Success");
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // After AppMaster, the trending stage runs whether or not the insert committed; after
            // TodayTrandingMaster, the service stops.
            if(type.equalsIgnoreCase("AppMaster")){
                startDecodingAppSettingData("TodayTrandingMaster");
            }
            else if(type.equalsIgnoreCase("TodayTrandingMaster")) {
                stopSelf();
            }
            else{
                stopSelf();
            }
        }
    }

}

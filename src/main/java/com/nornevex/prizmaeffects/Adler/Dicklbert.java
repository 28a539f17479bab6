package com.nornevex.prizmaeffects.Adler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nornevex.prizmaeffects.Barbfdara.AssetKey;
import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Heidi.DatabaseAdapter;
import com.nornevex.prizmaeffects.Jeankione.Calumest;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.ConnectionDetector;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.DataService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It resets the shared app lists, starts DataService and, when online, fetches and
 * stores app and trending data before moving on to Dave.
 */
public class Dicklbert extends Activity {

    AppPreferences objPref;
    JsonObjectRequest jsonObjRequest;
    String requestBody;

    private static final String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    JSONArray jsonAppData;
    JSONObject responseAppData;
    ConnectionDetector connectionDetector;
    String AppDataSuccess, TodayTrandingSuccess;
    DatabaseAdapter objDb;
    public  static  String name="";
    public static String email="";
    SQLiteDatabase myDatabase;
    AsyncTask<Void, Void, Void> mRegisterTask;

    JSONArray jsonTrandingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        objPref = new AppPreferences(this);
        Global.SDCardPath = objPref.getSaveDirURL();
        connectionDetector = new ConnectionDetector(this);
        mVolleyQueue = Volley.newRequestQueue(Dicklbert.this);
        objDb = new DatabaseAdapter(this);
        new SaveAssetKey().execute();
        try {

            // These shared lists are replaced on every launch, so data from a previous run is
            // dropped.
            AppData.allAppsArrayList = new ArrayList<>();
            AppData.withBannersArrayList = new ArrayList<>();
            AppData.withoutBannersArrayList = new ArrayList<>();
            AppData.commonAllAppsArrayList = new ArrayList<>();

        }catch (Exception e){}

        startService(new Intent(Dicklbert.this, DataService.class));


        try {

            // When offline, no request is made and the splash goes home directly. DataService has
            // already been started regardless.
            if(connectionDetector.isConnectingToInternet()){
                getData2();
                Log.e("Service", "Started from splash");
            }else{

                callHome();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getData2() {
        // An empty AppMaster table is treated as a first run and triggers the full fetch.
        // Otherwise Calumest is started and the splash goes straight home.
        if (objDb.getAppMasterSize() == 0) {
            getDataSetDown();
            // This is set before any data has arrived, so it stays "false" even if both requests
            // fail.
            objPref.setIsFirstTimeLoading("false");
            getAppSettingData();
        } else {
            Log.e("Service", "Started from splash");
            startService(new Intent(Dicklbert.this, Calumest.class));
            callHome();
        }
    }

    private void getAppSettingData() {

        String url = Global.SettingUrl;

        // A blank or single-space value means no AMID is stored yet. Requesting amid=0 then asks
        // for every app.
        if (objPref.getLastAMID().equals("") || objPref.getLastAMID().equals(" ")) {
            url = url + "amid=" + "0";
        } else {
            url = url + "amid=" + objPref.getLastAMID();
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject _response) {
                try {
                    responseAppData = _response;
                    // getString throws if either key is missing. The catch below still leads home.
                    AppDataSuccess = responseAppData.getString("AppDataSuccess");
                    TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");
                    startDecodingAppSettingData("AppMaster");

                } catch (Exception e) {
                    e.printStackTrace();
                    callHome();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                callHome();
            }
        });

        // Timeout of 30000 ms with 1 retry and backoff 1. The retry's timeout becomes 30000 +
        // 30000 × 1 = 60000 ms, so there are at most two attempts.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    public void startDecodingAppSettingData(String type) {
        try {
            if (type.equalsIgnoreCase("AppMaster")) {
                // The chain runs AppMaster, then TodayTrandingMaster, then home. Each path,
                // including a false flag or an exception, ends in exactly one callHome.
                if (AppDataSuccess.equals("1")) {
                    jsonAppData = responseAppData.getJSONArray("AppMaster");
                    new DecodeAppSettingData(jsonAppData, type).execute();
                } else {
                    startDecodingAppSettingData("TodayTrandingMaster");
                }
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                if (TodayTrandingSuccess.equals("1")) {
                    jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
                    new DecodeAppSettingData(jsonTrandingData, type).execute();
                } else {
                    callHome();
                }
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callHome();
        }
    }

    public void callHome() {
        // Every path out of the splash comes through here. The 500 ms delay runs on the main
        // thread, and finish() removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent localIntent = new Intent(Dicklbert.this, Dave.class);
                startActivity(localIntent);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500L);
    }

    /**
     * Writes one JSON array into its table on a background thread, then continues the decode chain
     * on the main thread.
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
                // A new connection is opened for each task. The finally block below closes it on
                // every path, including early returns.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE,
                        null);

                if (type.equalsIgnoreCase("AppMaster")) {
                    if (AppDataSuccess.equals("1")) {
                        //Insert Query Block
                        String InsertImageMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) " + "VALUES (?,?,?,?,?,?,?,?);";

                        SQLiteStatement InsertImageMasterStatement = myDatabase
                                .compileStatement(InsertImageMasterQuery);

                        myDatabase.beginTransaction();

                        try {
                            /**** Start Inserting Records Into Table ****/
                            for (int i = 0; i < jsonArr.length(); i++) {

                                JSONObject jObj = jsonArr.getJSONObject(i);

                                // The compiled statement is reused for each row, so bindings are
                                // cleared first.
                                InsertImageMasterStatement.clearBindings();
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

                            // Remember the last AMID so the next request only fetches newer apps
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

                            // An empty AppMaster array makes the index below -1, so getJSONObject
                            // throws. The catch then rolls back the transaction and the last AMID
                            // keeps its old value.
                            objPref.setLastAMID(jObj.getString("AMID"));
                            Log.e("AMID ", " :: " + objPref.getLastAMID());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Ending without setTransactionSuccessful rolls back every row of this
                            // batch, so the table never holds a partial set.
                            myDatabase.endTransaction();
                            return null;
                        }
                    }

                } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                    if (TodayTrandingSuccess.equals("1")) {
                        //Delete Old Data From  Trending Master
                        String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
                        SQLiteStatement DeleteDataStatement = myDatabase
                                .compileStatement(DeleteData);

                        //Insert New Trending Data
                        String InsertImageMasterQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) " + "VALUES (?,?);";

                        SQLiteStatement InsertImageMasterStatement = myDatabase
                                .compileStatement(InsertImageMasterQuery);

                        myDatabase.beginTransaction();

                        try {
                            DeleteDataStatement.clearBindings();
                            DeleteDataStatement.execute();

                            /**** Start Inserting Records Into Table ****/
                            for (int i = 0; i < jsonArr.length(); i++) {

                                JSONObject jObj = jsonArr.getJSONObject(i);

                                InsertImageMasterStatement.clearBindings();
                                InsertImageMasterStatement.bindString(1, jObj.getString("TTID"));
                                InsertImageMasterStatement.bindString(2, jObj.getString("AMID"));
                                InsertImageMasterStatement.execute();
                            }

                            // With an empty trending array this throws, and the rollback in the
                            // catch also undoes the delete above. The previous trending rows are
                            // kept rather than wiped.
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            myDatabase.endTransaction();
                            return null;
                        }
                    }
                }

                // This is only reached after a beginTransaction, because a decode task is started
                // only when its success flag is "1". It commits either the AppMaster inserts or
                // the trending delete and inserts.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
                return null;
            } finally {
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // This runs whether the insert succeeded or failed, because doInBackground always
            // returns null. A failed AppMaster batch still moves on to the trending data.
            if (type.equalsIgnoreCase("AppMaster")) {
                startDecodingAppSettingData("TodayTrandingMaster");
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                callHome();
            } else {
                callHome();
            }
        }
    }

    private void getDataSetDown() {
        String url = "https://backend.example/appAdmin/index.php/api/setdownload";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aId", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The null JSONObject is not sent. The body comes from the getBody override. The response
        // is ignored and nothing here calls callHome, so navigation depends only on the settings
        // request.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject _response) {
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // The error body is only read for a ServerError that carries a network response.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {

                try {
                    // If building the JSON failed, requestBody is still null and the POST goes out
                    // with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        // Set the tag on the request.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Saves the asset key in the background. A failure is only printed and does not stop the
     * splash.
     */
    public class SaveAssetKey extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... params) {

            try {
                AssetKey.saveKey("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}

/*
 * Runs as an unbound service that, once created, posts the device id and this app's package name
 * as JSON to a remote endpoint with Volley and loads the reply into AppData's static lists. The
 * reply's payload holds three arrays, which are kept in fields and decoded one at a time by
 * chained DecodeLatestData tasks: AllApp, then WithBanner, then WithoutBanner, each started from
 * the previous task's onPostExecute. After the last one, two of the lists are reversed and the
 * service stops itself. A failed request, or a payload that cannot be read, also stops the
 * service.
 */
package com.nornevex.prizmaeffects.Sallyklo.Russellft;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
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

import java.io.UnsupportedEncodingException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService extends Service {
    public String CurveMastersuccess = "1";
    public static String name = "";
    public static String email = "";

    AsyncTask<Void, Void, Void> mRegisterTask;



    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        // The queue has to exist before getData runs, because getData adds its request to it.
        mVolleyQueue = Volley.newRequestQueue(this);
        getData();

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
        // Stops Volley's dispatcher threads, so requests still waiting in the queue are not sent
        // once the service ends.
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }

    private RequestQueue mVolleyQueue;

    private void getData() {
        String url = "https://apps.example/appAdmin/index.php/api/getappdata";

        try {
            // The body is kept as a string and sent by the getBody override below; if building it
            // throws, requestBody stays null and the request goes out with no body.
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("devid", AppData.devidId);
            jsonBody.put("packname", getApplicationContext().getPackageName());

            requestBody = jsonBody.toString();

        } catch (Exception e) {

        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        // The JSON argument is null because getBody supplies the body instead.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing key or a value of the wrong type throws here, which goes to the
                    // catch; the service then stops before any section is decoded.
                    JSONObject newJsonObject = response.getJSONObject("payload");

                    // The arrays are stored in fields because the later tasks in the chain read
                    // jsonWithBanner and jsonWithoutBanner after this callback has returned.
                    jsonAllApp = newJsonObject.getJSONArray("AllApp");
                    jsonWithBanner = newJsonObject.getJSONArray("WithBanner");
                    jsonWithoutBanner = newJsonObject.getJSONArray("WithoutBanner");

                    // Only the first section starts here; each task's onPostExecute starts the
                    // next one.
                    new DecodeLatestData(jsonAllApp, "AllApp").execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // For server errors that carry a body, the bytes are decoded with the
                        // charset named in the response headers and then parsed as JSON; any
                        // decode or parse failure is printed.
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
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
                // Every error, whatever its type, ends the service.
                stopSelf();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                byte[] byteArr = null;
                try {
                    byteArr = requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception e) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            requestBody, "utf-8");
                }
                return byteArr;
            }
        };
        // Uses a 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry waits
        // 30 + 30 × 1.0 = 60 seconds. That allows at most two attempts.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        // The tag groups this request so it can be cancelled through the queue by tag.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    String TodayTrandingSuccess;
    String AppDataSuccess;
    JsonObjectRequest jsonObjRequest;
    private static final String TAG_REQUEST = "MY_TAG";
    String requestBody;
    JSONArray jsonAllApp;
    JSONArray jsonWithBanner;
    JSONArray jsonWithoutBanner;
    JSONObject responseAppData;
    JSONArray jsonGifData;

    /**
     * Decodes one payload array into AppData's lists; type picks which lists get it.
     * doInBackground runs off the main thread and onPostExecute runs back on it.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {
        JSONArray jsonArr;
        String type;
        JSONArray jsonArraySticker, jsonArrayABC;

        public DecodeLatestData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... urls) {
            try {
                if (type.equalsIgnoreCase("AllApp")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject obj = jsonArr.getJSONObject(i);

                            // Every listed key must be present, since getString throws on a
                            // missing key and the loop then stops, keeping the entries already
                            // added. The lists are never cleared here, so each new run of the
                            // service appends to what is already there.
                            AppData.allAppsArrayList.add(new AllApp(obj.getString("Id"), obj.getString("AppName"), obj.getString("PackageName"), obj.getString("ShortDiscription"),
                                    obj.getString("Logo"), obj.getString("Icon"), obj.getString("PromoBanner"), obj.getString("Views"),
                                    obj.getString("Downloads")));

                            // Each AllApp entry goes into the common list as well, with an empty
                            // final field.
                            AppData.commonAllAppsArrayList.add(new CommonApp(obj.getString("Id"), obj.getString("AppName"), obj.getString("PackageName"), obj.getString("ShortDiscription"),
                                    obj.getString("Logo"), obj.getString("Icon"), obj.getString("PromoBanner"), obj.getString("Views"),
                                    obj.getString("Downloads"), ""));
                        }
                        // For an empty array the index is -1 and getJSONObject throws; the catch
                        // below absorbs it, so nothing is added and the chain still continues.
                        JSONObject obj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("AllApp ", " :: " + obj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (type.equalsIgnoreCase("WithBanner")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject obj = jsonArr.getJSONObject(i);
                            // WithBanner entries go only into withBannersArrayList and not into
                            // the common list.
                            AppData.withBannersArrayList.add(new WithBannerApp(obj.getString("Id"), obj.getString("AcName"), obj.getString("AppName"), obj.getString("PackageName"), obj.getString("ShortDiscription"),
                                    obj.getString("Logo"), obj.getString("Icon"), obj.getString("PromoBanner"), obj.getString("Views"), obj.getString("Downloads")));
                        }
                        JSONObject obj = jsonArr.getJSONObject(jsonArr.length() - 1);
                        Log.e("WithBanner ", " :: " + obj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("WithoutBanner")) {
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject obj = jsonArr.getJSONObject(i);
                            AppData.withoutBannersArrayList.add(new WithoutBannerApp(obj.getString("Id"), obj.getString("AcName"), obj.getString("AppName"), obj.getString("PackageName"), obj.getString("ShortDiscription"),
                                    obj.getString("Logo"), obj.getString("Icon"), obj.getString("Views"),
                                    obj.getString("Downloads")));


                            // WithoutBanner entries also go into the common list, with an empty
                            // promo banner and AcName as the final field.
                            AppData.commonAllAppsArrayList.add(new CommonApp(obj.getString("Id"), obj.getString("AppName"), obj.getString("PackageName"), obj.getString("ShortDiscription"),
                                    obj.getString("Logo"), obj.getString("Icon"), "", obj.getString("Views"),
                                    obj.getString("Downloads"), obj.getString("AcName")));
                        }
                        JSONObject obj = jsonArr.getJSONObject(jsonArr.length() - 1);

                        Log.e("WithoutBanner ", " :: " + obj.getString("Id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Data Success");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Decode the sections one after another, then stop the service
            if (type.equalsIgnoreCase("AllApp")) {
                // Because each next task starts only after the previous one's doInBackground has
                // finished, the lists are filled in the order AllApp, then WithBanner, then
                // WithoutBanner.
                new DecodeLatestData(jsonWithBanner, "WithBanner").execute();
            } else if (type.equalsIgnoreCase("WithBanner")) {
                new DecodeLatestData(jsonWithoutBanner, "WithoutBanner").execute();
            } else if (type.equalsIgnoreCase("WithoutBanner")) {

                Log.e("All App", "" + AppData.allAppsArrayList.size());
                Log.e("Without Banner", "" + AppData.withoutBannersArrayList.size());
                Log.e("With Banner", "" + AppData.withBannersArrayList.size());

                // Reversal happens after every append. For example, common [A1, A2, W1] becomes
                // [W1, A2, A1] and allApps [A1, A2] becomes [A2, A1], while the two banner lists
                // keep the server's order.
                Collections.reverse(AppData.commonAllAppsArrayList);
                Collections.reverse(AppData.allAppsArrayList);
                DataService.this.stopSelf();
            } else {
                DataService.this.stopSelf();
            }
        }
    }
}

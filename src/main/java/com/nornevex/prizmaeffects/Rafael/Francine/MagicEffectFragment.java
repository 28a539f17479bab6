/*
 * Builds a layered photo effect from a preset folder in the app assets, and lets the user
 * reposition the photo or save the result. onCreateView runs FindControls, which reads the
 * preset's def.json into a static list of EffectMask records. doMasking then waits one second and
 * starts finalGPUAssignAsyncTask, which on the main thread renders a filtered copy of
 * Global.bitmap for each record, clips it with that record's mask image and stacks it in
 * RL_MagicEffect, with the f1 frame on top and the bg image behind. Views, the record list and
 * preferences sit in static fields so the static task and helpers can reach them, and FindControls
 * in each new instance reassigns them. The imgReset button swaps in a movable copy of
 * Global.Orizanal, and confirming captures it into Global.bitmap and recreates the fragment; the
 * save button copies RL_MagicEffect into Global.BlurBitmapTemp and opens
 * PhotoEditorFiltersFragment.
 */
package com.nornevex.prizmaeffects.Rafael.Francine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Bilander.EffectMask;
import com.nornevex.prizmaeffects.Heidi.DatabaseAdapter;
import com.nornevex.prizmaeffects.MaskableFrameLayout.MaskableFrameLayout;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.multiTouchLib.MultiTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicEffectFragment extends Fragment implements View.OnClickListener {
    /**
     * Screen width in pixels, set in FindControls. Every layer, mask, frame and container in this
     * class is sized to a DisplayWidth by DisplayWidth square. DisplayHeight is not read from the
     * display in the end; it is derived as 125 percent of the width.
     */
    static int DisplayWidth, DisplayHeight;
    /**
     * Container that receives the stacked effect layers and the frame. It is static so the static
     * task can add views to it and mergeAndSave can render it. Children draw in the order they are
     * added, so the first mask in def.json ends up at the bottom and the frame on top.
     */
    public static RelativeLayout RL_MagicEffect;
    ArrayList<Integer> stack;
    DatabaseAdapter databaseAdapter;
    ImageView imgButtonImage;
    /**
     * Activity captured in FindControls. The static helpers use it for asset access, inflation,
     * dialogs and animations, so they only work after some instance has run FindControls.
     */
    private static Activity mContext;
    /**
     * Shows the preset frame in edit mode. finalGPUAssignAsyncTask loads the f1 frame into it, and
     * onClick switches its visibility.
     */
    static ImageView imgframe;
    private static ImageView imgCroppdImage, imgBackMain;
    ImageView imgReset;
    ImageView imgEdit;
    /**
     * Edit-mode toggle for the imgReset button: 0 means the effect stack is shown, 1 means the
     * photo is being repositioned in RL_EditView.
     */
    int Counter = 0;
    private static ImageView imgBgMain;
    ImageView imgMain;
    private static Animation animation;
    private static RelativeLayout FL_ImageFinal;
    LinearLayout toolbar_area;

    RecyclerView recycler_view;
    JSONObject jsonObject;
    /**
     * Used only as a renderer. For each record the task loads a copy of Global.bitmap into it,
     * applies a filter group and captures the output, and it is hidden once every layer has been
     * captured.
     */
    private static GPUImageView GPUImageViewCroppedImage;
    private static RelativeLayout RL_GPU;
    private static RelativeLayout RL_EditView;
    /**
     * Holds the preset name and the text that readFileAsBase64String strips from each asset. It is
     * static so that helper and the task can read it, and it is created in FindControls before
     * parsing starts.
     */
    public static AppPreferences appPrefs;
    /**
     * Most recent dialog created by showProgress; dismissProgress closes whichever dialog this
     * refers to when its delay runs out.
     */
    private static ProgressDialog progress;
    /**
     * Parsed mask records from def.json, in file order. startDecodingLatestCurveData clears and
     * refills it, and finalGPUAssignAsyncTask reads it, so this order sets both the rendering
     * order and the stacking of the layers.
     */
    public static ArrayList<EffectMask> arrayList;
    /**
     * Reassigned for every record in the task's loop. The single-filter fields below are likewise
     * overwritten each time the matching effect is ON.
     */
    public static GPUImageFilterGroup filterGroup;
    public static GPUImagePixelationFilter pixelationFilter;
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImageSketchFilter sketchFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    public static GPUImageGaussianBlurFilter blurFilter;
    AdView adView;
    RelativeLayout adViewContainer;

    LinearLayoutManager gridLayoutManager;

    /**
     * Returns the preset's def.json as text, or null when it can't be opened or read. The preset
     * folder comes from appPrefs, so appPrefs must be set first, as FindControls does.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            // The stored preset name is trimmed, so whitespace around it does not end up in the
            // asset path.
            String PipName = appPrefs.getPipName().trim();

            // The preset name is the asset folder: for a preset named p the path is p/def.json,
            // and the mask, blend, frame and background files used later sit beside it.
            InputStream is = getActivity().getAssets().open(PipName + "/def.json");

            // The buffer is sized from available(), and the single read below is taken to fill it;
            // the bytes are then decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // On failure the caller gets null. In startDecodingLatestCurveData that makes building
            // the JSONObject throw inside its outer try, which leaves arrayList empty while
            // doMasking still runs.
            return null;
        }
        return json;

    }

    // Shows the current bitmap, then builds the masked layers after a short delay.
    public static void doMasking(String PipId) throws IOException {

        // new Handler() binds to the looper of the calling thread, which is the main thread when
        // FindControls calls this. The Runnable runs 1000 ms later; by then onCreateView has
        // returned and HeaderControls has set imgBgMain, which the task needs.
        try {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // imgBackMain gets the unfiltered source photo, which lies behind the mask
                        // layers.
                        imgBackMain.setImageBitmap(Global.bitmap);
                        // A new task object is needed on every call, because an AsyncTask instance
                        // can run only once. All of its real work happens in onPostExecute on the
                        // main thread.
                        new finalGPUAssignAsyncTask().execute();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Two cases are handled: imgButtonImage saves, and imgReset switches edit mode in or out
        // according to Counter.
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // SaveImage shows the progress dialog, copies RL_MagicEffect in the background,
                // then moves on to PhotoEditorFiltersFragment.
                new SaveImage().execute();
                break;
            case R.id.imgReset:
                // The first press (Counter 0) enters edit mode; the next press (Counter 1) commits
                // the new placement and rebuilds the fragment.
                if (Counter == 0) {
                    Counter = 1;


                    // Edit mode hides the effect stack, the background and the base photo, and
                    // shows RL_EditView with the frame. The save button stays hidden until the
                    // edit is committed and the rebuilt fragment's HeaderControls shows it again.
                    RL_EditView.setVisibility(View.VISIBLE);
                    RL_MagicEffect.setVisibility(View.GONE);
                    imgBgMain.setVisibility(View.GONE);
                    imgBackMain.setVisibility(View.GONE);
                    imgMain.setVisibility(View.VISIBLE);
                    imgframe.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.GONE);
                    imgReset.setImageResource(R.drawable.ic_true);

                    // imgMain gets the same DisplayWidth square as RL_EditView and the layers, for
                    // example 1080 by 1080, so the captured edit matches the mask size.
                    imgMain.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth));

                    // Touches on imgMain go to MultiTouchListener; the listener is removed again
                    // when edit mode is left.
                    imgMain.setOnTouchListener(new MultiTouchListener());
                    // The editor shows Global.Orizanal rather than Global.bitmap, so each edit
                    // starts from that bitmap and not from the filtered result.
                    imgMain.setImageBitmap(Global.Orizanal);

                } else {
                    // Commit: Counter returns to 0, and the frame overlay is hidden before
                    // RL_EditView is captured.
                    Counter = 0;
                    imgframe.setVisibility(View.GONE);
                    // The drawing cache has to be enabled and built before getDrawingCache returns
                    // anything. Global.bitmap then receives a bitmap made from it and becomes the
                    // source photo for the rebuilt fragment.
                    RL_EditView.setDrawingCacheEnabled(true);
                    RL_EditView.buildDrawingCache();
                    Global.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());
                    RL_MagicEffect.setVisibility(View.VISIBLE);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBackMain.setVisibility(View.VISIBLE);
                    imgMain.setVisibility(View.GONE);
                    // imgEdit gets the next icon here; imgReset's edit icon is set again by
                    // HeaderControls in the replacement fragment.
                    imgEdit.setImageResource(R.drawable.ic_next);
                    imgMain.setOnTouchListener(null);
                    // The cache is released only after Global.bitmap has been made from it.
                    RL_EditView.destroyDrawingCache();
                    try {
                        // The old mask layers are removed before the fragment is replaced; any
                        // failure here is ignored.
                        RL_MagicEffect.removeAllViews();
                    } catch (Exception e) {
                    }
                    // After 200 ms a new MagicEffectFragment replaces this one in R.id.Container.
                    // Its onCreateView repeats the whole build from the new Global.bitmap and
                    // reassigns the static view fields.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                Fragment mainFragment = new MagicEffectFragment();
                                fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, 200);

                }

                break;


        }
    }


    /**
     * Parses the preset's def.json into EffectMask records, then starts the layer build through
     * doMasking. FindControls calls it, and it needs appPrefs, arrayList and mContext to be set
     * first.
     */
    public void startDecodingLatestCurveData() {
        try {
            // arrayList is static and shared across instances, so it is emptied before refilling;
            // otherwise layers from an earlier build would be drawn again.
            if (arrayList.size() > 0)
                arrayList.clear();

            // The top-level object must hold a Masks array, and each element becomes one layer. A
            // missing array or bad JSON ends parsing in the outer catch; a failure partway through
            // keeps the records already added.
            JSONArray jsonArray = new JSONObject(loadJSONFromAsset()).getJSONArray("Masks");
            for (int i = 0; i < jsonArray.length(); i++) {

                // The current element is kept in the jsonObject field, which is overwritten on
                // each pass.
                jsonObject = jsonArray.getJSONObject(i);
                EffectMask tempObject = new EffectMask();

                // Each effect is read in its own try, so a missing object or key skips only that
                // effect. Keys read earlier in a block are kept: a Blur object with Status and
                // Value but no Opacity still sets the status and value, and the opacity stays
                // unset.
                try {
                    tempObject.setBlurStatus(jsonObject.getJSONObject("Blur").
                            getString("Status"));
                    tempObject.setBlurValue(jsonObject.getJSONObject("Blur").
                            getString("Value"));
                    tempObject.setBlurOpacity(jsonObject.getJSONObject("Blur").
                            getString("Opacity"));
                } catch (Exception ex) {

                }

                // Pixelation stores a status and a value; the task later parses the value as a
                // float.
                try {
                    tempObject.setPixelationStatus(jsonObject.getJSONObject("Pixelation").
                            getString("Status"));
                    tempObject.setPixelationValue(jsonObject.getJSONObject("Pixelation").
                            getString("Value"));
                } catch (Exception ex) {

                }

                // Sepia, Grayscale, Monochrome and Sketch carry only a status.
                try {
                    tempObject.setSepiaStatus(jsonObject.getJSONObject("Sepia").
                            getString("Status"));

                } catch (Exception ex) {

                }
                try {
                    tempObject.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").
                            getString("Status"));
                } catch (Exception ex) {

                }
                try {
                    tempObject.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").
                            getString("Status"));
                } catch (Exception ex) {

                }
                try {
                    tempObject.setSketchStatus(jsonObject.getJSONObject("Sketch").
                            getString("Status"));
                } catch (Exception ex) {

                }

                // MaskName is the asset file name, without the .txt suffix, of the image that
                // clips this layer in the task.
                try {
                    tempObject.setMaskName(jsonObject.
                            getString("MaskName"));
                } catch (Exception ex) {

                }

                // The Posterize value is later parsed as an integer, so def.json must hold a whole
                // number here.
                try {
                    tempObject.setPosterizeStatus(jsonObject.getJSONObject("Posterize").
                            getString("Status"));
                    tempObject.setPosterizeValue(jsonObject.getJSONObject("Posterize").
                            getString("Value"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setCurveStatus(jsonObject.getJSONObject("Curve").
                            getString("Status"));
                    tempObject.setCurveDefaultFile(jsonObject.getJSONObject("Curve").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                // Each blend block stores Status, Opacity and DefaultFile. The task adds the blend
                // only when Status is exactly ON, loads DefaultFile plus .txt from the preset
                // folder, and parses Opacity as an integer.
                try {
                    tempObject.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").
                            getString("Status"));
                    tempObject.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").
                            getString("Opacity"));
                    tempObject.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").
                            getString("Status"));
                    tempObject.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").
                            getString("Opacity"));
                    tempObject.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").
                            getString("Status"));
                    tempObject.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").
                            getString("Opacity"));
                    tempObject.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").
                            getString("Status"));
                    tempObject.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").
                            getString("Opacity"));
                    tempObject.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").
                            getString("Status"));
                    tempObject.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").
                            getString("Opacity"));
                    tempObject.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").
                            getString("Status"));
                    tempObject.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").
                            getString("Opacity"));
                    tempObject.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                // The JSON key BlendHardLight is stored through the setBlendHeardLight setters,
                // and the task reads it back through the matching getters.
                try {
                    tempObject.setBlendHeardLightStatus(jsonObject.getJSONObject("BlendHardLight").
                            getString("Status"));
                    tempObject.setBlendHeardLightOpacity(jsonObject.getJSONObject("BlendHardLight").
                            getString("Opacity"));
                    tempObject.setBlendHeardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").
                            getString("Status"));
                    tempObject.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").
                            getString("Opacity"));
                    tempObject.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").
                            getString("Status"));
                    tempObject.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").
                            getString("Opacity"));
                    tempObject.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").
                            getString("Status"));
                    tempObject.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").
                            getString("Opacity"));
                    tempObject.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").
                            getString("Status"));
                    tempObject.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").
                            getString("Opacity"));
                    tempObject.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").
                            getString("Status"));
                    tempObject.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").
                            getString("Opacity"));
                    tempObject.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").
                            getString("Status"));
                    tempObject.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").
                            getString("Opacity"));
                    tempObject.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").
                            getString("Status"));
                    tempObject.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").
                            getString("Opacity"));
                    tempObject.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").
                            getString("Status"));
                    tempObject.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").
                            getString("Opacity"));
                    tempObject.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").
                            getString("Status"));
                    tempObject.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").
                            getString("Opacity"));
                    tempObject.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").
                            getString("Status"));
                    tempObject.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").
                            getString("Opacity"));
                    tempObject.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").
                            getString("Status"));
                    tempObject.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").
                            getString("Opacity"));
                    tempObject.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").
                            getString("Status"));
                    tempObject.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").
                            getString("Opacity"));
                    tempObject.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                try {
                    tempObject.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").
                            getString("Status"));
                    tempObject.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").
                            getString("Opacity"));
                    tempObject.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }


                try {
                    tempObject.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").
                            getString("Status"));
                    tempObject.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").
                            getString("Opacity"));
                    tempObject.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").
                            getString("DefaultFile"));
                } catch (Exception ex) {

                }

                // The record is added even when every effect block failed. With no status ON, the
                // task still draws it as an unfiltered layer clipped by its mask.
                arrayList.add(tempObject);
            }
        } catch (Exception ex) {
            // A parse failure is only logged, so the code below still runs.
            ex.printStackTrace();
        }


        // doMasking is reached even when parsing failed, so the background, the frame and the
        // closing of the dialog still happen with an empty layer list.
        try {
            doMasking(appPrefs.getPipName());

        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }

    // Reads an asset as text and strips the text stored in the preferences from it.
    public static String readFileAsBase64String(String path) {
        // The result is the asset's text with every match of the stored preference text removed,
        // and callers pass it to Base64.decode.
        String json = null;
        try {
            // mContext must already be set by FindControls, since this static method has no
            // fragment of its own.
            InputStream is = mContext.getAssets().open(path);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            // If the read fails, json stays null, and the replaceAll below throws a
            // NullPointerException instead of returning.
            e.printStackTrace();
        }
        // The preference text is trimmed, so whitespace around the stored value is not part of
        // what gets removed.
        String co = appPrefs.getText().trim();
        // replaceAll treats the trimmed preference text as a regular expression, so characters
        // with meaning in regex syntax match by that syntax, not literally.
        return json.replaceAll(co, "");
    }

    /**
     * Shows the dialog on the main thread, renders the effect stack in the background, then closes
     * the dialog and moves to PhotoEditorFiltersFragment. The result string is always null.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog appears before doInBackground starts and stays up until dismissProgress
            // runs in onPostExecute.
            showProgress();

        }

        @Override
        protected String doInBackground(Object... params) {

            try {
                // Failures inside mergeAndSave are only logged, so onPostExecute still navigates,
                // and Global.BlurBitmapTemp keeps whatever it held before.
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // dismissProgress closes the dialog after a 1000 ms delay, while the transaction below
            // is committed right away.
            dismissProgress();
            FragmentManager fragmentManager = getFragmentManager();
            Fragment photoEditorFiltersFragment = new PhotoEditorFiltersFragment();
            // R.id.Container is the same host that the edit-mode rebuild uses, so this fragment is
            // replaced rather than stacked.
            fragmentManager.beginTransaction().replace(R.id.Container, photoEditorFiltersFragment).commit();
        }
    }

    /**
     * Produces a bitmap the size of RL_MagicEffect that holds its current drawing, which the next
     * fragment picks up from Global.BlurBitmapTemp. It relies on FindControls having enabled the
     * drawing cache on RL_MagicEffect.
     */
    public void mergeAndSave() {
        // ARGB_8888 keeps the alpha of the masked layers. On a 1080 pixel wide screen the task has
        // resized the container to 1080 by 1080, so the bitmap is 1080 by 1080.
        Bitmap bmOverlay = Bitmap.createBitmap(RL_MagicEffect.getWidth(),
                RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        // Drawn at the origin with no Paint, so the cache goes into the bitmap unscaled.
        canvas.drawBitmap(RL_MagicEffect.getDrawingCache(), 0f, 0f, null);

        Global.BlurBitmapTemp = bmOverlay;
        Log.i("TAG", "Image Created");

    }

    /**
     * Wires the header: the save button and the edit toggle use this fragment as click listener,
     * the toggle starts with the edit icon, and the LL_Done bar is shown. It runs after
     * FindControls, so imgBgMain is assigned here, before the delayed task needs it.
     */
    private void HeaderControls(View rootView) {
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgBgMain = (ImageView) rootView.findViewById(R.id.imgBgMain);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgReset = (ImageView) rootView.findViewById(R.id.imgReset);
        imgReset.setImageResource(R.drawable.ic_edit);
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setOnClickListener(this);
        LinearLayout LL_Done = (LinearLayout) rootView.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
    }

    /**
     * Looks up the content views, sizes them to the screen-width square, creates appPrefs and the
     * record list, shows the dialog and starts parsing. It is all in one try, so a failure is
     * logged and the view is returned as far as setup got. mContext must precede showProgress, and
     * appPrefs and arrayList must precede startDecodingLatestCurveData.
     */
    private void FindControls(View rootView) {
        try {
            // Set first, because showProgress and every static helper use it.
            mContext = getActivity();
            imgCroppdImage = (ImageView) rootView.findViewById(R.id.imgCroppdImage);
            imgBackMain = (ImageView) rootView.findViewById(R.id.imgBackMain);
            imgEdit = (ImageView) rootView.findViewById(R.id.imgEdit);
            imgMain = (ImageView) rootView.findViewById(R.id.imgMain);
            imgframe = (ImageView) rootView.findViewById(R.id.imgframe);
            imgEdit.setOnClickListener(this);

            RL_MagicEffect = (RelativeLayout) rootView.findViewById(R.id.RL_MagicEffect);
            // The drawing cache is enabled here so that mergeAndSave can read RL_MagicEffect
            // later.
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();

            RL_GPU = (RelativeLayout) rootView.findViewById(R.id.RL_GPU);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            // A new list replaces any list left by an earlier instance, before
            // startDecodingLatestCurveData fills it.
            arrayList = new ArrayList<>();
            GPUImageViewCroppedImage = (GPUImageView) rootView.findViewById(R.id.GPUImageViewCroppedImage);

            // Display.getWidth gives the width in pixels; the height read next is replaced right
            // after.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // Integer arithmetic: for a width of 1080, 1080 * 125 / 100 = 1350.
            DisplayHeight = (DisplayWidth * 125 / 100);
            FL_ImageFinal = (RelativeLayout) rootView.findViewById(R.id.FL_ImageFinal);
            RL_EditView = (RelativeLayout) rootView.findViewById(R.id.RL_EditView);
            // FL_ImageFinal is forced to a DisplayWidth square, for example 1080 by 1080.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            FL_ImageFinal.setLayoutParams(layoutParams);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();
            // appPrefs must exist before startDecodingLatestCurveData, which reads the preset name
            // from it.
            appPrefs = new AppPreferences(getActivity());

            // The dialog opened here is closed by dismissProgress at the end of
            // finalGPUAssignAsyncTask. Because of the 1000 ms post in doMasking and the 1000 ms
            // delay in dismissProgress, that is at least two seconds later.
            showProgress();
            // Parsing runs synchronously here, but the layer build it schedules runs later through
            // the delayed post in doMasking.
            startDecodingLatestCurveData();
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            // RL_EditView takes the same square and stays hidden until imgReset enters edit mode.
            RL_EditView.setLayoutParams(layoutParams1);
            RL_EditView.setVisibility(View.GONE);

            recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            databaseAdapter = new DatabaseAdapter(getActivity());
            // Horizontal, non-reversed layout for recycler_view.
            gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(gridLayoutManager);
            stack = new ArrayList<>();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates magic_fragment_main, runs FindControls then HeaderControls, and requests a banner
     * ad. Any exception is logged and the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.magic_fragment_main, container, false);
        try {

            FindControls(rootView);
            HeaderControls(rootView);

            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);

            // The ad view is built in code and put into adViewContainer only once an ad has
            // loaded.
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Global.AM_BANNER_ON_HOME);
            // The request marks Global.TestDeviceID as a test device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Global.TestDeviceID).build();

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {

                        // The container is cleared first, so repeated onAdLoaded calls leave a
                        // single ad view in it.
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Scales the alpha of every pixel by opacity / 255 and returns the result. A mutable input is
     * changed in place and returned; an immutable one is copied first. opacity is masked to its
     * low 8 bits, so 300 acts as 44 and -1 acts as 255.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable() ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // The colour is black with only an alpha byte: opacity 128 gives 0x80000000.
        int colour = (opacity & 0xFF) << 24;
        // DST_IN keeps the bitmap's colours and multiplies its alpha by the colour's alpha. A
        // pixel with alpha 255 at opacity 128 ends with alpha of about 128, and opacity 0 makes
        // the bitmap fully transparent.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Creates and shows a new modal dialog and stores it in progress, replacing any earlier
     * reference. Neither back nor a touch outside closes it, and mContext must already be set.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Closes the dialog held in progress after 1000 ms. Whatever dialog progress refers to at that
     * moment is the one dismissed, and any exception from dismiss is ignored.
     */
    public static void dismissProgress() {
        try {

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception ex) {

                    }
                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plays holder_bottom_back_fast on view, then hides it and plays holder_bottom_fast on
     * viewFlyIn, making viewFlyIn visible. The animation field is shared by all four animation
     * helpers, so each end handler acts on whatever the field holds when it runs.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        // The listener is attached after startAnimation and is still called, because the animation
        // only starts on the next drawing pass.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The listener is removed first, since flyIn is about to put a new animation into
                // the shared field.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // viewFlyIn is set visible right after flyIn starts its animation, because flyIn
                // itself leaves visibility alone.
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Plays holder_bottom_back_fast on view and hides it at the end; unlike flyOut, nothing is
     * shown in its place.
     */
    public static void SingleflyOut(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Plays holder_bottom_fast on view and only clears the animation at the end. Visibility is
     * left to the caller, which flyOut sets right after this call.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Like flyIn, but makes the view VISIBLE once the animation ends instead of leaving that to
     * the caller.
     */
    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Builds the effect stack. doInBackground does nothing, so all work runs in onPostExecute on
     * the main thread, where the GPU view, the asset reads and the view inflation happen. It is
     * static so that the static doMasking can start it, and it reaches the fragment's state only
     * through static fields.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        /**
         * Record being rendered in the current pass of the loop.
         */
        EffectMask currentBean;
        /**
         * Carries the blur result from the blur block to the capture step: when true, the captured
         * layer's alpha is scaled by the blur opacity. It is reset after use.
         */
        boolean blurFlag = false;

        /**
         * For each record it renders a filtered copy of Global.bitmap, fades it if needed, clips
         * it with the record's mask and adds it to RL_MagicEffect. Then the f1 frame goes on top,
         * bg goes into imgBgMain, and the container and base image are sized to the screen-width
         * square.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Preset folder used as the prefix for every mask, blend, frame and background path
            // below.
            String PipName = appPrefs.getPipName().trim();
            for (int i = 0; i < arrayList.size(); i++) {
                // Each pass starts again from Global.bitmap, so a layer's filters are never
                // applied on top of another layer's result.
                GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(Global.bitmap));
                // A new group for each record. The group chains its filters, each taking the
                // previous output, in the fixed order of the blocks below, not in the order of the
                // keys in def.json.
                filterGroup = new GPUImageFilterGroup();
                currentBean = arrayList.get(i);

                // Set when any effect is ON, and it decides between the group and a pass-through
                // filter. It is set before an effect's values are parsed, so an effect with a bad
                // value still counts.
                boolean mFlag = false;
                try {
                    // Status must be exactly ON. A record with no Blur data returns null here,
                    // which throws, is caught, and skips the blur.
                    if (currentBean.getBlurStatus().equals("ON")) {
                        mFlag = true;
                        // Value must be an integer string such as 5; 2.5 makes parseInt throw, so
                        // no blur is added even though mFlag is already true.
                        blurFilter = new GPUImageGaussianBlurFilter(Integer.parseInt(currentBean.getBlurValue()));
                        filterGroup.addFilter(blurFilter);

                        // An opacity of 0 means no fade, not full transparency: only a non-zero
                        // value sets blurFlag for the alpha step after capture.
                        if(Integer.parseInt(currentBean.getBlurOpacity())!=0)
                            blurFlag=true;
                        else
                            blurFlag=false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Everything from here to the mask layer shares one try, so a failure outside the
                // single-effect blocks, such as in capture or in reading the mask, skips this
                // record's layer while the loop goes on.
                try {
                    try {
                        // Saturation 0.0 makes the image grayscale.
                        if (currentBean.getGrayscaleStatus().equals("ON")) {
                            mFlag = true;
                            GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(0.0f);
                            filterGroup.addFilter(grayscaleFilter);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                    // Every blend block follows the same steps: read DefaultFile.txt from the
                    // preset folder with the preference text stripped, Base64-decode it to an
                    // image, scale it to the DisplayWidth square, scale its alpha by Opacity, and
                    // give it to the blend filter as its second image.
                    if(currentBean.getBlendScreenStatus().equals("ON")){
                        mFlag=true;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // For preset p and a DefaultFile named s1 the path is p/s1.txt.
                        String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendScreenDefaultFile() + ".txt");
                        byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                        Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                        // filter false gives nearest-neighbour scaling; the size matches the
                        // square used by every layer.
                        bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                        GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();



                        // Opacity must be an integer string: at 255 the texture keeps its own
                        // alpha, at 0 it becomes transparent.
                        overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendScreenOpacity())));
                        filterGroup.addFilter(overScreenOverlayFilter);
                    } } catch (Exception ex) {

                    }
                    try {
                        // Value is parsed as a float, so both 10 and 10.5 are accepted.
                        if (currentBean.getPixelationStatus().equals("ON")) {
                            mFlag = true;
                            pixelationFilter = new GPUImagePixelationFilter();
                            pixelationFilter.setPixel(Float.parseFloat(currentBean.getPixelationValue()));
                            filterGroup.addFilter(pixelationFilter);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        // Sepia is applied at full intensity 1.0, since the record has only a
                        // status for it.
                        if (currentBean.getSepiaStatus().equals("ON")) {
                            mFlag = true;
                            sepiaFilter = new GPUImageSepiaFilter(1.0f);
                            filterGroup.addFilter(sepiaFilter);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        // Sketch runs with the filter's default settings; only the status is read.
                        if (currentBean.getSketchStatus().equals("ON")) {
                            mFlag = true;
                            sketchFilter = new GPUImageSketchFilter();
                            filterGroup.addFilter(sketchFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        if (currentBean.getPosterizeStatus().equals("ON")) {
                            mFlag = true;
                            // Value must be an integer string, and it sets the posterize filter's
                            // number of colour levels.
                            posterizeFilter = new GPUImagePosterizeFilter(Integer.parseInt(currentBean.getPosterizeValue()));
                            filterGroup.addFilter(posterizeFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Difference blend from the BlendDifference values. A failure at any step,
                        // such as a missing file, drops just this blend while mFlag stays true.
                        if (currentBean.getBlendDifferenceStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendDifferenceDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageDifferenceBlendFilter overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendDifferenceOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Color burn blend from the BlendColorBurn values, same steps as the
                        // screen block.
                        if (currentBean.getBlendColorBurnStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendColorBurnDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageColorBurnBlendFilter overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendColorBurnOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Color dodge blend; its record members and JSON key use the name
                        // BlendDodge.
                        if (currentBean.getBlendDodgeStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendDodgeDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageColorDodgeBlendFilter overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendDodgeOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Darken blend from the BlendDarken values.
                        if (currentBean.getBlendDarkenStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendDarkenDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageDarkenBlendFilter overScreenOverlayFilter = new GPUImageDarkenBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendDarkenOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Dissolve blend; the JSON key and the record members are both spelled
                        // BlendDisolve.
                        if (currentBean.getBlendDisolveStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendDisolveDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageDissolveBlendFilter overScreenOverlayFilter = new GPUImageDissolveBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendDisolveOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Exclusion blend from the BlendExclusion values.
                        if (currentBean.getBlendExclusionStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendExclusionDefaultFile() + ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageExclusionBlendFilter overScreenOverlayFilter = new GPUImageExclusionBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendExclusionOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }

                    try {
                        // Hard light blend, read through the HeardLight members that hold the
                        // BlendHardLight key.
                        if (currentBean.getBlendHeardLightStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendHeardLightDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageHardLightBlendFilter overScreenOverlayFilter = new GPUImageHardLightBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendHeardLightOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Lighten blend from the BlendLighten values.
                        if (currentBean.getBlendLightenStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendLightenDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageLightenBlendFilter overScreenOverlayFilter = new GPUImageLightenBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendLightenOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Add blend from the BlendAdd values.
                        if (currentBean.getBlendAddStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendAddDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageAddBlendFilter overScreenOverlayFilter = new GPUImageAddBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendAddOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Divide blend from the BlendDivide values.
                        if (currentBean.getBlendDivideStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendDivideDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageDivideBlendFilter overScreenOverlayFilter = new GPUImageDivideBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendDivideOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Multiply blend from the BlendMultiply values.
                        if (currentBean.getBlendMultiplyStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendMultiplyDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageMultiplyBlendFilter overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendMultiplyOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Overlay blend from the BlendOverlay values.
                        if (currentBean.getBlendOverlayStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendOverlayDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageOverlayBlendFilter overScreenOverlayFilter = new GPUImageOverlayBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendOverlayOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Color blend from the BlendColor values.
                        if (currentBean.getBlendColorStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendColorDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageColorBlendFilter overScreenOverlayFilter = new GPUImageColorBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendColorOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Hue blend from the BlendHue values.
                        if (currentBean.getBlendHueStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendHueDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageHueBlendFilter overScreenOverlayFilter = new GPUImageHueBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendHueOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Saturation blend from the BlendSaturation values.
                        if (currentBean.getBlendSaturationStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendSaturationDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageSaturationBlendFilter overScreenOverlayFilter = new GPUImageSaturationBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendSaturationOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Luminosity blend from the BlendLuminosity values.
                        if(currentBean.getBlendLuminosityStatus().equals("ON")){
                            mFlag=true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendLuminosityDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageLuminosityBlendFilter overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendLuminosityOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Linear burn blend from the BlendLinearBurn values.
                        if(currentBean.getBlendLinearBurnStatus().equals("ON")){
                            mFlag=true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendLinearBurnDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageLinearBurnBlendFilter overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendLinearBurnOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Soft light blend from the BlendSoftLight values.
                        if (currentBean.getBlendSoftLightStatus().equals("ON")) {
                            mFlag = true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendSoftLightDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageSoftLightBlendFilter overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendSoftLightOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Subtract blend; it is added last, so it acts on the output of every
                        // earlier filter in the group.
                        if(currentBean.getBlendSubtractStatus().equals("ON")){
                            mFlag=true;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            String bitmapForMaskPath = readFileAsBase64String(PipName + "/" + currentBean.getBlendSubtractDefaultFile()+ ".txt");
                            byte[] bmask = Base64.decode(bitmapForMaskPath, Base64.DEFAULT);
                            Bitmap bitmapForMask = BitmapFactory.decodeByteArray(bmask, 0, bmask.length, options);
                            bitmapForMask = Bitmap.createScaledBitmap(bitmapForMask, DisplayWidth, DisplayWidth, false);

                            GPUImageSubtractBlendFilter overScreenOverlayFilter = new GPUImageSubtractBlendFilter();



                            overScreenOverlayFilter.setBitmap(adjustOpacity(bitmapForMask,Integer.parseInt(currentBean.getBlendSubtractOpacity())));
                            filterGroup.addFilter(overScreenOverlayFilter);
                        }
                    } catch (Exception ex) {

                    }
                    // With no effect ON, a plain GPUImageFilter replaces the previous record's
                    // group, so the capture returns the photo unchanged.
                    if (mFlag) {
                        GPUImageViewCroppedImage.setFilter(filterGroup);
                    } else {
                        GPUImageViewCroppedImage.setFilter(new GPUImageFilter());
                    }
                    // capture reads back the filtered rendering from the GPU view, which is why
                    // the view stays visible until the loop is done.
                    Bitmap croppedFilteredBitmap = Bitmap.createBitmap(GPUImageViewCroppedImage.capture());
                    // Fades the whole layer: with blur opacity 128 the layer ends at about half
                    // alpha, so the layers and photo below show through.
                    if (blurFlag) {
                        croppedFilteredBitmap = adjustOpacity(croppedFilteredBitmap, Integer.parseInt(currentBean.getBlurOpacity()));
                        blurFlag = false;
                    }
                    // Each layer is its own inflated clg_layout_mask_raw. No parent is passed, so
                    // it gets RelativeLayout parameters only when it is added to RL_MagicEffect.
                    View inflatedLayout = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_raw, null, false);
                    final ImageView img = (ImageView) inflatedLayout
                            .findViewById(R.id.imgCroppdImage);
                    // The image and the maskable frame both get the DisplayWidth square, so the
                    // layer, its mask and the base photo line up.
                    FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(DisplayWidth,
                            DisplayWidth);
                    img.setLayoutParams(frameparams);
                    img.setAdjustViewBounds(true);
                    MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) inflatedLayout
                            .findViewById(R.id.imgMaskableFrameLayout);
                    FrameLayout.LayoutParams frameparams1 = new FrameLayout.LayoutParams(DisplayWidth,
                            DisplayWidth);
                    maskableFrameLayout.setLayoutParams(frameparams1);

                    maskableFrameLayout.setDrawingCacheEnabled(true);
                    maskableFrameLayout.buildDrawingCache();


                    img.setImageBitmap(croppedFilteredBitmap);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The mask image comes from MaskName.txt in the preset folder and is decoded
                    // the same way as the blend textures.
                    String pngRawArray = readFileAsBase64String(PipName + "/" + currentBean.MaskName + ".txt");

                    byte[] bcropped = Base64.decode(pngRawArray, Base64.DEFAULT);

                    // Global.mBitmapBrush is only scratch space here: it is scaled to the square,
                    // wrapped in a drawable for the mask, then cleared.
                    Global.mBitmapBrush = BitmapFactory.decodeByteArray(bcropped, 0, bcropped.length, options);
                    Global.mBitmapBrush = Bitmap.createScaledBitmap(Global.mBitmapBrush, DisplayWidth, DisplayWidth, false);

                    Drawable d = new BitmapDrawable(mContext.getResources(), Global.mBitmapBrush);
                    // The decoded image is handed to the layout as its mask; the filtered bitmap
                    // was already set on img inside it.
                    maskableFrameLayout.setMask(d);

                    // After this the bitmap is reachable only through the drawable.
                    Global.mBitmapBrush = null;


                    // Added after all earlier layers, so it draws above them.
                    RL_MagicEffect.addView(inflatedLayout);

                }
                catch (Exception e){
                    // A failure here drops only this record's layer; the loop goes on with the
                    // next record.
                    e.printStackTrace();
                }

            }

            try {
                RelativeLayout.LayoutParams  layoutParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
                // Opening f1.txt first checks that the preset has a frame. When it has none, open
                // throws IOException and the frame step is skipped.
                InputStream ims = mContext.getAssets().open(PipName + "/f1.txt");
                if(ims!=null) {
                    ims.close();
                    String pngRawArray = readFileAsBase64String(PipName + "/f1.txt");
                    byte[] bcropped = Base64.decode(pngRawArray, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    final ImageView bg = new ImageView(mContext);
                    bg.setLayoutParams(layoutParams1);
                    // CENTER_CROP fills the square without distortion, trimming whatever
                    // overflows.
                    bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Bitmap b = BitmapFactory.decodeByteArray(bcropped, 0, bcropped.length, options);
                    bg.setImageBitmap(b);
                    // The same bitmap goes into imgframe, which shows the frame during edit mode.
                    imgframe.setImageBitmap(b);
                    // Added after every mask layer, so the frame is the topmost view in
                    // RL_MagicEffect.
                    RL_MagicEffect.addView(bg);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The bg asset is optional in the same way. When present it fills imgBgMain, which
                // HeaderControls has set by the time this runs.
                InputStream ims = mContext.getAssets().open(PipName + "/bg.txt");
                if(ims!=null){
                    ims.close();
                    String pngRawArray = readFileAsBase64String(PipName + "/bg.txt");
                    byte[] bcropped = Base64.decode(pngRawArray, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap b = BitmapFactory.decodeByteArray(bcropped, 0, bcropped.length, options);
                    imgBgMain.setImageBitmap(b);
                }



            } catch (IOException e) {
                e.printStackTrace();
            }

            // RL_MagicEffect and imgBackMain take the same square as the layers, for example 1080
            // by 1080.
            RelativeLayout.LayoutParams  layoutParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            RL_MagicEffect.setLayoutParams(layoutParams1);
            imgBackMain.setAdjustViewBounds(true);
            imgBackMain.setLayoutParams(layoutParams1);

            // Hidden only after every layer has been captured, because it served only as the
            // renderer for them.
            GPUImageViewCroppedImage.setVisibility(View.GONE);

            // Closes the dialog opened in FindControls, after its own 1000 ms delay.
            dismissProgress();
        }
    }


}

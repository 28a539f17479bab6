/*
 * Hosts a horizontal strip of effect posters, built from the "effect" asset folder, above a
 * fragment container that starts with MagicEffectFragment. What a back press does depends on the
 * fragment in the container. MagicEffectFragment asks whether to reset all changes.
 * PhotoEditorFiltersFragment uses its static Counter to step out of an open sub-panel, or asks the
 * same question when Counter is 0. Confirming finishes this activity and opens Dave with a slide
 * animation. The running instance and its strip are kept in static fields, set during creation and
 * cleared in onDestroy.
 */
package com.nornevex.prizmaeffects.Rafael.Dickoldk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Barbfdara.InterstitialAds;
import com.nornevex.prizmaeffects.Bilander.EffectPoster;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Rafael.Francine.MagicEffectFragment;
import com.nornevex.prizmaeffects.Rafael.Francine.PhotoEditorFiltersFragment;
import com.nornevex.prizmaeffects.Rafael.Jennghifer.EffectPosterAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class Bello extends AppCompatActivity {

    /**
     * Static, so it can be reached without an instance; it is null until getPosterData runs and
     * again after onDestroy.
     */
    public static RecyclerView recycler_view;
    /**
     * Assigned in onCreate and reset to null in onDestroy.
     */
    public static AppCompatActivity activity;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It builds
     * one EffectPoster per entry of the "effect" asset folder, prefixing "effect/" so the path is
     * relative to the assets root; an entry named x.png becomes "effect/x.png".
     */
    public void getPosterData() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycler_view.setLayoutManager(layoutManager);

        ArrayList<EffectPoster>  pages = new ArrayList<EffectPoster>();

        try {
            String [] pathlist = getResources().getAssets().list("effect");
            // A null listing leaves the strip without an adapter, while an empty folder still gets
            // an adapter over an empty list.
            if (pathlist != null) {
                for (String item : pathlist) {
                    pages.add(new EffectPoster("effect/" + item));
                }
                EffectPosterAdapter filterAdapter = new EffectPosterAdapter(this, this, pages);
                recycler_view.setAdapter(filterAdapter);
            }
        } catch (IOException e) {
            // A failed asset listing is only printed, and the strip stays without an adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the two fragment types below are handled; with any other fragment in Container the
        // press has no effect, since the superclass handler is not called.
        Fragment check_fragment = getSupportFragmentManager().findFragmentById(R.id.Container);
        if (check_fragment instanceof MagicEffectFragment) {
            // Only confirming leaves; cancelling just dismisses the dialog and keeps the current
            // edits.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // This activity is finished so it is not returned to.
                            // overridePendingTransition follows startActivity so the slide applies
                            // to this switch.
                            Bello.this.finish();
                            startActivity(new Intent(Bello.this,Dave.class));
                            overridePendingTransition(R.anim.right_in,R.anim.left_out);
                        }
                    }).show();

        } else{

     if (check_fragment instanceof PhotoEditorFiltersFragment){

         // Any exception thrown here, for example by a static view field of
         // PhotoEditorFiltersFragment that is null, is swallowed and the press has no effect.
         try {
             // A Counter of 0 brings up the reset dialog; any other value selects a panel to back
             // out of. Values 6 or above 8 match no case and only change the button icon.
             if (PhotoEditorFiltersFragment.Counter != 0) {

                 // Set before the switch; cases 7 and 8 overwrite it with ic_true because they
                 // return to the text panel rather than the main menu.
                 PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_next);

                 switch (PhotoEditorFiltersFragment.Counter){
                     case 1:

                         // Cases 1 to 5 pass the open panel and a main-menu view to flyOut and
                         // reset Counter to 0; case 1 uses MainMenu, while cases 2 to 5 use
                         // LL_MainMenu.
                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.curveList, PhotoEditorFiltersFragment.MainMenu);
                         PhotoEditorFiltersFragment.Counter = 0;
                         break;
                     case 2:

                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.fragment_Blur, PhotoEditorFiltersFragment.LL_MainMenu);
                         PhotoEditorFiltersFragment.Counter = 0;
                         break;

                     case 3:

                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.Sticker_recycler_view, PhotoEditorFiltersFragment.LL_MainMenu);
                         PhotoEditorFiltersFragment.Counter = 0;
                         break;

                     case 4:

                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.Abc_recycler_view, PhotoEditorFiltersFragment.LL_MainMenu);
                         PhotoEditorFiltersFragment.Counter = 0;
                         break;

                     case 5:

                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.LL_TextMainLayout, PhotoEditorFiltersFragment.LL_MainMenu);
                         PhotoEditorFiltersFragment.Counter = 0;
                         break;

                     // Cases 7 and 8 sit under the text panel: they go back to LL_TextMainLayout
                     // and set Counter to 5. A second back press then takes case 5 and returns to
                     // LL_MainMenu.
                     case 7:

                         PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.fragment_Blur, PhotoEditorFiltersFragment.LL_TextMainLayout);
                         PhotoEditorFiltersFragment.Counter = 5;
                         break;

                     case 8:
                         PhotoEditorFiltersFragment.imgButtonImage.setImageResource(R.drawable.ic_true);
                         PhotoEditorFiltersFragment.flyOut(PhotoEditorFiltersFragment.ABCFont, PhotoEditorFiltersFragment.LL_TextMainLayout);
                         PhotoEditorFiltersFragment.Counter = 5;
                         break;
                 }
             }else {
                 new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                         .setTitleText("Are you sure?")
                         .setContentText("You want to Reset All Changes ...!")
                         .setCancelText("No")
                         .setConfirmText("Yes")
                         .showCancelButton(true)
                         .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                             @Override
                             public void onClick(SweetAlertDialog sDialog) {
                                 sDialog.cancel();
                             }
                         })
                         .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                             @Override
                             public void onClick(SweetAlertDialog sweetAlertDialog) {
                                 Bello.this.finish();
                                   startActivity(new Intent(Bello.this, Dave.class));
                                  overridePendingTransition(R.anim.right_in, R.anim.left_out);
                             }
                         }).show();
             }
         }catch (Exception ignored){ }

        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_activity_main2);

        Bello.activity = this;

        // No reference is kept, so any effect comes from the constructor alone.
        new InterstitialAds(this);
        getPosterData();

        MagicEffectFragment mainFragment = new MagicEffectFragment();
        FragmentManager fm = getSupportFragmentManager();
        // replace leaves MagicEffectFragment as the only fragment in Container. Because onCreate
        // runs again on recreation, any restored fragment there is replaced as well.
        fm.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references so they no longer point at a destroyed activity and its
        // view.
        activity = null;
        recycler_view = null;
    }

    /**
     * The Uri travels as the intent's data, not as an extra.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, Bello.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

}

/*
 * Shows effect posters as square tiles in a RecyclerView, each decoded from an app asset, and
 * turns a tap into a move to the effect screen. A tap stores the poster's file name, without
 * folder or extension, through AppPreferences.setPipName. It then replaces whatever fragment sits
 * in R.id.Container with a new MagicEffectFragment.
 */
package com.nornevex.prizmaeffects.Rafael.Jennghifer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.Bilander.EffectPoster;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Rafael.Francine.MagicEffectFragment;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The effect posters; a tap builds that effect on the photo.
 */
public class EffectPosterAdapter extends RecyclerView.Adapter<EffectPosterAdapter.MyViewHolder> {
    /**
     * context reaches the asset manager and AppPreferences, and activity supplies the fragment
     * manager for the tap.
     */
    Context context;
    AppCompatActivity activity;
    /**
     * The caller's list is kept by reference, so the adapter reads whatever that list holds at
     * bind time.
     */
    ArrayList<EffectPoster> pages;

    public EffectPosterAdapter(Context context, AppCompatActivity activity, ArrayList<EffectPoster> pages) {
        this.context = context;
        this.activity = activity;
        this.pages = pages;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPoster;

        public MyViewHolder(ImageView view) {
            super(view);
            imgPoster = view;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // 80 dp in pixels: on a density 2.0 screen, 80 * 2.0 gives a 160 by 160 tile, and the cast
        // drops any fraction.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener below can capture it; the path is relative to the assets
        // folder.
        final String path = pages.get(position).getPath();
        try {
            // A missing or unreadable asset throws here, and the catch leaves the tile without a
            // bitmap, but the click listener below is still set.
            InputStream is = context.getAssets().open(path);
            holder.imgPoster.setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored name lies between the last '/' and the last '.', so "effect/wave.png" gives
        // "wave"; a path with no dot makes substring throw.
        holder.imgPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // effect/<name>.png names the assets folder <name> of the effect
                new AppPreferences(context).setPipName(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
                // replace removes the fragment now in R.id.Container, and with no addToBackStack,
                // Back does not bring it back.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.Container, new MagicEffectFragment()).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}

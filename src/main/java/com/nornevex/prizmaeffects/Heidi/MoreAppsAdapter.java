/*
 * Feeds a RecyclerView with app entries, showing at most ten of them. Each row inflates
 * more_app_adapter and shows the icon, which Picasso loads from AppData.PreviewURL joined with the
 * entry's icon path, along with the app name. Tapping either the image or the name passes that
 * entry's package name to AppData.getApp.
 */
package com.nornevex.prizmaeffects.Heidi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.CommonApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {

    ArrayList<CommonApp> horizontalList;
    Context context;

    public MoreAppsAdapter(ArrayList<CommonApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageview);
            textView = view.findViewById(R.id.text_vertival_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_app_adapter, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try{
            // The blink animation is loaded and started on every bind, so it restarts whenever a
            // recycled holder is rebound while scrolling.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
            holder.imageView.startAnimation(animation);
            Picasso.with(context).load(AppData.PreviewURL + horizontalList.get(position).getIcon()).into(holder.imageView);
            holder.textView.setText(horizontalList.get(position).getAppName());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppData.getApp(context, horizontalList.get(position).getPackageName());
                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppData.getApp(context, horizontalList.get(position).getPackageName());
                }
            });

        }catch(Exception e){
            // Any exception while binding is printed and swallowed, so a bad entry leaves its row
            // partly filled instead of stopping the list.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: a list of 25 yields 10 and a list of 4 yields 4, so entries past
        // index 9 are never bound.
        return horizontalList.size() < 10 ? horizontalList.size() : 10;
    }
}

/*
 * Shows a list of promoted apps as RecyclerView rows, each with an icon loaded by Picasso from
 * AppData.PreviewURL joined to the item's icon path, plus the app's name and short description.
 * The constructor reads the screen width once, and binding uses it to size every icon as a square.
 * Tapping the icon or the row's caption opens that app's store page through AppData.getApp.
 */
package com.nornevex.prizmaeffects.Sallyklo.Ralpkerkl;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AppData;
import com.nornevex.prizmaeffects.Sallyklo.Russellft.AllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.MyviewHolder> {
    ArrayList<AllApp> doubleDataList;
    Context context;
    Activity activity;
    int displayWidth;

    /**
     * The context must be an Activity because the cast below needs its window manager; any other
     * Context throws ClassCastException here. The list is kept by reference, not copied.
     */
    public HorizontalImageAdapter(ArrayList<AllApp> doubleDataList, Context context) {

        this.doubleDataList = doubleDataList;
        this.context = context;

        activity = (Activity) this.context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width in pixels, read once, so rows bound after a rotation still use this value.
        displayWidth = display.getWidth();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_horizontal_image, parent, false);
        return new MyviewHolder(itemView1);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        // Any failure while binding is printed and swallowed, which can leave that row partly
        // filled instead of crashing the list.
        try {

            Picasso.with(context).load(AppData.PreviewURL + doubleDataList.get(position).getIcon()).into(holder.imageView);
            holder.text_app_name.setText(doubleDataList.get(position).getAppName());
            holder.text_short_desc.setText(doubleDataList.get(position).getShortDiscription());
            // Integer arithmetic gives a square side of 18% of the width: on a 1080-pixel screen,
            // 1080 * 18 / 100 = 19440 / 100 = 194 pixels.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(((displayWidth * 18) / 100), ((displayWidth * 18) / 100)));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured when this row was bound to look up the package to
                    // open.
                    AppData.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppData.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return doubleDataList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView text_app_name, text_short_desc;
        TextView textView;

        public MyviewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);
            text_app_name = (TextView) itemView.findViewById(R.id.text_app_name);
            textView = (TextView) itemView.findViewById(R.id.text_horizontal_image);
            text_short_desc = (TextView) itemView.findViewById(R.id.text_short_desc);
        }
    }
}

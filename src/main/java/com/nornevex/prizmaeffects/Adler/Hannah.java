/*
 * Shows Global.FinalBitmap, the picture saveImage keeps, in a full-screen ImageView built in code
 * without a layout file.
 */
package com.nornevex.prizmaeffects.Adler;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Barbfdara.Global;

/**
 * Shows the finished picture on its own.
 */
public class Hannah extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imgFinal = new ImageView(this);
        imgFinal.setImageBitmap(Global.FinalBitmap);
        setContentView(imgFinal);
    }
}

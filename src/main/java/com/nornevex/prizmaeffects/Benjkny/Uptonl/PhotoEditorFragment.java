/*
 * Loads the picture whose URI is in the host activity's intent into Bennett.bmpBlend and shows it.
 * The button hands that shared bitmap to PhotoEditorFiltersFragment.saveImage, which writes it and
 * moves on to the share screen. ManageBackPrace is a static helper that leaves Bennett's activity
 * for the home screen Dave.
 */
package com.nornevex.prizmaeffects.Benjkny.Uptonl;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornevex.prizmaeffects.Adler.Dave;
import com.nornevex.prizmaeffects.Benjkny.Beppu.Bennett;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Rafael.Francine.PhotoEditorFiltersFragment;

import java.io.InputStream;

/**
 * The photo editor: shows the picked photo; next saves it and opens the share screen.
 */
public class PhotoEditorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_editor_fragment, container, false);
        try {
            // Reads the URI from the host activity's intent data, not from fragment arguments.
            InputStream is = getActivity().getContentResolver().openInputStream(getActivity().getIntent().getData());
            try {
                Bennett.bmpBlend = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or decode sets bmpBlend to null, so the image view is left
            // empty.
            Bennett.bmpBlend = null;
        }
        ImageView imgPhoto = (ImageView) rootView.findViewById(R.id.imgPhoto);
        imgPhoto.setImageBitmap(Bennett.bmpBlend);
        rootView.findViewById(R.id.imgButtonImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bmpBlend is read when the button is clicked, not when the view was created.
                PhotoEditorFiltersFragment.saveImage(getActivity(), Bennett.bmpBlend);
            }
        });
        return rootView;
    }

    public static void ManageBackPrace() {
        // Needs Bennett.activity to be set before the call. It starts Dave, finishes that
        // activity, then applies the slide animation.
        Bennett.activity.startActivity(new Intent(Bennett.activity, Dave.class));
        Bennett.activity.finish();
        Bennett.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

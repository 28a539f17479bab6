/*
 * Inflates the fragment_terms layout without attaching it to the container. The fragment has no
 * logic of its own; everything it shows comes from that layout.
 */
package com.nornevex.prizmaeffects.John;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornevex.prizmaeffects.R;

/**
 * The terms and conditions, shown over the agreement screen.
 */
public class TermsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }
}

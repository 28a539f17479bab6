/*
 * Drives the filter editor. A GPUImageView shows Global.BlurBitmapTemp, and horizontal lists pick
 * a tone curve, a sticker from the sticker assets, a letter, or the text font. A seek bar sets
 * either the picture's blur or the text's shadow blur, and the static Counter decides which, as
 * well as what the main button does. From 5 up the button adds the typed text; below 5 it renders
 * FL_Photo into a bitmap and hands it to saveImage. Stickers, letters and text become views in
 * RL_Sticker, each with its own MultiTouchListener.
 */
package com.nornevex.prizmaeffects.Rafael.Francine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevex.prizmaeffects.Adler.Cisco;
import com.nornevex.prizmaeffects.Barbfdara.Global;
import com.nornevex.prizmaeffects.Barbfdara.InterstitialAds;
import com.nornevex.prizmaeffects.Barbfdara.Alphabet;
import com.nornevex.prizmaeffects.R;
import com.nornevex.prizmaeffects.Filters;
import com.nornevex.prizmaeffects.Zaklo.FilterManager;
import com.nornevex.prizmaeffects.Zaklo.FilterEffect;
import com.nornevex.prizmaeffects.multiTouchLib.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The filters editor: curves, blur, stickers, letters and text over the magic effect's picture.
 * Counter tells which panel is open: 1 curves, 2 blur, 3 stickers, 4 ABC, 5 text,
 * 7 the text's blur, 8 the text's font; 0 the main menu.
 */
public class PhotoEditorFiltersFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it outlives this fragment; onCreateView resets it to 0. The panel-opening cases
     * in onClick set it, and the seek bar and main button read it.
     */
    public static int Counter = 0;
    public static ImageView imgButtonImage;
    /**
     * These static views are reassigned on each onCreateView; MainMenu and LL_MainMenu end up as
     * the same LinearLayout.
     */
    public static LinearLayout MainMenu, LL_MainMenu, fragment_Blur, LL_TextMainLayout;
    public static RecyclerView curveList, Sticker_recycler_view, Abc_recycler_view, ABCFont;

    /**
     * Parallel arrays: the font list shows FONT_NAMES, and a click on row i picks FONTS[i]. Both
     * arrays must keep the same length and order.
     */
    private static final String[] FONT_NAMES = {"Default", "Serif", "Sans Serif", "Monospace"};
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE};

    /**
     * Instance views, looked up again in each onCreateView, unlike the static fields above.
     */
    FrameLayout FL_Photo;
    RelativeLayout RL_Sticker;
    GPUImageView gpuImage;
    EditText edtText;
    /**
     * Current font and shadow radius for new text. addText copies both onto each new TextView, so
     * changing them later does not alter text already placed.
     */
    Typeface textFont = Typeface.DEFAULT;
    float textBlur = 0;

    /**
     * Callback for list rows; it receives the clicked row's adapter position.
     */
    interface OnItemClick {
        void onItemClick(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filters_fragment_main, container, false);
        Counter = 0;
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        LL_MainMenu = (LinearLayout) rootView.findViewById(R.id.LL_MainMenu);
        MainMenu = LL_MainMenu;
        fragment_Blur = (LinearLayout) rootView.findViewById(R.id.fragment_Blur);
        LL_TextMainLayout = (LinearLayout) rootView.findViewById(R.id.LL_TextMainLayout);
        curveList = (RecyclerView) rootView.findViewById(R.id.curveList);
        Sticker_recycler_view = (RecyclerView) rootView.findViewById(R.id.Sticker_recycler_view);
        Abc_recycler_view = (RecyclerView) rootView.findViewById(R.id.Abc_recycler_view);
        ABCFont = (RecyclerView) rootView.findViewById(R.id.ABCFont);
        FL_Photo = (FrameLayout) rootView.findViewById(R.id.FL_Photo);
        RL_Sticker = (RelativeLayout) rootView.findViewById(R.id.RL_Sticker);
        gpuImage = (GPUImageView) rootView.findViewById(R.id.gpuImage);
        edtText = (EditText) rootView.findViewById(R.id.edtText);

        // The GPU view starts from BlurBitmapTemp, not Global.bitmap. Curve and blur each call
        // setFilter, and each call replaces the previous filter, so a curve and a blur are never
        // combined.
        gpuImage.setImage(Global.BlurBitmapTemp);

        // All eight buttons share onClick, which switches on the view id.
        int[] buttons = {R.id.imgButtonImage, R.id.btnCurve, R.id.btnBlur, R.id.btnSticker, R.id.btnABC,
                R.id.btnText, R.id.btnTextBlur, R.id.btnTextFont};
        for (int id : buttons) {
            rootView.findViewById(id).setOnClickListener(this);
        }

        // Titles are built in the same order as filters, so a click on row i applies
        // filters.get(i).
        final List<FilterEffect> filters = FilterManager.getInst().getLocalFilters();
        ArrayList<String> titles = new ArrayList<>();
        for (FilterEffect filter : filters) {
            titles.add(filter.getTitle());
        }
        setList(curveList, titles, null, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                applyCurve(filters.get(position));
            }
        });

        try {
            // If the sticker folder cannot be listed, the exception is caught and the sticker list
            // gets no adapter. Passing "sticker" as the folder makes each row an image loaded from
            // sticker/<name>.
            final String[] stickers = getActivity().getAssets().list("sticker");
            setList(Sticker_recycler_view, Arrays.asList(stickers), "sticker", new OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    ImageView sticker = new ImageView(getActivity());
                    sticker.setImageBitmap(loadAsset("sticker/" + stickers[position]));
                    addToPhoto(sticker);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ArrayList<String> letters = new Alphabet().categoriesArray;
        // Letter rows show the strings of categoriesArray as text; a click places the chosen
        // string as a 48sp TextView.
        setList(Abc_recycler_view, letters, null, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                TextView letter = new TextView(getActivity());
                letter.setText(letters.get(position));
                letter.setTextSize(48);
                addToPhoto(letter);
            }
        });

        setList(ABCFont, Arrays.asList(FONT_NAMES), null, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Also applies the chosen font to the edit box, so the typed text previews the
                // font it will get.
                textFont = FONTS[position];
                edtText.setTypeface(textFont);
            }
        });

        ((SeekBar) rootView.findViewById(R.id.blurSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Counter 7 is the text-blur panel, where progress becomes the shadow radius of
                // the edit text. Any other Counter value blurs the picture instead: for example,
                // progress 10 with Counter 2 sets GPUImageGaussianBlurFilter(10).
                if (Counter == 7) {
                    textBlur = progress;
                    edtText.setShadowLayer(textBlur, 0, 0, Color.BLACK);
                } else {
                    gpuImage.setFilter(new GPUImageGaussianBlurFilter(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // Counter 5, 7 or 8 means a text panel is open, so the button adds text; Counter 3
                // (stickers), for example, saves instead.
                if (Counter >= 5) {
                    addText();
                } else {
                    // Renders FL_Photo and its children into an ARGB_8888 bitmap at the layout's
                    // current size. The layout must already be laid out, because createBitmap
                    // rejects a width or height of 0.
                    Bitmap bitmap = Bitmap.createBitmap(FL_Photo.getWidth(), FL_Photo.getHeight(), Bitmap.Config.ARGB_8888);
                    FL_Photo.draw(new Canvas(bitmap));
                    saveImage(getActivity(), bitmap);
                }
                break;
            case R.id.btnCurve:
                openPanel(curveList, 1);
                break;
            case R.id.btnBlur:
                openPanel(fragment_Blur, 2);
                break;
            case R.id.btnSticker:
                openPanel(Sticker_recycler_view, 3);
                break;
            case R.id.btnABC:
                openPanel(Abc_recycler_view, 4);
                break;
            case R.id.btnText:
                openPanel(LL_TextMainLayout, 5);
                // Entering text mode swaps the main button's image to ic_true, matching its switch
                // from saving to adding text.
                imgButtonImage.setImageResource(R.drawable.ic_true);
                break;
            case R.id.btnTextBlur:
                // The text blur and font panels fly in from the text panel rather than from the
                // main menu, and set Counter to 7 and 8.
                flyOut(LL_TextMainLayout, fragment_Blur);
                Counter = 7;
                break;
            case R.id.btnTextFont:
                flyOut(LL_TextMainLayout, ABCFont);
                Counter = 8;
                break;
        }
    }

    private void openPanel(View panel, int counter) {
        // Animates from the main menu to the given panel, then records the panel's number in
        // Counter.
        flyOut(LL_MainMenu, panel);
        Counter = counter;
    }

    private void applyCurve(FilterEffect filter) {
        // NORMAL clears any curve or blur by setting a pass-through filter.
        if (filter.getType() == Filters.FilterType.NORMAL) {
            gpuImage.setFilter(new GPUImageFilter());
        } else {
            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            // getFilterfileRaw supplies a raw resource id, and that resource's curve file is read
            // into the tone-curve filter.
            toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(filter.getFilterfileRaw()));
            gpuImage.setFilter(toneCurveFilter);
        }
    }

    private void addText() {
        // Surrounding spaces are trimmed. Empty input returns early and leaves the edit box as it
        // was.
        String text = edtText.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(32);
        textView.setTypeface(textFont);
        textView.setShadowLayer(textBlur, 0, 0, Color.BLACK);
        addToPhoto(textView);
        // The edit box is cleared only after the view is added, ready for the next text.
        edtText.setText("");
    }

    // Lays a sticker, letter or text over the middle of the picture, to be moved and scaled
    private void addToPhoto(View view) {
        // Each added view gets its own MultiTouchListener and is centered by a layout rule; any
        // later moving comes from that listener.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setOnTouchListener(new MultiTouchListener());
        RL_Sticker.addView(view, params);
    }

    private Bitmap loadAsset(String path) {
        // Returns null on any exception, so list rows and stickers show an empty image rather than
        // failing.
        try {
            InputStream is = getActivity().getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setList(RecyclerView list, List<String> items, String assetFolder, OnItemClick onItemClick) {
        // Every list here scrolls horizontally. A null assetFolder gives text rows; otherwise rows
        // show images from that folder.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ItemAdapter(items, assetFolder, onItemClick));
    }

    public static void flyOut(View view, View viewFlyIn) {
        // Delegates to MagicEffectFragment.flyOut with the same two views.
        MagicEffectFragment.flyOut(view, viewFlyIn);
    }

    // Keeps the finished picture, writes it into the pictures folder and opens the share screen; stays if it is not written
    public static void saveImage(Activity activity, Bitmap bitmap) {
        // FinalBitmap is set before the write, so it holds this bitmap even when the write fails
        // and the method returns early.
        Global.FinalBitmap = bitmap;
        File file = new File(Global.SDCardPath, "Prizma_" + System.currentTimeMillis() + ".jpg");
        try {
            // mkdirs creates any missing folders; its result is ignored, so a failure surfaces
            // when the stream is opened.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. A false from compress becomes an
                // exception, so it takes the same toast-and-stay path as an I/O error.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Picture not written");
                }
            } finally {
                // The stream is closed even when compress fails.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Picture could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        // Only reached after a successful write. The ad is loaded and Cisco receives the file's
        // absolute path under FinalURI before this activity finishes.
        InterstitialAds.loadAM();
        Intent intent = new Intent(activity, Cisco.class);
        intent.putExtra("FinalURI", file.getAbsolutePath());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * One adapter type serves all four lists; the row kind and the click action come from the
     * constructor arguments.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<String> items;
        String assetFolder;
        OnItemClick onItemClick;

        ItemAdapter(List<String> items, String assetFolder, OnItemClick onItemClick) {
            this.items = items;
            this.assetFolder = assetFolder;
            this.onItemClick = onItemClick;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row type depends only on assetFolder, and onBindViewHolder casts using the same
            // test, so the two must stay in agreement.
            View view = assetFolder == null ? new TextView(parent.getContext()) : new ImageView(parent.getContext());
            // Rows are 72dp wide: at density 2.0 that is 144 px, with any fraction truncated by
            // the cast.
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Image rows decode their asset on every bind, on the thread running the adapter.
            if (assetFolder == null) {
                ((TextView) holder.itemView).setText(items.get(position));
                ((TextView) holder.itemView).setGravity(Gravity.CENTER);
            } else {
                ((ImageView) holder.itemView).setImageBitmap(loadAsset(assetFolder + "/" + items.get(position)));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, so the callback gets the row's
                    // current position, not the one it had when bound.
                    onItemClick.onItemClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size of the list passed in; an empty list shows no rows.
            return items.size();
        }
    }
}

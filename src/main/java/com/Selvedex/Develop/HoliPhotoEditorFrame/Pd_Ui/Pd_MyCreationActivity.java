/*
 * Shows one saved creation large above a horizontal strip of all of them, reading the list of
 * paths and the chosen index from Pd_StartActivity's static fields. A tap in the strip writes the
 * new index back to that field and then redraws the large image from it, so the choice is still
 * there for any later screen that reads it.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

import unnamed.ImagePathAdapter;

/**
 * My creations: the saved creation at Pd_StartActivity.selectedIndex shown large, over the list
 * of all of them; a tap in the list shows that one.
 */
public class Pd_MyCreationActivity extends AppCompatActivity {
    /** The large image is decoded at no less than this many pixels a side, where it has them. */
    private static final int SHOWN_SIZE = 1080;

    public ImageView creationImage;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_my_creation);
        creationImage = findViewById(R.id.creationImage);
        recyclerView = findViewById(R.id.creationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ImagePathAdapter(this, Pd_StartActivity.imagePaths));
        recyclerView.addOnItemTouchListener(new Pd_FrameActivity.RecyclerItemClickListener(this, recyclerView, new Pd_FrameActivity.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored in the shared field, since showCreation reads the index only from there.
                Pd_StartActivity.selectedIndex = position;
                showCreation();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Shows the index the opening screen left before any tap.
        showCreation();
    }

    /** Shows the selected creation; when there is none at that index the screen stays empty. */
    public void showCreation() {
        // Only the upper bound is checked; an index at or beyond size(), as with an empty list,
        // skips decoding and leaves the large image as it was.
        if (Pd_StartActivity.selectedIndex < Pd_StartActivity.imagePaths.size()) {
            creationImage.setImageBitmap(ImagePathAdapter.decodeSampled(Pd_StartActivity.imagePaths.get(Pd_StartActivity.selectedIndex), SHOWN_SIZE));
        }
    }
}

/*
 * Shows the background drawables in a three-column grid and turns a tap into the first step of a
 * new edit. The tapped drawable is decoded and stored in Const as the pending background, and the
 * gallery picker starts if both permissions are held. The picked image's Uri then goes into
 * EditorState before the crop screen starts. The nested listener turns raw touches on the grid
 * into item taps by adapter position, and subclasses change a tap's effect by overriding
 * onBackgroundPicked.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

import unnamed.BackgroundAdapter;
import unnamed.Const;
import unnamed.EditorState;

/**
 * The frames screen: lists the images of BackgroundAdapter.backgroundResIds. A tap makes that
 * image the editor's background and goes on to pick the photo, then to the crop screen.
 */
public class Pd_FrameActivity extends AppCompatActivity {

    /** Reports a tap on a RecyclerView's item, and a long press on it, with the item's position. */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        /**
         * Both callbacks get the touched item's view and its adapter position.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        private final OnItemClickListener listener;
        private final GestureDetector gestureDetector;

        /**
         * The RecyclerView is kept here only for long press, whose detector callback gets just the
         * event and not the list that onInterceptTouchEvent receives.
         */
        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // True marks a completed single tap, which is the only case where
                    // onInterceptTouchEvent reports a click; after a long press the lift does not
                    // come here, so a long press never also counts as a tap.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        // A tap on an item is consumed, so a listener added later to the same list does not
        // report it again.
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The short-circuit means the detector only sees events over an item, so a press that
            // starts over a gap is never fed to it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
                return true;
            }
            return false;
        }

        /**
         * Empty: taps are reported entirely while intercepting.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_frame);
        recyclerView = findViewById(R.id.frameList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new BackgroundAdapter(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes backgroundResIds directly, the same array the adapter
                // counts and draws, so the decoded image is the one shown in that cell; the full
                // drawable is decoded on each tap.
                onBackgroundPicked(BitmapFactory.decodeResource(getResources(), BackgroundAdapter.backgroundResIds[position]));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /** Makes the picked image the editor's next background and asks for the photo to put on it. */
    public void onBackgroundPicked(Bitmap background) {
        // Stored before the photo is picked; if the pick is cancelled, both values stay set for
        // the next time the editor starts.
        Const.backgroundBitmap = background;
        Const.backgroundPending = 1;
        pickImageFromGallery();
    }

    /** As the home screen's gallery button: camera and storage must both be granted first. */
    public void pickImageFromGallery() {
        // Both permissions are checked together; if either is missing, both are requested under
        // code 112 and no picker starts in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The picked image comes back to onActivityResult below under request code 1.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 112);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives another result code and leaves this screen open as it is.
        if (resultCode == RESULT_OK) {
            // Passed through the shared state rather than the intent; the crop screen reads
            // EditorState.imageUri.
            EditorState.imageUri = data.getData();
            startActivity(new Intent(this, Pd_CropActivity.class));
        }
    }
}

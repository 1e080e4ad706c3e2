/*
 * Backs a RecyclerView with one ImageView per image file path, decoding each file at bind time
 * into a reduced bitmap. Each file is read twice: first for its size alone, then for its pixels at
 * a power-of-two sample size chosen so that both sides stay at or above the requested minimum.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** The list of saved creations: one thumbnail for each image file path. */
public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.Holder> {
    /** A thumbnail is decoded at no less than this many pixels a side, where the image has them. */
    private static final int THUMBNAIL_SIZE = 200;

    /** One item of this list and of BackgroundAdapter's: the ImageView of pd_item_image. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(Context context, ViewGroup parent) {
            // Inflated with attachToRoot false so that RecyclerView attaches the view itself; the
            // layout's root must be an ImageView for the cast below.
            super(LayoutInflater.from(context).inflate(R.layout.pd_item_image, parent, false));
            image = (ImageView) itemView;
        }
    }

    private final Context context;
    /**
     * The reference is kept as given, and getItemCount and binding read it live.
     */
    private final List<String> paths;

    public ImagePathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context, parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Decodes on the calling thread on every bind, including rebinds of the same path.
        holder.image.setImageBitmap(decodeSampled(paths.get(position), THUMBNAIL_SIZE));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /** Decodes the image file at path, halved as often as both sides stay at minSide or more. */
    public static Bitmap decodeSampled(String path, int minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: fills outWidth and outHeight without decoding pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sampleSize = 1;
        // Doubles while both halved sides still reach minSide: 1600x1200 with 200 stops at 4
        // (400x300), because 8 would make the height 150.
        while (options.outWidth / (sampleSize * 2) >= minSide
                && options.outHeight / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder then returns the image at 1/sampleSize of each side.
        options.inSampleSize = sampleSize;
        return decode(path, options);
    }

    /** The decoded image file, or null when it cannot be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream after each of the two decodes; a missing file gives
        // null from both.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}

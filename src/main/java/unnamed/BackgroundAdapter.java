/*
 * Feeds the backgrounds grid: the item count is the length of the static drawable array, each
 * cell's holder comes from ImagePathAdapter, and binding sets the drawable by resource id with no
 * decoding here.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

/** The list of background images: one thumbnail for each drawable of backgroundResIds. */
public class BackgroundAdapter extends RecyclerView.Adapter<ImagePathAdapter.Holder> {
    /**
     * Public and static because the frames screen indexes it by tapped position; its order is the
     * grid's order.
     */
    public static int[] backgroundResIds = {
            R.drawable.pd_bg_1, R.drawable.pd_bg_2, R.drawable.pd_bg_3, R.drawable.pd_bg_4
    };

    private final Context context;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ImagePathAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder type as ImagePathAdapter's list, so both lists share one cell layout.
        return new ImagePathAdapter.Holder(context, parent);
    }

    @Override
    public void onBindViewHolder(ImagePathAdapter.Holder holder, int position) {
        holder.image.setImageResource(backgroundResIds[position]);
    }

    @Override
    public int getItemCount() {
        return backgroundResIds.length;
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

/** The list of background images: one thumbnail for each drawable of backgroundResIds. */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public static int[] backgroundResIds = {
            R.drawable.pd_bg_1, R.drawable.pd_bg_2, R.drawable.pd_bg_3, R.drawable.pd_bg_4
    };

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }

    private final Context context;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pd_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(backgroundResIds[position]);
    }

    @Override
    public int getItemCount() {
        return backgroundResIds.length;
    }
}

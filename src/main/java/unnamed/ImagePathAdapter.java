package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// SKELETON
public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) { super(v); }
    }

    private final Context context;
    private final List<String> paths;

    public ImagePathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}

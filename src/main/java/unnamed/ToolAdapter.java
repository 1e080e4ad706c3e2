package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// SKELETON
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, int id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) { super(v); }
    }

    private final Context context;
    private final List<Object> items;
    private OnItemClickListener listener;

    public ToolAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
        return items.size();
    }
}

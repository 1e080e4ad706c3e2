/*
 * Binds a list of ToolItem entries to a RecyclerView, one inflated pd_sticker_item view per entry
 * showing the item's iconRes, and forwards taps to a single OnItemClickListener.
 * onCreateViewHolder inflates the row, onBindViewHolder sets the icon and installs a click
 * handler, and the listener from setOnItemClickListener receives the tapped view, its position and
 * the item's id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

import java.util.List;

/** The editor's sticker list: each ToolItem's icon; a tap reports the item's position and id. */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, int id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View v) {
            super(v);
            // The inflated layout's root must itself be an ImageView, or this cast fails when the
            // first row is created.
            image = (ImageView) v;
        }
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pd_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The list is typed as Object, so every entry must be a ToolItem; anything else fails this
        // cast at bind time.
        final ToolItem item = (ToolItem) items.get(position);
        holder.image.setImageResource(item.iconRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects moves since binding, while the
                // id is the one captured when the row was bound.
                listener.onItemClick(view, holder.getAdapterPosition(), item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

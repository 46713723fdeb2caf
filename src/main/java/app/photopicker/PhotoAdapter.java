/*
 * Shows photo tiles at a fixed size, each loaded from a path or URL in items. The entry "add"
 * becomes an add tile with no delete button. Taps on the image and on the delete button go to the
 * optional listeners with the item position. setItems and setShowDelete rebind every row.
 */
package app.photopicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * setItems stores the caller's list itself, so later changes to that list appear only after a
     * notify call.
     */
    public List<String> items = new ArrayList<>();
    public int itemWidth;
    public int itemHeight;
    public boolean showDelete = true;
    /**
     * This is read only when a holder is created, so it must be set before the first layout.
     * Holders made earlier keep the old listener.
     */
    public OnDeleteClickListener deleteListener = null;
    public OnItemClickListener itemClickListener = null;


    public PhotoAdapter(Context context, int width, int height) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteButton;

        public PhotoViewHolder(View itemView, final OnDeleteClickListener listener) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_del);
            image = (ImageView) itemView.findViewById(R.id.img);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a data
                        // change is pending, so listeners should check for it.
                        listener.onDeleteClick(view, getAdapterPosition());

                    }
                }
            });
        }

    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops any layout params from the XML. Fixed LinearLayout
        // params built from itemWidth and itemHeight are therefore applied afterwards.
        PhotoViewHolder holder = new PhotoViewHolder(inflater.inflate(R.layout.recycleview_photo_picker_item, null), deleteListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.itemView.setLayoutParams(params);
        return holder;

    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // "add" is compared by value, so any item equal to that string shows the add image and
        // never a delete button, whatever showDelete says.
        if ("add".equals(items.get(position))) {
            holder.image.setImageResource(R.drawable.add);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            ImageLoader.displayWithLoading(holder.image, items.get(position));
            holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }
        // A new listener is attached on each bind and captures the bound position.
        // notifyDataSetChanged in the setters rebinds every row, which keeps that position
        // current.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View v, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

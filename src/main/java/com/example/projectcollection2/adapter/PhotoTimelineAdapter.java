/*
 * Displays a photo timeline in a RecyclerView as one flat list of rows. Date header rows and photo
 * rows appear in the order the caller passes to setData. Each row's class sets its view type,
 * which picks the layout and holder in onCreateViewHolder. onBindViewHolder then checks the
 * holder's class and casts the row back to fill it. Taps and long presses on a photo row pass its
 * PhotoItem to the listeners given at construction.
 */
package com.example.projectcollection2.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.projectcollection2.R;
import com.example.projectcollection2.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片时间线适配器，展示日期分组头与照片列表
 */
public class PhotoTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PHOTO = 1;

    /**
     * Marker base type with no data; only the subclass decides which view type a row gets.
     */
    public abstract static class RowItem {
    }

    public static class SectionHeaderItem extends RowItem {
        public final String title;

        public SectionHeaderItem(String title) {
            this.title = title;
        }
    }

    public static class PhotoRowItem extends RowItem {
        public final PhotoItem photoItem;

        public PhotoRowItem(PhotoItem photoItem) {
            this.photoItem = photoItem;
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(PhotoItem photoItem);
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClick(PhotoItem photoItem);
    }

    private final List<RowItem> items = new ArrayList<>();
    private final OnPhotoClickListener clickListener;
    private final OnPhotoLongClickListener longClickListener;

    /**
     * Either listener may be null; the bound handlers check before calling them.
     */
    public PhotoTimelineAdapter(OnPhotoClickListener clickListener,
                                OnPhotoLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Copies the rows into the adapter's own list, so later changes to the caller's list are not
     * seen until setData is called again; null gives an empty timeline.
     */
    public void setData(List<RowItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a SectionHeaderItem counts as a photo, so every other row must be a
        // PhotoRowItem for the cast in onBindViewHolder.
        return items.get(position) instanceof SectionHeaderItem ? TYPE_HEADER : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_photo_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_photo_preview, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionHeaderViewHolder) {
            SectionHeaderItem header = (SectionHeaderItem) items.get(position);
            ((SectionHeaderViewHolder) holder).title.setText(header.title);
        } else if (holder instanceof PhotoViewHolder) {
            PhotoRowItem rowItem = (PhotoRowItem) items.get(position);
            PhotoItem item = rowItem.photoItem;
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // A missing item or path clears the image so a recycled holder does not keep showing
            // its previous photo.
            if (item != null && item.getPath() != null) {
                photoHolder.image.setImageURI(Uri.parse(item.getPath()));
            } else {
                photoHolder.image.setImageDrawable(null);
            }
            // Handlers are set on every bind so they capture the item at this position, not one
            // from an earlier use of the holder.
            photoHolder.itemView.setOnClickListener(v -> {
                if (item != null && clickListener != null) {
                    clickListener.onPhotoClick(item);
                }
            });
            photoHolder.itemView.setOnLongClickListener(v -> {
                if (item != null && longClickListener != null) {
                    longClickListener.onPhotoLongClick(item);
                    // True marks the long press as handled; false lets it pass on when there is no
                    // item or listener.
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section_date);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo_preview);
        }
    }
}

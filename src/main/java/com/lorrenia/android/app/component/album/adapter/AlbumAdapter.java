/*
 * Binds a list of albums to list rows, each row showing a cover, a name and an image count. Rows
 * are reused: the first time a row is inflated, its child views are found and kept in an
 * AlbumViewHolder stored as the row's tag. Later calls read that holder back and only rebind the
 * data. Covers are handed to an ImageLoader that each adapter creates for itself.
 */
package com.lorrenia.android.app.component.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.android.app.component.album.common.AlbumItem;
import com.lorrenia.android.app.component.album.common.ImageLoader;
import com.wufan.test20180311907989622.R;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumItem> albums;

    ImageLoader imageLoader;

    public AlbumAdapter(Context context, List<AlbumItem> albums) {
        this.context = context;
        this.albums = albums;
        // Each adapter builds its own loader with a LIFO queue instead of using the one returned
        // by createImageLoader.
        this.imageLoader = new ImageLoader(1, ImageLoader.QueueType.LIFO);
    }

    public static ImageLoader createImageLoader() {
        return ImageLoader.getInstance(3, ImageLoader.QueueType.LIFO);
    }

    private void loadCover(ImageView imageView, String url) {
        imageLoader.loadImage(url, imageView);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView then returns the recycled view untouched.
        return albums==null?0:albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AlbumViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // With no context or no items nothing can be inflated, so whatever view was passed in,
        // possibly null, goes back unchanged.
        if (this.context == null || getCount() == 0) {
            return converView;
        }

        AlbumViewHolder holder;

        try {
            // A recycled row already holds its holder as its tag (set below), so findViewById runs
            // only once per inflated row.
            if (converView != null) {
                holder = (AlbumViewHolder) converView.getTag();
            } else {
                holder = new AlbumViewHolder();
                converView = LayoutInflater.from(context).inflate(R.layout.album_item, null);
                holder.cover = converView.findViewById(R.id.album_cover);
                holder.name = converView.findViewById(R.id.album_name);
                holder.count = converView.findViewById(R.id.album_count);
                converView.setTag(holder);
            }


            AlbumItem item = albums.get(position);
            loadCover(holder.cover, item.getCoverPath());
            holder.name.setText(item.getName());
            // An album with 12 images shows "(12)".
            holder.count.setText("(" + item.getImageCount() + ")");
        } catch (Exception e) {
            // A failure while binding is only logged, and the possibly half-bound view is still
            // returned.
            e.printStackTrace();
        }

        return converView;
    }
}

/*
 * Backs a photo picker grid with a camera placeholder at index 0, followed by photos from one
 * folder, each carrying a selection flag. The adapter copies the names it is given, but keeps the
 * caller's list of selected paths by reference. So a change the caller makes to that list shows up
 * the next time a row is bound. getView resets each recycled row to its default icon and unticked
 * flag. It then loads the thumbnail and ticks the flag when the row's full path is in the selected
 * list.
 */
package com.lorrenia.android.app.component.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrenia.android.app.component.album.common.ImageLoader;
import com.wufan.test20180311907989622.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;
    /**
     * Held as given, not copied. Entries must be full paths (folder + separator + name), because
     * that is what getItem produces and what markSelected compares against.
     */
    private List<String> selectedPaths;
    private String folder;

    public static final String CAMERA_TAG = "camera";

    public PhotoPickerAdapter(Context context, List<String> paths, String folder, List<String> selectedPaths) {
        this.context = context;
        this.paths = paths;
        this.folder = folder;
        this.selectedPaths = selectedPaths;
        prependCameraItem();
    }

    // The first entry is a placeholder for the camera tile.
    private void prependCameraItem() {
        // A null list becomes empty, so the grid then shows only the camera tile.
        if (this.paths == null) {
            this.paths = new ArrayList<String>();
        }
        List<String> tmp = new ArrayList<String>();
        tmp.add(CAMERA_TAG);
        tmp.addAll(this.paths);
        // A new list, so the caller's paths list is never changed.
        paths = new ArrayList<String>();
        paths.addAll(tmp);
    }

    /**
     * Only ever sets the ticked drawable and never clears it, so getView must reset the flag to
     * its default before calling this. An empty or null selection leaves it as it is.
     */
    private void markSelected(ImageView imageView, ImageView imageFlag, String path) {
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }

        // A path listed twice just sets the same drawable twice.
        for (int i=0; i<selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(path)) {
                imageFlag.setImageResource(R.drawable.pic_select_selected);
            }
        }
    }

    public static ImageLoader createImageLoader() {
        return ImageLoader.getInstance(3, ImageLoader.QueueType.LIFO);
    }

    private void loadImage(ImageView imageView, String url) {
        PhotoPickerAdapter.createImageLoader().loadImage(url, imageView);
    }

    @Override
    public int getCount() {
        return this.paths==null?0:this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Folder "/sdcard/DCIM" and name "b.jpg" give "/sdcard/DCIM/b.jpg"; index 0 gives
        // "/sdcard/DCIM/camera".
        return this.folder + File.separator + this.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class PhotoViewHolder {
        ImageView thumbnail;
        ImageView selectedFlag;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (context == null || getCount() == 0) {
            return converView;
        }

        PhotoViewHolder holder;

        try {
            if (converView != null) {
                holder = (PhotoViewHolder) converView.getTag();
            } else {
                holder = new PhotoViewHolder();
                View itemView = LayoutInflater.from(context).inflate(R.layout.my_album_item, null);
                holder.thumbnail = itemView.findViewById(com.papa91.mix.R.id.image);
                holder.selectedFlag = itemView.findViewById(R.id.image_flag);
                converView = itemView;
                converView.setTag(holder);
            }

            holder.thumbnail.setImageResource(R.drawable.main_normal_icon);
            holder.thumbnail.setColorFilter(null);

            // The flag is reset here because a recycled row may still show the tick from the photo
            // it bound before.
            holder.selectedFlag.setImageResource(R.drawable.pic_select_default);

            String path = (String) getItem(position);

            // The camera tile has no selection, so its flag is hidden. Photo rows make it visible
            // again, since a recycled camera row would otherwise keep it gone.
            if (this.paths.get(position).equals(CAMERA_TAG)) {
                holder.thumbnail.setImageResource(R.drawable.camera);
                holder.selectedFlag.setVisibility(View.GONE);
            } else {
                loadImage(holder.thumbnail, path);
                holder.selectedFlag.setVisibility(View.VISIBLE);
                markSelected(holder.thumbnail, holder.selectedFlag, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return converView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The current paths already begin with a camera tile: take it off so only one is put back.
        this.paths.remove(0);
        // Since paths is the adapter's own copy, this leaves the same entries in a new list, with
        // a single camera tile first.
        prependCameraItem();
        super.notifyDataSetChanged();
    }
}

/*
 * Backs an icon picker grid whose first tile is always a camera placeholder and whose other tiles
 * are images from one folder. The adapter keeps its own copy of the file names with CAMERA_TAG put
 * at index 0. getItem joins the folder and the name into a path. getView either draws the camera
 * drawable or hands that path to the shared ImageLoader. notifyDataSetChanged rebuilds the list so
 * that exactly one camera entry stays at the front.
 */
package com.lorrenia.android.app.component.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrenia.android.app.component.album.common.ImageLoader;
import com.lorrenia.mgps.customview.SquareLayout;
import com.wufan.test20180311907989622.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IconChooserAdapter extends BaseAdapter {
    private Context context;
    private List<String> icons;
    private String folder;

    /**
     * getView finds the placeholder by equals, so a real file named exactly "camera" would also be
     * drawn as the camera tile.
     */
    public static final String CAMERA_TAG = "camera";

    public IconChooserAdapter(Context context, List<String> icons, String folder) {
        this.context = context;
        this.icons = icons;
        this.folder = folder;

        prependCameraItem();
    }

    // The first entry is a placeholder for the camera tile.
    private void prependCameraItem() {
        // A null input list becomes empty, so the adapter then holds only the camera tile.
        if (this.icons == null) {
            this.icons = new ArrayList<String>();
        }
        List<String> tmp = new ArrayList<String>();
        tmp.add(CAMERA_TAG);
        tmp.addAll(this.icons);
        // The result is a new list, so the caller's list is never changed and later changes to it
        // are not seen here.
        this.icons = new ArrayList<String>();
        this.icons.addAll(tmp);
    }

    public static ImageLoader createImageLoader() {
        return ImageLoader.getInstance(3, ImageLoader.QueueType.LIFO);
    }

    private void loadImage(ImageView imageView, String url) {
        IconChooserAdapter.createImageLoader().loadImage(url, imageView);
    }

    @Override
    public int getCount() {
        return this.icons==null?0:this.icons.size();
    }

    @Override
    public Object getItem(int position) {
        // With folder "/sdcard/icons" and name "a.png" this gives "/sdcard/icons/a.png"; position
        // 0 gives "/sdcard/icons/camera".
        return this.folder + File.separator + this.icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class IconViewHolder {
        ImageView image;
        SquareLayout container;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (context == null || getCount() == 0) {
            return converView;
        }

        IconViewHolder holder;

        try {
            if (converView != null) {
                holder = (IconViewHolder) converView.getTag();
            } else {
                holder = new IconViewHolder();
                View itemView = LayoutInflater.from(context).inflate(R.layout.choose_icon_item, null);
                holder.image = itemView.findViewById(R.id.itemImage);
                holder.container = itemView.findViewById(R.id.itemLayout);
                converView = itemView;
                converView.setTag(holder);
            }

            // Resets the image and clears any colour filter first, so a recycled view does not
            // keep the previous tile's picture while the new one loads.
            holder.image.setImageResource(R.drawable.main_normal_icon);
            holder.image.setColorFilter(null);

            String path = (String) getItem(position);

            // Tests the raw name rather than the joined path, since only the name can equal
            // CAMERA_TAG.
            if (this.icons.get(position).equals(CAMERA_TAG)) {
                holder.image.setImageResource(R.drawable.camera);
            } else {
                loadImage(holder.image, path);
                holder.image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return converView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The current icons already begin with a camera tile: take it off so only one is put back.
        this.icons.remove(0);
        // Because the list is the adapter's own copy, this yields the same entries in a new list,
        // with one camera tile at index 0.
        prependCameraItem();
        super.notifyDataSetChanged();
    }
}

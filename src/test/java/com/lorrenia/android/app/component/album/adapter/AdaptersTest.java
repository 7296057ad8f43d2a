/*
 * Checks each album adapter row by row: AlbumAdapter's texts and cover and its handling of a null
 * list, CropOptionAdapter's icon and title, and the camera tile that IconChooserAdapter and
 * PhotoPickerAdapter put before their files. Rows come from getView with no parent. Images come
 * from PNGs written to a per-test temporary folder, and SampleImages idles the main looper until
 * their bitmaps arrive.
 */
package com.lorrenia.android.app.component.album.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.SampleImages;
import com.lorrenia.android.app.component.album.common.AlbumItem;
import com.lorrenia.mgps.dto.CropOption;
import com.wufan.test20180311907989622.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumRowShowsNameCountAndCover() throws Exception {
        String cover = SampleImages.write(folder.getRoot(), "cover.png", 30, 20);

        // The count 12 is expected in parentheses. A 30 pixel wide bitmap means the cover file was
        // decoded at full size, with no subsampling.
        View row = new AlbumAdapter(activity, Arrays.asList(new AlbumItem("Camera", cover, 12))).getView(0, null, null);

        assertEquals("Camera", text(row, R.id.album_name));
        assertEquals("(12)", text(row, R.id.album_count));
        assertEquals(30, SampleImages.loadedWidth(row.findViewById(R.id.album_cover)));
    }

    @Test
    public void nullAlbumListShowsEmpty() {
        // A null list counts as empty, and getView for position 0 then returns null instead of
        // throwing.
        AlbumAdapter adapter = new AlbumAdapter(activity, null);

        assertEquals(0, adapter.getCount());
        assertNull(adapter.getView(0, null, null));
    }

    @Test
    public void cropRowShowsIconAndTitle() {
        CropOption option = new CropOption();
        // assertSame below checks that the row shows this very drawable object.
        option.icon = new ColorDrawable(0xFF00FF00);
        option.title = "Gallery";

        View row = new CropOptionAdapter(activity, new ArrayList<CropOption>(Arrays.asList(option))).getView(0, null, null);

        assertSame(option.icon, ((ImageView) row.findViewById(com.papa91.mix.R.id.iv_icon)).getDrawable());
        assertEquals("Gallery", text(row, com.papa91.mix.R.id.tv_name));
    }

    @Test
    public void iconChooserShowsCameraThenIconsFromFolder() throws Exception {
        SampleImages.write(folder.getRoot(), "a.png", 40, 40);
        IconChooserAdapter adapter = new IconChooserAdapter(activity, Arrays.asList("a.png"), folder.getRoot().getPath());
        adapter.notifyDataSetChanged();

        // The count is one more than the file list: position 0 is the camera tile and file i sits
        // at position i + 1.
        assertEquals(2, adapter.getCount());
        assertEquals(R.drawable.camera, SampleImages.resource(adapter.getView(0, null, null).findViewById(R.id.itemImage)));
        // a.png, at position 1, loads at its 40 pixel width.
        assertEquals(40, SampleImages.loadedWidth(adapter.getView(1, null, null).findViewById(R.id.itemImage)));
    }

    @Test
    public void photoPickerFlagsSelectedPathsButNotTheCamera() throws Exception {
        String dir = folder.getRoot().getPath();
        SampleImages.write(folder.getRoot(), "a.png", 20, 20);
        SampleImages.write(folder.getRoot(), "b.png", 20, 20);
        PhotoPickerAdapter adapter = new PhotoPickerAdapter(activity, Arrays.asList("a.png", "b.png"), dir,
                Arrays.asList(dir + "/b.png"));
        adapter.notifyDataSetChanged();

        View camera = adapter.getView(0, null, null);
        assertEquals(R.drawable.camera, SampleImages.resource(camera.findViewById(com.papa91.mix.R.id.image)));
        // The camera tile hides its selection flag.
        assertEquals(View.GONE, camera.findViewById(R.id.image_flag).getVisibility());
        // Recycles the camera row: its flag must show again.
        View a = adapter.getView(1, camera, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_flag).getVisibility());
        // An unselected file shows the default flag image, and a selected one shows the selected
        // image.
        assertEquals(R.drawable.pic_select_default, SampleImages.resource(a.findViewById(R.id.image_flag)));
        View b = adapter.getView(2, null, null);
        assertEquals(R.drawable.pic_select_selected, SampleImages.resource(b.findViewById(R.id.image_flag)));
        assertEquals(20, SampleImages.loadedWidth(b.findViewById(com.papa91.mix.R.id.image)));
    }
}

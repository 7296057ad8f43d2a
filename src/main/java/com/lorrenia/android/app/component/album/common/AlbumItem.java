package com.lorrenia.android.app.component.album.common;

/**
 * One album: its name, the file of its cover image and how many images it holds.
 */
public class AlbumItem {
    private String name;
    private String coverPath;
    private int imageCount;

    /**
     * Values are kept as given; nothing here checks that coverPath names a file or that imageCount
     * is non-negative.
     */
    public AlbumItem(String name, String coverPath, int imageCount) {
        this.name = name;
        this.coverPath = coverPath;
        this.imageCount = imageCount;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }
}

package com.lorrenia.mgps.dto;

import android.graphics.drawable.Drawable;

/**
 * One crop choice, shown by CropOptionAdapter as its icon and title.
 */
public class CropOption {
    /**
     * Plain public fields: nothing here sets or checks them.
     */
    public Drawable icon;
    public CharSequence title;
}

/*
 * Keeps one shared helper built from the first caller's context. It stores that context's
 * application context, and later getInstance calls ignore their argument.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts from the application context.
 */
public class ToastHelper {
    private static ToastHelper instance;

    private Context context;

    private ToastHelper(Context context) {
        // The application context outlives any one activity that calls getInstance.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

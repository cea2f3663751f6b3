/*
 * Shows a message briefly as a short Android toast from the given context.
 */
package com.elneria.logo.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

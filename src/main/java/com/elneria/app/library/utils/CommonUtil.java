package com.elneria.app.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

/**
 * Address-book helpers.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * The photo of the address-book contact at contactUri (a Contacts content URI), or null when
     * the contact has none or it cannot be read.
     */
    public static Bitmap getHeaderByUri(Uri contactUri, Context context) {
        if (contactUri == null || context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri);
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.e("CommonUtil", "getHeaderByUri: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * A set of helpers that share no state. They cover Gson serialization that turns any exception
 * into null, a contacts lookup, density-based unit conversion, JPEG Base64 encoding and screen
 * width. The path built by getFilePath can be passed to getUri, which wraps it in a FileProvider
 * content Uri on Android N and later and in a plain file Uri before that.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CommonUtil<T> {

    /***
     * Object转json
     *
     * @param object
     */
    public String getObjectStr(Gson gson, Object object) {
        try {
            // A null gson falls back to a new default Gson; any serialization exception is printed
            // and yields null.
            return (gson == null ? new Gson() : gson).toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /***
     * Object转json
     *
     * @param object
     */
    public List getObjectArray(Gson gson, T object) {
        try {
            // The whole object becomes one JSON string wrapped in an immutable one-element list; a
            // collection argument is not split into elements.
            return Collections.singletonList((gson == null ? new Gson() : gson).toJson(object));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取通讯录联系人和电话
     *
     * @return
     */
    public static String[] getPhoneContacts(Uri uri, Activity context) {
        // Index 0 holds the name and index 1 the phone number. The number stays null when the
        // phone query returns no cursor, and is empty when the contact has no number.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            // Reads the display name and the contact _ID from the first row of the picked URI;
            // that ID then selects the contact's rows in the phone data table.
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact ID is bound as a selection argument; when the contact has several
            // numbers, only the first row's NUMBER is kept.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                contact[1] = phone.moveToFirst() ? phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : "";
                phone.close();
            }
            cursor.close();
        } else {
            // Returning null means the picked URI produced no cursor at all, which callers can
            // tell apart from an array whose number is missing.
            return null;
        }
        return contact;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28px at density 2.75 is about 10.18, plus 0.5 gives 10.68,
        // truncated to 10dp.
        return (int) (pxValue / scale + 0.5f);

    }


    /**
     * bitmap转base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel, so
                // transparent pixels lose their transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still returns the compressed bytes afterwards.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output; a null bitmap skips this
                // block and returns null.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    static public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the default display, so the width is in pixels for the screen's current
        // orientation.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * 生成以当前时间命名的jpg文件路径
     */
    public static String getFilePath(Context context) {
        // The name is the current millisecond count, so two calls in the same millisecond produce
        // the same path.
        String filename = System.currentTimeMillis() + ".jpg";
        String path;
        // Uses the app's external cache directory when external storage is mounted, otherwise the
        // internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalCacheDir().getPath() + "/" + filename;
        } else {
            path = context.getFilesDir() + File.separator + filename;
        }
        return path;
    }


    /**
     * 版本适配
     * @param filePath
     */
    public static Uri getUri(String filePath, Context context, String authority) {
        Uri uri;
        File outputImage = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later a file Uri cannot be shared with another app, so a content
            // Uri is built instead. The authority must match a declared FileProvider, and filePath
            // must lie under one of its configured roots.
            uri = FileProvider.getUriForFile(context, authority, outputImage);
        } else {
            uri = Uri.fromFile(outputImage);
        }
        return uri;
    }

}

/*
 * Starts camera, gallery and crop activities for result with fixed request codes, so the calling
 * Activity can tell the results apart. Both startPhotoZoom variants build their crop Intent
 * through cropIntent and differ only in where the output goes. startCrop launches that Intent; if
 * no app handles the crop action, it reports a successful 103 result itself, so the page goes on
 * with the uncropped image. copy is used only by that fallback, to put the original image where
 * the second variant's output would have been.
 */
package com.dallenix.merchant.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照(101)、相册(102)、裁剪(103)，结果在调用页面的onActivityResult里处理。
 */
public class PhotoUtils {
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_ALBUM = 102;
    private static final int REQUEST_CROP = 103;

    /**
     * 拍照，照片写到imageUri
     */
    public static void photograph(Activity activity, Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes to imageUri, so the caller reads the photo from
        // imageUri rather than from the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grant flags let the camera app read and write imageUri when it is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选一张图片
     */
    public static void selectPictureFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 按1:1裁剪成300x300，结果写回原Uri
     */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = cropIntent(uri, 1, 1, 300, 300, false);
        // The output goes back to the input Uri, so a crop app that honours EXTRA_OUTPUT
        // overwrites the source; with no crop app the source is reported unchanged.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startCrop(activity, intent, uri, null);
    }

    /**
     * 按outputX:outputY裁剪，结果写到外部存储根目录的small.jpg
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int outputX, int outputY, boolean returnData) {
        // A fixed file name at the external storage root, so each call overwrites the previous
        // result.
        File out = new File(Environment.getExternalStorageDirectory(), "small.jpg");
        Intent intent = cropIntent(uri, outputX, outputY, outputX, outputY, returnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startCrop(activity, intent, uri, out);
    }

    private static Intent cropIntent(Uri uri, int aspectX, int aspectY, int outputX, int outputY, boolean returnData) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // outputX/outputY give the pixel size and aspectX/aspectY the frame ratio. The first
        // variant passes 1:1 and 300x300, while the second uses outputX:outputY for both.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", returnData);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * 设备上没有裁剪应用时不裁剪：原图（需要时复制到copyTo）直接作为103的结果返回给页面
     */
    private static void startCrop(Activity activity, Intent intent, Uri source, File copyTo) {
        // resolveActivity returns null when no installed app handles the crop action.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CROP);
            return;
        }
        try {
            if (copyTo != null) {
                copy(activity, source, copyTo);
            }
            int flags = PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // createPendingResult delivers to this Activity's onActivityResult with request code
            // 103, RESULT_OK and an empty Intent, as if cropping had succeeded; FLAG_ONE_SHOT lets
            // it fire only once.
            activity.createPendingResult(REQUEST_CROP, new Intent(), flags).send(Activity.RESULT_OK);
        } catch (IOException | PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private static void copy(Activity activity, Uri source, File target) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        // openInputStream can return null, which becomes an IOException so that startCrop's catch
        // handles it.
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}

/*
 * A process-wide singleton holding image-picker settings. A caller writes them through the setters
 * before opening the grid screen, and that screen reads them back through the getters. Only the
 * image loader, camera flag and select limit have getters; the crop, style, focus and output
 * values can only be set here. The state lasts across openings, so a value set for one picker
 * stays in effect for the next unless it is overwritten.
 */
package com.dallenix.merchant.utils;

import com.dallenix.merchant.widget.PhotoGlideImageLoader;

/**
 * 图片选择的设置，每次打开 ImageGriActivity 前由调用方设好，网格页读取。
 * 裁剪只对单选有效，调用方都是多选（100张），所以裁剪相关的设置只是保存下来。
 */
public class ImagePicker {
    private static ImagePicker mInstance;

    private PhotoGlideImageLoader imageLoader;
    private boolean showCamera = true;
    /**
     * The default of 9 applies only until some caller sets another limit, and then persists.
     */
    private int selectLimit = 9;
    private boolean crop = false;
    private boolean saveRectangle = false;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    private ImagePicker() {
    }

    /**
     * synchronized so that two threads racing on first use cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public PhotoGlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(PhotoGlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}

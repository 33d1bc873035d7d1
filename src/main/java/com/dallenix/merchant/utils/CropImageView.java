/*
 * Holds only the Style enum, which lists the two crop frame shapes: rectangle and circle.
 */
package com.dallenix.merchant.utils;

/**
 * 裁剪框的形状，由 ImagePicker.setStyle 保存。
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}

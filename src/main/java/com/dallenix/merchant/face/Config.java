/*
 * Holds face SDK license ID and file name as mutable statics.
 */
package com.dallenix.merchant.face;

public class Config {
    public static String licenseID = "faceRecognitionBus-face-android"; // 授权id
    public static String licenseFileName = "idl-license.face-android"; // 授权文件名
}

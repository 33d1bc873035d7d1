/*
 * Supplies the server base address. With isTest false, getRent reads the merchant.server system
 * property and falls back to the default, never reading rent.
 */
package com.dallenix.merchant.config;

public class IsTest {
    public static final boolean isTest = false;


    private static  String rent = "http://merchant-server.example/platform/";


    public static void setRent(String rent) {
        IsTest.rent = rent;
    }

    public static String getRent() {
        if(isTest)
            return rent;
        else
            return System.getProperty("merchant.server", "http://merchant-server.example/platform/");
    }
}

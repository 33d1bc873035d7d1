/*
 * Mutable holder for two int values, position and position2, each reading 0 until its own setter
 * is called.
 */
package com.dallenix.merchant.model.entity;

public class IntegerInfo {
    private int position;
    private int position2;

    public int getPosition() {
        return position;
    }

    public int getPosition2() {
        return position2;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPosition2(int position2) {
        this.position2 = position2;
    }
}

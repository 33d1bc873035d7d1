/*
 * A minimal view callback that shows a message together with an integer state.
 */
package com.dallenix.merchant.ui.view;

public interface BaseView {

    void showMsg(int state, String message);
}

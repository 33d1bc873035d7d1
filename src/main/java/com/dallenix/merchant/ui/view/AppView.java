/*
 * Extends BaseView so a view can also receive a successful BaseModel response.
 */
package com.dallenix.merchant.ui.view;

import com.dallenix.merchant.utils.httpUtils.BaseModel;

public interface AppView extends BaseView {

    void onSuccess(BaseModel responseBean);
}

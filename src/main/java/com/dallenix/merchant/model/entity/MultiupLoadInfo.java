/*
 * Wraps a list of CarAddListInfo material entries, so the returned pictures share the item type of
 * the car list.
 */
package com.dallenix.merchant.model.entity;

import com.dallenix.merchant.config.CarAddListInfo;

import java.util.List;

/**
 * 车辆图片上传：data 为车辆的全部图片
 */
public class MultiupLoadInfo {

    private List<CarAddListInfo.DataBean.UnreleasedBean.MateriallistBean> data;

    public List<CarAddListInfo.DataBean.UnreleasedBean.MateriallistBean> getData() {
        return data;
    }
}

package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 费用基础表
 */
public class BasedataFeeBeen {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private List<Drivingfees> drivingfees;

        public List<Drivingfees> getDrivingfees() {
            return drivingfees;
        }
    }

    /**
     * The same fee entry as in the base table.
     */
    public static class Drivingfees extends BaseDateInfo.DataBean.DrivingfeesBean {
    }
}

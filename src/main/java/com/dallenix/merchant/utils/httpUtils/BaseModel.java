/*
 * Common response envelope that Gson fills. ResultSubscriber reads stat, msg and error to decide
 * success.
 */
package com.dallenix.merchant.utils.httpUtils;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {

        public String error;
        public String stat;

        public String msg;
        public String retCode;
        public T result;
        public T data;

}

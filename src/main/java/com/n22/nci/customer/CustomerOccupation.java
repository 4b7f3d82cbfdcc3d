/*
 * Wraps one occupation code set by the constructor; the package-private field stays writable
 * within this package.
 */
package com.n22.nci.customer;

import java.io.Serializable;

/**
 * 客户职业，以职业代码表示
 */
public class CustomerOccupation implements Serializable {

    private static final long serialVersionUID = 1L;

    String code;

    public CustomerOccupation(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Holds one coupon's code, price, email, mobile, validity and color as plain strings.
 */
package com.solvemex.lenovoocb.ocbapp;

public class pojocoupon {
    pojocoupon(String ccode, String cprice, String email, String mobile, String valid, String color) {
        this.ccode = ccode;
        this.cprice = cprice;
        this.email = email;
        this.mobile = mobile;
        this.valid = valid;
        this.color=color;
    }

    String ccode, cprice, email, mobile, valid, color;
}

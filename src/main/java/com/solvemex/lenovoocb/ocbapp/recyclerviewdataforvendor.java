/*
 * Holds one vendor's picture, title, code and weight type as strings, the data that
 * recycleradtforvendor binds and passes on.
 */
package com.solvemex.lenovoocb.ocbapp;

class recyclerviewdataforvendor {
    String venpic, title, code,weighttype;

    recyclerviewdataforvendor(String img, String str_title, String code, String weighttype) {
        venpic = img;
        title = str_title;
        this.code = code;
        this.weighttype = weighttype;
    }

    String getTitle() {
        return title;
    }
}

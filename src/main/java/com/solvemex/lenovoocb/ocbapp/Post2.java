/*
 * Holds every value of one item in a single object built by one constructor: 19 strings plus 4
 * string lists, with no methods, so other classes in the package read the fields directly.
 */
package com.solvemex.lenovoocb.ocbapp;

import java.util.ArrayList;

class Post2 {
        String code;
        String image;
        String name;
        /**
         * This default never survives, because the only constructor always overwrites price, even
         * with null.
         */
        String price=  "";
        String weight;
        String msg;
    String eggless;
        String giftname;
    String sname;
    String sprice;
        String simg;
    String noofpeices;

    String photoimg;
    String magiccandel;

    String morename;
    String moreprice;
    String moremsg;
    String moreimage;
    String moredesc;

    /**
     * These lists are stored by reference, not copied, so later changes made by the caller through
     * the same list objects show up here.
     */
    ArrayList<String> snacktypename;
    ArrayList<String> snacknoofp;
    ArrayList<String> snackofprice;
    ArrayList<String> snacktype;

    /**
     * The parameters are positional, and their order differs from the field order: the four lists
     * come after giftname and before sname. A caller must follow this signature, not the field
     * layout.
     */
    Post2(String code, String image, String name, String price,String weight,String msg,String eggless,String giftname,ArrayList<String> snacktypename,ArrayList<String> snacknoofp,
            ArrayList<String> snackofprice,ArrayList<String> snacktype,String sname,String simg,String sprice,String noofpeices,String photoimg,String magiccandel,String morename,String moreprice,
            String moremsg,String moreimage,String moredesc) {
                this.code = code;
                this.image = image;
                this.name = name;
                this.price = price;
                this.weight=weight;
                this.msg=msg;
                this.eggless=eggless;
                this.giftname=giftname;
        this.snacktypename=snacktypename;
        this.snacknoofp=snacknoofp;
        this.snackofprice=snackofprice;
        this.snacktype=snacktype;
        this.sname=sname;
        this.simg=simg;
        this.sprice=sprice;
        this.noofpeices=noofpeices;
        this.photoimg=photoimg;
        this.magiccandel=magiccandel;

        this.morename=morename;
        this.moreprice=moreprice;
        this.moremsg=moremsg;
        this.moreimage=moreimage;
        this.moredesc=moredesc;

        }

}

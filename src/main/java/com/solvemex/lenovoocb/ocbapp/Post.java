/*
 * Holds one cake list entry as ten values set once by the constructor; only name and price have
 * accessors, and the other fields are read directly from within the package.
 */
package com.solvemex.lenovoocb.ocbapp;

/**
 * Our post is a small struct with the fields necessary for the list.
 */

class Post {
        String cakecode;
        String img;
        String name;
        String price;
        int flag;
        String oldprice;
        String discountoffer;
        String keyname;
        String avg_rate;
        String heartcode;


        String getname()
        {
                return name;
        }

        String getprice()
        {
                return price;
        }

        /**
         * Each parameter goes to the field of the same name, and flag is the only int among them.
         */
        Post(String cakecode, String img, String name, String price, int flag, String oldprice, String discountoffer, String keyname, String avg_rate, String heartcode) {
                this.cakecode = cakecode;
                this.img = img;
                this.name = name;
                this.price = price;
                this.flag = flag;
                this.oldprice=oldprice;
                this.discountoffer=discountoffer;
                this.keyname=keyname;
                this.avg_rate=avg_rate;
                this.heartcode=heartcode;
        }

}

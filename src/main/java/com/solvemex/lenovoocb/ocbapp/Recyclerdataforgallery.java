/*
 * Holds one order line's display values (14 fields, set once by the constructor), and getname
 * hands back the cake code.
 */
package com.solvemex.lenovoocb.ocbapp;

class Recyclerdataforgallery {
        String cakecode;
        String cakename;
        String usertime;
        String cakeimage;
        String message;
        String cakeprice;
        String cakeweight;
        String Deliverydate;
        String magiccandel;
        int cartnumber;
        int photocakecode;
        String photocakecodeimg;
        String paymwntmode;
        String order_id;


        /**
         * Returns cakecode, not cakename, so any caller that sorts or matches by getname is
         * working with codes.
         */
        String getname()
        {
                return cakecode;
        }

        /**
         * The parameter image is stored in cakeimage, and the other parameters go to fields of the
         * same name.
         */
        Recyclerdataforgallery(String cakecode, String cakename, String usertime, String image, String message, String cakeprice, String cakeweight, String Deliverydate, String magiccandel, int cartnumber, int photocakecode, String photocakecodeimg, String paymwntmode,String order_id) {
                this.cakecode = cakecode;
                this.cakename = cakename;
                this.usertime = usertime;
                this.cakeimage = image;
                this.message= message;
                this.cakeprice=cakeprice;
                this.cakeweight=cakeweight;
                this.Deliverydate=Deliverydate;
                this.magiccandel=magiccandel;
                this.cartnumber=cartnumber;
                this.photocakecode=photocakecode;
                this.photocakecodeimg=photocakecodeimg;
                this.paymwntmode=paymwntmode;
                this.order_id=order_id;
        }
}

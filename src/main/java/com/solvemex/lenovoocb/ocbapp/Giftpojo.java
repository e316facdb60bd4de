/*
 * Bundles six string fields that the package-private constructor sets together in argument order;
 * no code here reads or changes them.
 */
package com.solvemex.lenovoocb.ocbapp;

public class Giftpojo {
    String gift1,price1,gift2,price2,messagegift,giftimage;
    Giftpojo(String gift1,String price1,String gift2,
             String price2,String messagegift,String giftimage){
        this.gift1=gift1;
        this.price1=price1;
        this.gift2=gift2;
        this.price2=price2;
        this.messagegift=messagegift;
        this.giftimage=giftimage;
    }
}

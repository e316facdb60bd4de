/*
 * Holds one listing entry: image, title, prices, discount, key, average rating and an integer
 * flag. Only the image, title and price have getters; other code reads the rest of the fields
 * directly.
 */
package com.solvemex.lenovoocb.ocbapp;

class recyclerviewdataforlatestvideo {
    String img, title, price,cakecode,oldprice,discountoff,key;
    String avg_rate;
    int flag;

    recyclerviewdataforlatestvideo(String img, String title, String price,String cakecode,String oldprice,String discountoff,String key,String avg_rate,int flag) {
        this.img = img;
        this.title = title;
        this.price = price;
        this.cakecode=cakecode;
        this.oldprice=oldprice;
        this.discountoff=discountoff;
        this.key=key;
        this.avg_rate=avg_rate;
        this.flag=flag;



    }

    /**
     * Returns the image string, not cakecode or key.
     */
    public String getId() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }


}

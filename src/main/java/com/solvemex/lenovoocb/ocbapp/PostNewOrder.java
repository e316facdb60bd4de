/*
 * Describes one order as 30 string fields and turns it into a key-value map for writing to
 * Firebase Realtime Database. The constructor fills the fields by position. newOrder copies them
 * under fixed key names, with two changes: it swaps the stored timestamp for the server-time
 * placeholder, and it adds the photo fields only when a photo image is present. The map therefore
 * has 28 or 30 entries.
 */
package com.solvemex.lenovoocb.ocbapp;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

/**
 * When a snapshot is read into this class, keys without a matching property are ignored instead of
 * raising an error.
 */
@IgnoreExtraProperties
class PostNewOrder {


        private String Address,Alternetmbno,Deliverydate,Deliverytime,Egg,ExtraRemark,Gift,
        Image,Lastname,Location,Message,Mobile,Orderdate,Pincode,SenderLocation,Totalprice,
        Usertime,area,cakecode,cakename,cakeprice,cakeweight,magiccandel,midnight,name,orderid,paymentmode,timestamp,photocakeimg,shape;

        /**
         * Firebase needs a no-argument constructor to build instances when it reads data back.
         */
        public PostNewOrder() {
        }

        /**
         * Values are taken by position, and several parameter names differ from their fields:
         * deldate goes to Deliverydate, deltime to Deliverytime, msg to Message, mobno to Mobile
         * and totalprice to Totalprice.
         */
        public PostNewOrder(String address, String Alternetmbno, String deldate, String deltime, String egg,
                            String extraremark, String gift, String image, String lastname, String location, String msg, String mobno, String orderdate,
                            String pincode, String senderlocation, String totalprice, String usertime, String area, String cakecode, String cakename,
                            String cakeprice, String cakeweight, String magiccandel, String midnight, String name, String orderid, String paymentmode, String timestamp, String photocakeimg,String shape) {

                this.Address=address;
                this.Alternetmbno=Alternetmbno;
                this.Deliverydate=deldate;
                this.Deliverytime=deltime;
                this.Egg=egg;
                this.ExtraRemark=extraremark;
                this.Gift=gift;
                this.Image=image;
                this.Lastname=lastname;
                this.Location=location;
                this.Message=msg;
                this.Mobile=mobno;
                this.Orderdate=orderdate;
                this.Pincode=pincode;
                this.SenderLocation=senderlocation;
                this.Totalprice =totalprice;
                this.Usertime=usertime;
                this.area=area;
                this.cakecode=cakecode;
                this.cakeprice=cakeprice;
                this.cakename=cakename;
                this.cakeweight=cakeweight;
                this.magiccandel=magiccandel;
                this.midnight=midnight;
                this.name=name;
                this.orderid= orderid;
                this.paymentmode=paymentmode;
                this.timestamp=timestamp;
                this.photocakeimg=photocakeimg;
                this.shape=shape;
        }

        /**
         * The keys are string literals, so renaming a field does not change where its value is
         * stored. Existing data depends on these exact spellings.
         */
        @Exclude
        public Map<String, Object> newOrder()
        {

                HashMap<String, Object> result = new HashMap<>();
                result.put("Address", Address);
                result.put("Alternetmbno",Alternetmbno );
                result.put("Deliverydate", Deliverydate);
                result.put("Deliverytime", Deliverytime);
                result.put("Egg",Egg );
                result.put("ExtraRemark",ExtraRemark );
                result.put("Gift", Gift);
                result.put("Image",Image );
                result.put("Lastname",Lastname );
                result.put("Location",Location );
                result.put("Message",Message );
                result.put("Mobile",Mobile );
                result.put("Orderdate",Orderdate );
                result.put("Pincode",Pincode );
                result.put("SenderLocation",SenderLocation );
                result.put("Totalprice",Totalprice );
                result.put("Usertime",Usertime );
                result.put("area",area );
                result.put("cakecode",cakecode );
                result.put("cakename",cakename );
                result.put("cakeprice",cakeprice );
                result.put("cakeweight",cakeweight );
                result.put("magiccandel",magiccandel );
                result.put("midnight",midnight );
                result.put("name",name );
                result.put("orderid",orderid );
                result.put("paymentmode",paymentmode );
                // The timestamp field is never written. ServerValue.TIMESTAMP is a placeholder
                // that the database replaces with the server's time in milliseconds when it stores
                // the map.
                result.put("timestamp", ServerValue.TIMESTAMP);

                // photocakeimg must not be null here. An empty string leaves out both photocakeimg
                // and shape, so shape is stored only together with a photo image.
                if(!photocakeimg.equals(""))
                {
                        result.put("photocakeimg",photocakeimg );
                        result.put("shape",shape );
                }

                return result;
        }

}

/*
 * ListView adapter that turns five parallel string lists into rows of name, peice, price and
 * subtotal. getCount uses the size of name, so peice, price, subtotal and type each need at least
 * that many entries, or get throws while binding. getItem and getItemId both return the position
 * itself rather than row data.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class Custom extends BaseAdapter
{
    Context context ;
    ArrayList<String> name ;
    private ArrayList<String> peice ;
    ArrayList<String> price ;
    private ArrayList<String> subtotal ;
    private static LayoutInflater inflater=null;
    private ArrayList<String> type;

    Custom(Context context1, ArrayList<String> name, ArrayList<String> peice, ArrayList<String> price, ArrayList<String> subtotal, ArrayList<String> type)
    {
        context=context1;
        this.name = name ;
        this.peice = peice ;
        this.price = price ;
        this.subtotal = subtotal ;
        this.type = type;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return name.size();
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    private class Holder
    {
        TextView tv_name,tv_peice,tv_price,tv_subprice;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.listviewlayout, null);
        holder.tv_name=rowView.findViewById(R.id.txt_name);
        holder.tv_peice=rowView.findViewById(R.id.txt_peice);
        holder.tv_price=rowView.findViewById(R.id.txt_price);
        holder.tv_subprice=rowView.findViewById(R.id.txt_subtotalp);
        // A non-empty type is appended in brackets: name "Butterscotch" with type "1 kg" shows
        // "Butterscotch (1 kg)", while an empty type shows the name alone.
        if(type.get(position).equals("")){
            holder.tv_name.setText(name.get(position));
        } else {
            holder.tv_name.setText(name.get(position)+" ("+type.get(position)+")");
        }
        holder.tv_peice.setText(peice.get(position));
        holder.tv_price.setText(price.get(position));
        holder.tv_subprice.setText(subtotal.get(position));
        return rowView;
    }

}

/*
 * Supplies an AdapterView with one item_word row per string in the given array, showing the string
 * itself. Rows are recycled through a holder kept in each view's tag.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.SynchroVideoPlay;

public class SwitchWordAdapter extends BaseAdapter {

    private Context mContext;
    private String[] style;

    /**
     * The array is kept as given, so its length fixes the count and later writes to it appear on
     * redraw.
     */
    public SwitchWordAdapter(SynchroVideoPlay synchroVideoPlay, String[] style) {
        this.mContext = synchroVideoPlay;
        this.style = style;
    }

    @Override
    public int getCount() {
        return style.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the string itself, the same text the row shows.
        return style[i];
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids stay valid only while the array's order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WordHolder holder;
        // A new row is inflated with a null parent only when no recycled view exists; otherwise
        // the saved holder is reused.
        if(view == null){
            view = View.inflate(mContext, R.layout.item_word,null);
            holder = new WordHolder(view);
            view.setTag(holder);
        }else{
            holder = (WordHolder)view.getTag();
        }

        // Set on every call because a recycled row still holds the text of its previous position.
        holder.mBtnWord.setText(style[i]);
        return view;
    }

     /**
      * A plain holder caching the row's text view so getView skips findViewById on reused rows.
      */
     static class WordHolder {
        private TextView mBtnWord;
        public WordHolder(View view) {
            mBtnWord = (TextView) view.findViewById(R.id.btn_word);
        }
    }




}

/*
 * Feeds a read-only ListView of red-packet coupons from parallel lists indexed by row position.
 * Each row shows the coupon number, its validity range, its amount and an expired or active
 * background. Unlike DiscountAdapter, it has no selected row and writes no shared state; getView
 * only reads the lists.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> numbers = new ArrayList();
    private ArrayList<String> start = new ArrayList();
    private ArrayList<String> end = new ArrayList();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();


    /**
     * Here id comes before price and type, unlike DiscountAdapter's constructor. The lists are
     * kept by reference, and each must be at least as long as numbers.
     */
    public GiftAdapter(Context context, ArrayList<String> numbers, ArrayList<String> start, ArrayList<String> end, ArrayList<Integer> expire, ArrayList<Integer> id, ArrayList<String> price, ArrayList<Integer> type) {
        this.context = context;
        this.numbers.clear();
        this.start.clear();
        this.end.clear();
        this.expire.clear();
        this.numbers = numbers;
        this.start = start;
        this.end = end;
        this.expire = expire;
        this.price = price;
        this.id = id;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Count comes from numbers only; any companion list shorter than numbers makes getView
        // throw for the missing positions.
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder giftViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gift, null);
            giftViewHolder = new GiftViewHolder(convertView);
            convertView.setTag(giftViewHolder);

        } else {
            giftViewHolder = (GiftViewHolder) convertView.getTag();
        }
        giftViewHolder.number.setText(numbers.get(position));
        // Unboxes the Integer, so a null entry throws; 0 selects bg_hongbao_guoqi and any other
        // value selects bg_hongbao.
        if (expire.get(position) == 0) {
            giftViewHolder.bg.setBackgroundResource(R.mipmap.bg_hongbao_guoqi);
        } else {
            giftViewHolder.bg.setBackgroundResource(R.mipmap.bg_hongbao);
        }
        // Dashes inside each date string are replaced with '.', so the only '-' left separates
        // start from end.
        giftViewHolder.time.setText("有效期" + start.get(position).replace("-", ".") + "-" + end.get(position).replace("-", "."));

        giftViewHolder.tv_simple.setVisibility(View.VISIBLE);
        giftViewHolder.tv_price.setText(price.get(position));
        // The price string is inserted unchanged, so "5" yields 凭此红包可立减5元.
        giftViewHolder.reduce_title.setText("凭此红包可立减" + price.get(position) + "元");

        return convertView;
    }

    class GiftViewHolder {
        private LinearLayout bg;
        private TextView number;
        private TextView time;
        private TextView tv_simple;
        private TextView tv_price;
        private TextView reduce_title;

        public GiftViewHolder(View view) {
            tv_simple = (TextView) view.findViewById(R.id.tv_simple);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            reduce_title = (TextView) view.findViewById(R.id.reduce_title);
            bg = (LinearLayout) view.findViewById(R.id.gift_bg);
            number = (TextView) view.findViewById(R.id.gift_number);
            time = (TextView) view.findViewById(R.id.gift_tip_tv);
        }
    }
}

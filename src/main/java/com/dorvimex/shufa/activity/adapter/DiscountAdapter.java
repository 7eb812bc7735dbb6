/*
 * Feeds a ListView of red-packet coupons from parallel lists that share one index per row, and
 * marks one row as chosen. The caller passes the lists, later calls setClickPosition, then
 * refreshes the list. When getView draws the chosen row, it writes that coupon's price and id into
 * the shared Constant fields as the selected payment discount. Each row also shows the coupon
 * number, its validity range, its amount and an expired or active background.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DiscountActivity;
import com.dorvimex.shufa.global.Constant;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> numbers = new ArrayList();
    private ArrayList<String> start = new ArrayList();
    private ArrayList<String> end = new ArrayList();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();
    /**
     * Index of the row whose select button is highlighted; -1 matches no row, so nothing is
     * selected until setClickPosition is called.
     */
    private int clickPosition = -1;
    private boolean isClick = false;

    /**
     * Keeps references to the caller's lists rather than copies, so later edits show up after
     * notifyDataSetChanged; every list must hold at least getCount() entries because getView reads
     * all of them at the same position.
     */
    public DiscountAdapter(DiscountActivity discountActivity, ArrayList<String> numbers, ArrayList<String> start, ArrayList<String> end, ArrayList<Integer> expire, ArrayList<String> price, ArrayList<Integer> type, ArrayList<Integer> id) {
        this.context = discountActivity;
        this.numbers.clear();
        this.start.clear();
        this.end.clear();
        this.expire.clear();
        this.numbers = numbers;
        this.start = start;
        this.end = end;
        this.id = id;
        this.expire = expire;
        this.price = price;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Row count comes from numbers alone, so a shorter companion list makes getView throw
        // IndexOutOfBoundsException for the last rows.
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.discount_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.number.setText(numbers.get(position));
        // The shared payment state is written here, while drawing, so it changes only when the
        // chosen row is actually rendered; this class only ever sets DISCOUNT_PAY to true.
        if (clickPosition == position) {
            viewHolder.pay.setBackgroundResource(R.mipmap.k_8btn_xuanze_h);
            Constant.DISCOUNT_PAY = true;
            Constant.PAYPRICE = price.get(position);
            Constant.YOUHUI_ID= id.get(position);
        } else {
            viewHolder.pay.setBackgroundResource(R.mipmap.k_8btn_xuanze_n);
        }
        // Unboxes the Integer, so a null entry throws NullPointerException; 0 selects
        // bg_hongbao_guoqi and any other value selects bg_hongbao.
        if (expire.get(position) == 0) {
            viewHolder.bg.setBackgroundResource(R.mipmap.bg_hongbao_guoqi);
        } else {
            viewHolder.bg.setBackgroundResource(R.mipmap.bg_hongbao);
        }
        // Each '-' inside the start and end strings becomes '.', and the two are then joined by a
        // single '-' after the 有效期 prefix.
        viewHolder.time.setText("有效期" + start.get(position).replace("-", ".") + "-" + end.get(position).replace("-", "."));
        viewHolder.tv_simple.setVisibility(View.VISIBLE);
        viewHolder.tv_price.setText(price.get(position));
        viewHolder.reduce_title.setText("凭此红包可立减" + price.get(position) + "元");
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout bg;
        private TextView number;
        private TextView time;
        private ImageView pay;
        private TextView tv_simple;
        private TextView tv_price;
        private TextView reduce_title;

        public ViewHolder(View view) {
            tv_simple = (TextView) view.findViewById(R.id.tv_simple);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            reduce_title = (TextView) view.findViewById(R.id.reduce_title);
            bg = (LinearLayout) view.findViewById(R.id.gift_bg);
            number = (TextView) view.findViewById(R.id.gift_number);
            time = (TextView) view.findViewById(R.id.gift_tip_tv);
            pay = (ImageView) view.findViewById(R.id.discount_pay);
        }
    }

    /**
     * Only stores the index; the highlight and the Constant values change on the next getView for
     * that row, e.g. after notifyDataSetChanged.
     */
    public void setClickPosition(int clickPosition) {

        this.clickPosition = clickPosition;


    }

}

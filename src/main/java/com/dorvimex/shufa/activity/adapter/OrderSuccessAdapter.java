/*
 * Shows a list of successful orders, one JSON object per row, with an order number, a term label
 * cut from the goods name and a grade icon. Each row's button saves that order's material and
 * grade to preferences through SPUtil, sets Constant.ISSWITCH, and returns to HomeActivity.
 * setSelectItem turns the order's material_id into a list index and a textbook name before that
 * launch. The grade icon comes from the map given to the constructor, keyed by each order's
 * gradeid.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessAdapter extends BaseAdapter {
    /**
     * Maps a gradeid string to a drawable resource id; a gradeid missing from it gives null, which
     * cannot be unboxed into setImageResource's int argument.
     */
    private Map<String, Integer> map;
    private Context context;
    private ArrayList<JSONObject> jsonObjects = new ArrayList<>();
    private static final String TAG = "OrderSuccessAdapter";
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * here once the adapter is notified.
     */
    public OrderSuccessAdapter(Context context, ArrayList<JSONObject> jsonObjects, Map<String, Integer> map){
        this.context = context;
        this.jsonObjects.clear();
        this.jsonObjects = jsonObjects;
        notifyDataSetChanged();
        this.map = map;
    }
    @Override
    public int getCount() {
        return jsonObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return jsonObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A new row is inflated and gets its holder stored as its tag; a recycled row reuses the
        // holder from its tag.
        if (convertView==null){
            view = view.inflate(context, R.layout.my_order_item1,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        JSONObject jsonObject = jsonObjects.get(position);
        try {
            final String out_trade_no = jsonObject.getString("out_trade_no");
            // Takes the characters at indexes 3 to 6 of goods_name, so "abcdefgh" gives "defg"; a
            // name shorter than 7 characters throws StringIndexOutOfBoundsException, which the
            // JSONException handler below does not catch.
            String qixi = jsonObject.getString("goods_name").substring(3, 7);
            final String grade_ = jsonObject.getString("gradeid");
            final String material_ = jsonObject.getString("material_id");
            viewHolder.grade_icon.setImageResource(map.get(grade_));
            viewHolder.order_number.setText("订单号 : "+out_trade_no);
            viewHolder.grade.setText(qixi+"学期");
            // The listener is replaced on every bind and captures this row's values, so a recycled
            // row never keeps the click of the order it showed before.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,HomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // HomeActivity instance in the task before it is brought forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // All preference writes and the ISSWITCH flag are done before startActivity.
                    setSelectItem(material_,context);
                    Constant.ISSWITCH = true;
                    Log.d(TAG, "onClick: "+material_+"   "+grade_);
                    // material_id and gradeid must be numeric strings, or Integer.parseInt throws
                    // NumberFormatException inside the click.
                    SPUtil.putInt(context,"material_id",Integer.parseInt(material_));
                    SPUtil.putInt(context,"grade_id",Integer.parseInt(grade_));
                    context.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            // A missing key ends binding at that field, so the row keeps any texts or icon already
            // set, including ones left from a recycled view.
            e.printStackTrace();
        }
        return view;
    }
    class ViewHolder{
        private TextView order_number,grade;
        private Button button;
        private ImageView grade_icon;
        public ViewHolder(View view) {
            order_number = view.findViewById(R.id.order_number);
            grade = view.findViewById(R.id.order_grade);
            button = view.findViewById(R.id.order_price);
            grade_icon = view.findViewById(R.id.grade_icon);
        }
    }
    /**
     * Saves a selectItem index from 0 to 14 and a matching textbook name for the given material
     * id; for example material_id 6 stores selectItem 2. The string must parse as an int.
     */
    private void setSelectItem(String MATERIALID,Context context) {
        int material_id = Integer.parseInt(MATERIALID);
        if (material_id == 15) {
            SPUtil.putInt(context, "selectItem", 0);
            SPUtil.putString(context, "material", "部编人教版");
        } else if (material_id == 1) {
            SPUtil.putInt(context, "selectItem", 1);
            SPUtil.putString(context, "material", "人教版");
        } else if (material_id == 6) {
            SPUtil.putInt(context, "selectItem", 2);
            SPUtil.putString(context, "material", "苏教版");
        } else if (material_id == 8) {
            SPUtil.putInt(context, "selectItem", 3);
            SPUtil.putString(context, "material", "西师大版");
        } else if (material_id == 3) {
            SPUtil.putInt(context, "selectItem", 4);
            SPUtil.putString(context, "material", "北师大版");
        } else if (material_id == 9) {
            SPUtil.putInt(context, "selectItem", 5);
            SPUtil.putString(context, "material", "语文s版");
        } else if (material_id == 10) {
            SPUtil.putInt(context, "selectItem", 6);
            SPUtil.putString(context, "material", "冀教版");
        } else if (material_id == 11) {
            SPUtil.putInt(context, "selectItem", 7);
            SPUtil.putString(context, "material", "湘教版");
        } else if (material_id == 12) {
            SPUtil.putInt(context, "selectItem", 8);
            SPUtil.putString(context, "material", "沪教版");
        } else if (material_id == 5) {
            SPUtil.putInt(context, "selectItem", 9);
            SPUtil.putString(context, "material", "鲁教版");
        } else if (material_id == 4) {
            SPUtil.putInt(context, "selectItem", 10);
            SPUtil.putString(context, "material", "鄂教版");
        } else if (material_id == 2) {
            SPUtil.putInt(context, "selectItem", 11);
            SPUtil.putString(context, "material", "北京版");
        } else if (material_id == 13) {
            SPUtil.putInt(context, "selectItem", 12);
            SPUtil.putString(context, "material", "教科版54制");
        } else if (material_id == 14) {
            SPUtil.putInt(context, "selectItem", 13);
            SPUtil.putString(context, "material", "长教版");
        } else {
            // Any id not listed above, including unknown ones, falls to index 14.
            SPUtil.putInt(context, "selectItem", 14);
            SPUtil.putString(context, "material", "教科版63制");
        }
    }
}

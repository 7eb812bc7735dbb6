/*
 * Shows unpaid orders, each one a JSONObject from jsonObjects, with an order number, grade icon,
 * term label, price, and cancel and pay buttons. Cancel posts the order_id and removes the row and
 * its gradeId entry locally at once, without waiting for the reply. Pay requests the order's
 * status by trade number and saves the grade, trade number and price to SPUtil and
 * Constant.GRADEID_PAY. When the reply has code 1, it starts PayActivity in lastPay mode with the
 * trade number, price and is_bj taken from the reply. jsonObjects and gradeId are kept parallel by
 * position.
 */
package com.dorvimex.shufa.activity.adapter;

import android.app.Activity;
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
import com.dorvimex.shufa.activity.PayActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFailAdapter extends BaseAdapter {

  private ArrayList<JSONObject> jsonObjects = new ArrayList<>();
  private Context context;
  private String outTradeNo1;
  private String outTradeNo;
  private Map<String, Integer> map;
  private boolean isToPay = false;
  private String goods_price;
  private ArrayList<String> gradeId = new ArrayList<>();

  /**
   * map turns a gradeid string into a drawable resource id for the grade icon. Every gradeid must
   * be in the map, because unboxing a missing value throws.
   */
  public OrderFailAdapter(Context context, ArrayList<JSONObject> jsonObjects,
      Map<String, Integer> map, ArrayList<String> gradeid) {
    this.context = context;
    this.jsonObjects.clear();
    this.jsonObjects = jsonObjects;
    this.map = map;
    this.gradeId = gradeid;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return jsonObjects.size();
  }

  @Override public Object getItem(int i) {
    return jsonObjects.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(final int i, View view, ViewGroup viewGroup) {
    ViewHolder holder = null;
    if (view == null) {
      view = View.inflate(context, R.layout.my_order_item2, null);

      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    JSONObject jsonObject = jsonObjects.get(i);
    try {
      //get order
      final String out_trade_no = jsonObject.getString("out_trade_no");
      outTradeNo = out_trade_no;
      final String goods_name = jsonObject.getString("goods_name");
      // Characters 3 to 6 of goods_name form the term label; for example, "ABCDEFGH" gives "DEFG".
      // The name therefore needs at least 7 characters.
      String substring = goods_name.substring(3, 7);

      final String goods_price = jsonObject.getString("goods_price");
      Log.d("vivi", "get_price: " + goods_price);
      final String gradeid = jsonObject.getString("gradeid");
      final int order_id = Integer.parseInt(jsonObject.getString("order_id"));

      //赋值
      holder.grade_icon2.setImageResource(map.get(gradeid));
      holder.order_number.setText("订单号 : " + out_trade_no);
      holder.grade.setText(substring + "学期");
      holder.order_price2.setText(goods_price + "元");

      // The cancel handler captures the row position i from this bind. It sends the request and
      // drops the row from both lists straight away.
      holder.quxiao.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          quxiao(order_id);
          if (jsonObjects.size() > 0) {
            jsonObjects.remove(i);
            gradeId.remove(i);
            notifyDataSetChanged();
          }
        }
      });
      holder.fukuan.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          Log.d("vivi", "outTradeNo: " + out_trade_no);
          getPayData(out_trade_no);

          // gradeid is parsed as an int for the stored grade_id, so it must be numeric.
          SPUtil.putInt(context, "grade_id", Integer.parseInt(gradeid));
          Constant.GRADEID_PAY = gradeId.get(i);
          // The trade number is stored under a key that includes the gradeid; for example, gradeid
          // "21" gives the key out_trade_no21, so each grade keeps its own number.
          SPUtil.putString(context, "out_trade_no" + gradeid, out_trade_no);
          SPUtil.putString(context, "goods_price", goods_price);
          // The second character of gradeid picks the half: "31" has '1' and gets "(上)", while any
          // other character gets "(下)". The label uses characters 3 to 5 of goods_name.
          if ((gradeid.toCharArray())[1] == '1') {
            SPUtil.putString(context, "grade", goods_name.substring(3, 6) + "(上)");
          } else {
            SPUtil.putString(context, "grade", goods_name.substring(3, 6) + "(下)");
          }
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return view;
  }

  private void getPayData(String out_trade_no) {
    HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
    final ArrayList<JSONObject> beanList = new ArrayList<>();
    httpRequestToServer.setonFeedbackResultListener(
        new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
          @Override public void onFeedbackResult(String result) {
            if (IsJsonObject.isJsonObject(result)) {
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject = IsJsonObject.getJSON(result);
                // data is read before the code is checked, so a reply without a data object throws
                // and is only logged, whatever its code.
                JSONObject dada = jsonObject.getJSONObject("data");
                if (jsonObject.getInt("code") == 1) {
                  String last_out_trade_no1 = dada.getString("out_trade_no");
                  String last_goods_price = dada.getString("goods_price");
                  String is_bj = dada.getString("is_bj");

                  Log.d(TAG, "onFeedbackResult: " + last_out_trade_no1 + last_goods_price);
                  // The trade number and price come from the reply rather than from the row, so
                  // PayActivity receives what the server now reports.
                  getToPay(last_goods_price, last_out_trade_no1, is_bj);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        });
    // Type 2 and the trade number go into the path of a GET request, and the reply arrives in the
    // listener above.
    httpRequestToServer.getDataFromServer_Get(chageOrderStatusUrl(2, out_trade_no));
    Log.d("vivi", "getPayData: " + out_trade_no);
  }

  private static final String TAG = "OrderFailAdapter";

  private void getToPay(String last_goods_price, String last_out_trade_no1, String isBj) {

    Intent intent = new Intent(context, PayActivity.class);
    intent.putExtra("last_out_trade_no1", last_out_trade_no1);
    isToPay = true;
    intent.putExtra("lastIs_bj", isBj);
    intent.putExtra("last_goods_price", last_goods_price);
    intent.putExtra("flag", "lastPay");
    context.startActivity(intent);
    Constant.isFirst = true;
    Activity order_yes = (Activity) context;
  }

  class ViewHolder {
    private TextView order_number;
    private TextView grade;
    private TextView order_price2;
    private Button quxiao;
    private Button fukuan;
    private ImageView grade_icon2;

    public ViewHolder(View view) {
      order_number = (TextView) view.findViewById(R.id.order_number2);
      grade = (TextView) view.findViewById(R.id.order_grade2);
      order_price2 = (TextView) view.findViewById(R.id.order_price2);
      quxiao = (Button) view.findViewById(R.id.quxiao);
      fukuan = (Button) view.findViewById(R.id.fukuan);
      grade_icon2 = (ImageView) view.findViewById(R.id.grade_icon2);
    }
  }

  /**
   * Puts accesstoken, out_trade_no and type into the path as segments. Example: token T, number N
   * and type 2 give .../accesstoken/T/out_trade_no/N/type/2.
   */
  private String chageOrderStatusUrl(int type, String no) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("https://api.shufa-app.example/v1/index.php")
        .append("/index/wxpay/find/")
        .append("accesstoken/")
        .append(Constant.TOKEN)
        .append("/out_trade_no/")
        .append(no)
        .append("/type/")
        .append(type);
    String url = stringBuilder.toString();
    return url;
  }

  public boolean getToPay() {
    return false;
  }

  /**
   * Sends uid, order_id and the token as POST fields, and the reply is only logged.
   */
  private void quxiao(int order_id) {
    HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

    httpRequestToServer.setonFeedbackResultListener(
        new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
          @Override public void onFeedbackResult(String result) {
            Log.d("vivi", "quxiao: " + result);
          }
        });
    Map<String, String> param = new HashMap<>();
    param.put("uid", Constant.UID);
    param.put("order_id", order_id + "");
    param.put("accesstoken", Constant.TOKEN);
    Log.d("vivi", "quxiao: " + order_id);
    httpRequestToServer.getDataFromServer_Post(Constant.QUXIAO_ORDER, param);
  }
}

/*
 * Shows a list of posts in a RecyclerView, one row per list entry, with time, text, an image grid
 * and reply, star and view counters, and lets a row open a detail screen, star the post or delete
 * it. Each holder remembers the list, the context and its row index in setData, and its click
 * handlers read them later, so setData must run before any click. Starring and deleting go through
 * HttpRequestToServer with a result callback. Starring updates the bean and the row's counter;
 * deleting posts a DynamicEvent carrying the row index over EventBus, so another part of the app
 * can drop the row.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.activity.PreViewIconActivity;
import com.dorvimex.shufa.domain.MyInfoBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DynamicEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each list entry into an item_myinfo row; the list field keeps the caller's reference, so
 * changes to it appear after a notify call.
 */
public class MyInfoAdapter extends RecyclerView.Adapter {

  private Context mContext;

  private List<MyInfoBean.DataBean.ListBean> list;

  /**
   * The activity serves as the context for inflating rows, showing toasts and starting activities.
   */
  public MyInfoAdapter(MyInfoActivity myInfoActivity, List<MyInfoBean.DataBean.ListBean> list){
    this.mContext=myInfoActivity;
    this.list=list;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root= LayoutInflater.from(mContext).inflate(R.layout.item_myinfo,parent,false);
    MyInfoHolder myInfoHolder=new MyInfoHolder(root);
    return myInfoHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MyInfoHolder myInfoHolder=(MyInfoHolder)holder;
    // Passes the whole list and the position rather than one bean, because the holder's click
    // handlers look the bean up again by index later.
    myInfoHolder.setData(position,list,mContext);
  }

  @Override public int getItemCount() {
    return list.size();
  }

  /**
   * Acts as the click listener for its own views and keeps the state from the last setData call,
   * so onClick knows which entry the row stands for.
   */
  static class MyInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView tvTime;
    TextView tvContent;
    NineGridView nineIcon;
    TextView tvDissNumber;
    TextView tvGoodNumber;
    TextView tvShareNumber;
    TextView tvClear;
    ImageView iconGood;
    ImageView iconDiss;
    private Context mContext;
    private List<MyInfoBean.DataBean.ListBean> list;
    /**
     * Adapter position from the last bind; every handler reads list.get(index) with it.
     */
    private int index;
    public MyInfoHolder(View itemView){
      super(itemView);
      tvTime=(TextView) itemView.findViewById(R.id.tv_time);
      tvContent=(TextView) itemView.findViewById(R.id.tv_content);
      nineIcon=(NineGridView) itemView.findViewById(R.id.nine_icon);
      tvDissNumber=(TextView) itemView.findViewById(R.id.tv_dissnumber);
      tvGoodNumber=(TextView) itemView.findViewById(R.id.tv_goodnumber);
      tvShareNumber=(TextView) itemView.findViewById(R.id.tv_sharenumber);
      tvClear=(TextView) itemView.findViewById(R.id.tv_clear);
      iconGood=(ImageView) itemView.findViewById(R.id.icon_good);
      iconDiss=(ImageView) itemView.findViewById(R.id.icon_diss);
      tvDissNumber.setOnClickListener(this);
      tvClear.setOnClickListener(this);
      iconDiss.setOnClickListener(this);
      iconGood.setOnClickListener(this);
      tvContent.setOnClickListener(this);
    }
    public void setData(int position,List<MyInfoBean.DataBean.ListBean> list,Context mContext){
      this.mContext=mContext;
      this.list=list;
      index=position;
      MyInfoBean.DataBean.ListBean listBean=list.get(position);
      String add_time=listBean.getAdd_time();
      // The uid is turned into a String before it is compared with Constant.UID, so the delete
      // link appears only on the current user's posts. Both branches set visibility because
      // holders are reused across entries.
      if(((listBean.getUid()+"")).equals(Constant.UID)){
        tvClear.setVisibility(View.VISIBLE);
      }else{
        tvClear.setVisibility(View.GONE);
      }
      String title=listBean.getTitle();
      List<MyInfoBean.DataBean.ListBean.ImgBean> img=listBean.getImg();
      // Two lists are built in the same order for each image: ImageInfo objects with thumbnail and
      // full URL for the grid, and the full URLs alone for the preview screen. Because the order
      // matches, a tapped grid index is also a position in data.
      ArrayList<ImageInfo> imageInfo=new ArrayList<>();
      ArrayList<String> data=new ArrayList<>();
      for (int i = 0; i <img.size() ; i++) {
        MyInfoBean.DataBean.ListBean.ImgBean imgBean=img.get(i);
        String small_image_path = imgBean.getSmall_image_path();
       final String source_image_path = imgBean.getSource_image_path();
        ImageInfo info=new ImageInfo();
        info.setBigImageUrl(source_image_path);
        info.setThumbnailUrl(small_image_path);
        imageInfo.add(info);
        data.add(source_image_path);
      }
      // A new grid adapter is built on every bind, and its click handler captures this bind's data
      // list, so a reused holder previews the images of its current entry.
      nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
        @Override protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
          super.onImageItemClick(context, nineGridView, index, imageInfo);
          Intent intent=new Intent();
          intent.setClass(context, PreViewIconActivity.class);
          // Example: tapping the third image sends index 2 along with all the full URLs, so the
          // preview can start at that picture.
          intent.putExtra("index",index);
          intent.putStringArrayListExtra("iconUrl",data);
          context.startActivity(intent);
        }
      });
      int star=listBean.getStar();
      int view_count=listBean.getView_count();
      int reply_count=listBean.getReply_count();
      //赋值
      tvTime.setText(add_time);
      tvContent.setText(title);
      // The counts are turned into Strings because TextView.setText(int) would treat a bare int as
      // a string resource id.
      tvDissNumber.setText(reply_count+"");
      tvGoodNumber.setText(star+"");
      tvShareNumber.setText(view_count+"");

    }

    @Override public void onClick(View view) {
      Intent intent=new Intent();
      Bundle bundle=new Bundle();
      switch (view.getId()){
        // Tapping the text or the diss icon opens DetailInfoActivity with flag "info", the post's
        // tid, and its reply count as text.
        case R.id.tv_content:
        case R.id.icon_diss:
          intent.setClass(mContext, DetailInfoActivity.class);
          intent.putExtra("flag","info");
          bundle.putInt("tid",list.get(index).getTid());
          bundle.putString("number",list.get(index).getReply_count()+"");
          intent.putExtras(bundle);
          mContext.startActivity(intent);
          break;
        case R.id.icon_good:
          clickGood();
          break;
        case R.id.tv_clear:
          clearDynamic();
          break;
        default:
          break;
      }
    }

    /*点赞动态*/
    private void clickGood(){
      // The bean is captured before the request, so the callback updates the same entry even if
      // the row is rebound in the meantime.
      final MyInfoBean.DataBean.ListBean bean=list.get(index);
      HttpRequestToServer httpRequestToServer=new HttpRequestToServer();
      httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
        @Override public void onFeedbackResult(String result) {
          if(IsJsonObject.isJsonObject(result)){
            JSONObject jsonObject=new JSONObject();
            try {
              jsonObject=IsJsonObject.getJSON(result);
              // Code 6002 only shows a toast saying the post was already starred. Code 1 carries
              // the new total under data.star. Any other code, or a reply that is not JSON, is
              // ignored.
              if(jsonObject.getInt("code")==6002){
                Toast.makeText(mContext,"你已经点过赞了！",Toast.LENGTH_SHORT).show();
              }else if(jsonObject.getInt("code")==1){
                JSONObject data=jsonObject.getJSONObject("data");
                String star = data.getString("star");
                bean.setStar(data.getInt("star"));
                // The counter text changes only if this holder still shows that bean. If the
                // holder was rebound to another entry, only the bean is updated, and the new count
                // appears at the next bind.
                if(index<list.size() && list.get(index)==bean){
                  tvGoodNumber.setText(star);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

        }
      });
        // Sends uid, tid and the access token as POST form fields.
        Map<String,String> params=new HashMap<>();
        int tid=list.get(index).getTid();
        params.put("uid",Constant.UID);
        params.put("tid",tid+"");
        params.put("accesstoken",Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getGoodUrl(),params);
    }
    private String getGoodUrl(){
      String url="https://api.shufa-app.example/v1/index.php/index/sns/poststar/";
      return url;
    }
    /*清除自己动态*/
    private void clearDynamic(){
      // Deletion happens only on the server here; the local list is not touched in this method.
      HttpRequestToServer httpRequestToServer=new HttpRequestToServer();
      httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
        @Override public void onFeedbackResult(String result) {
          if(IsJsonObject.isJsonObject(result)){
            JSONObject jsonObject=new JSONObject();
            try {
              jsonObject=IsJsonObject.getJSON(result);
              if(jsonObject.getInt("code")==1){
                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                // On code 1, the row's index from the last bind is posted as text inside a
                // DynamicEvent, and removing the entry is left to the subscriber.
                EventBus.getDefault().post(new DynamicEvent(index+""));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }


          }
        }
      });
      // Unlike starring, this request sends no uid, only the tid and the token.
      int tid=list.get(index).getTid();
      Map<String,String> parems=new HashMap<>();
      parems.put("tid",tid+"");
      parems.put("accesstoken",Constant.TOKEN);

      httpRequestToServer.getDataFromServer_Post(getClearDynamicUrl(),parems);
    }

    private String getClearDynamicUrl(){
      String url="https://api.shufa-app.example/v1/index.php/index/sns/deletesns";
      return url;
    }
  }

}

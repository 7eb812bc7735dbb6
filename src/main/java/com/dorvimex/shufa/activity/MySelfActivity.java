/*
 * Shows and edits the signed-in user's profile: nickname, signature, gender, birthday and avatar.
 * On creation it fills the fields from values kept through SPUtil, then, if checkInter allows,
 * fetches the profile from the server while a progress view covers the screen. The birthday moves
 * between steps through the "year", "month" and "day" preference keys: the fetch writes them, the
 * date picker overwrites them, and the save request reads them back. Gender and avatar are chosen
 * in other activities started for a result (request codes 0 and 280). Leaving through the back
 * button or the back key returns result code 280.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.ChangeDatePopwindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Receives the clicks of all its clickable views in onClick, told apart by view id.
 */
public class MySelfActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MySelfActivity";
    private EditText et_name;
    private TextView ll_sex;
    private TextView ll_birthday;
    private HttpRequestToServer httpRequest;
    private LinearLayout progress;
    private EditText et_sign;
    private LinearLayout my_birthday;
    private LinearLayout sex;
    private ImageView my_touxiang;
    private LinearLayout ll_touxiang;
    private Button confirm;
    private LinearLayout back_pre;
    /**
     * Birth date parts as strings from the fetch response; "0" in all three parts means unset.
     */
    private String year;
    private String month;
    private String day;
    /**
     * Trimmed nickname set only when a confirm click passes the name check; upDataFromMySelf sends
     * it, so it must run after that check.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information);
        // initView must run before initListener and initData, because both use the views it looks
        // up.
        setInfo();
        initView();
        initListener();
        initData();
    }

    private void initData() {

        // Falls back to a fixed default nickname when none has been saved.
        if (SPUtil.getString(this,"nickname",null)!=null){
            et_name.setText(SPUtil.getString(this,"nickname",null));
        }else{
            et_name.setText("快乐习字");
        }

        // Whatever the name field now shows, saved or default, is written to "userName" and then
        // read back only for logging.
        SPUtil.putString(this,"userName",et_name.getText().toString());

        String userName = SPUtil.getString(this, "userName", null);
        Log.d(TAG, "initData: "+et_name.getText().toString()+userName);

        String sign = SPUtil.getString(this, "sign", null);
        // An empty value and the literal text "null" are treated the same as a missing signature
        // and get a placeholder.
        if (sign==null||sign.equals("")||sign.equals("null")){
            et_sign.setText("这家伙真懒,什么都没有留下");
        }else{
            et_sign.setText(sign);
        }

        MyBitmapUtils mUtils=new MyBitmapUtils();
        String picPath = SPUtil.getString(this, "avatar", null);
        // A server avatar path is joined to the base address and loaded remotely; without one, a
        // local file path from "imageUrl" is decoded instead.
        if (picPath!=null){
            String photo_url= "http://api.example/v1/"+picPath;
            mUtils.display1(my_touxiang,photo_url,2);
        }else{
            String imageUrl = SPUtil.getString(this, "imageUrl", null);
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            my_touxiang.setImageBitmap(bitmap);
        }

        // The progress view was made visible in initView, so it has to be hidden here when there
        // is no fetch to hide it later.
        if (checkInter()){

            getData();
        }else{
            progress.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("个人信息");
        progress = (LinearLayout) findViewById(R.id.progress);
        // Starts visible; it is hidden by a fetch result, its timeout, or initData when there is
        // no network.
        progress.setVisibility(View.VISIBLE);
        et_name = (EditText)findViewById(R.id.name);
        et_sign = (EditText)findViewById(R.id.autograph);
        ll_sex = (TextView)findViewById(R.id.ll_sex);
        sex = (LinearLayout)findViewById(R.id.sex);
        ll_birthday = (TextView)findViewById(R.id.ll_birthday);
        my_birthday = (LinearLayout)findViewById(R.id.birthday);
        ll_touxiang = (LinearLayout)findViewById(R.id.ll_touxiang);
        confirm = (Button)findViewById(R.id.confirm_myself);
        my_touxiang = (ImageView)findViewById(R.id.my_touxiang);
        back_pre = (LinearLayout)findViewById(R.id.back_pre);
    }



    private void initListener() {
        ll_touxiang.setOnClickListener(this);
        confirm.setOnClickListener(this);
        my_touxiang.setOnClickListener(this);
        sex.setOnClickListener(this);
        my_birthday.setOnClickListener(this);
        back_pre.setOnClickListener(this);
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // On gaining focus the cursor moves to the end of the text; on losing focus a
                // confirmation toast appears, though nothing is saved until confirm is pressed.
                if (b){
                   et_name.setSelection(et_name.length());
                }else{
                    showToast("修改完成",Toast.LENGTH_SHORT);
                }
            }
        });
        et_sign.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    et_sign.setSelection(et_sign.length());
                }else{
                    showToast("修改完成",Toast.LENGTH_SHORT);

                }
            }
        });
    }

      /**
       * Requests the profile with a GET and fills gender and birthday from the reply. A reply that
       * is not JSON is ignored, so the 10-second timer below is what clears the progress view in
       * that case.
       */
      public void getData(){
          httpRequest=new HttpRequestToServer();
          httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
              @Override
              public void onFeedbackResult(String results) {

                  if (IsJsonObject.isJsonObject(results)){
                      Log.d(TAG, "getData: "+results);
                      JSONObject json=new JSONObject();
                      try {
                          json = IsJsonObject.getJSON(results);
                          // Code 1 means success; any other code is passed to codeStatus from the
                          // base class.
                          if (json.getInt("code")==1){
                              JSONObject obj=json.getJSONObject("data");
                              Log.d(TAG, "onFeedbackResult: "+obj.getString("nickname"));
                              int sex = obj.getInt("gender");
                              year = obj.getString("birthyear");
                              month = obj.getString("birthmonth");
                              day = obj.getString("birthday");
                              // The raw values, including "0" for unset, are saved before the
                              // 1970-1-1 substitution, so the saving and picking code repeat the
                              // same check.
                              SPUtil.putString(MySelfActivity.this,"year",year);
                              SPUtil.putString(MySelfActivity.this,"month",month);
                              SPUtil.putString(MySelfActivity.this,"day",day);
                              // Gender 1 shows one label and every other value, 0 included, shows
                              // the other.
                              if (sex==1){
                                  ll_sex.setText("男");
                              }else{
                                  ll_sex.setText("女");
                              }
                              // Only the all-zero case is replaced; a partial date such as year
                              // 1990 with month 0 is shown as it is.
                              if (year.equals("0")&&month.equals("0")&&day.equals("0")){
                                  year="1970";
                                  month="1";
                                  day="1";
                              }
                              ll_birthday.setText(year+"年"+month+"月"+day+"日");
                              // Keeps the progress view up for one more second after the fields
                              // are filled.
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      progress.setVisibility(View.GONE);
                                  }
                              },1000);
                          }else{
                            codeStatus(json.getInt("code"));
                          }
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }

                  }
              }
          });
          // The timer is set after the request is sent; if the progress view is still showing
          // after 10 seconds, it is hidden and a slow-network toast is shown.
          httpRequest.getDataFromServer_Get(getMySelf());
//        超时后仍在加载则提示网络不好

         new Handler().postDelayed(
                 new Runnable() {
                     @Override
                     public void run() {
                         if (progress.isShown()){
                             progress.setVisibility(View.GONE);
                             showToast("您的网络状况不太好,请重新连接",Toast.LENGTH_SHORT);
                         }
                     }
                 }
                 ,10000);

      }
    /**
     * Builds the profile GET address with the uid and access token from Constant as path segments.
     */
    public String getMySelf(){
        return "https://api.example/v1/index.php/index/user/info/uid/"+Constant.UID+"/accesstoken/"+Constant.TOKEN;
    }
    @Override
    public void onClick(View view) {
        // One Intent is built for every click but used only by the cases that start or return to
        // another screen.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.confirm_myself://更新个人信息，但是不适用于更新头像
                if (checkInter()){
                    // matches() must cover the whole trimmed name, so it accepts 1 to 5 characters
                    // from the CJK ideograph range and nothing else; for example, a name mixing an
                    // ideograph with a Latin letter fails.
                    String regex = "([\u4e00-\u9fa5]{1,5})";
                    mName = et_name.getText().toString().trim();

                    boolean matches = mName.matches(regex);
                    if (matches){
                        // Signature and nickname are saved locally before the request is sent, so
                        // they stay saved even if the server rejects them.
                        SPUtil.putString(this,"sign",et_sign.getText().toString());
                        SPUtil.putString(this,"nickname",et_name.getText().toString());
                        upDataFromMySelf();
                    }else {
                        showToast("昵称只能是二到五个中文字符",Toast.LENGTH_SHORT);
                    }

                }
                break;
            case R.id.sex:
                intent.setClass(this,SelecteActivity.class);
                intent.putExtra("type",0);
                // Request code 0 is read back in onActivityResult as the gender result.
                startActivityForResult(intent,0);
                break;
            // No break: a click on the avatar row falls through to the image case, so both open
            // the picture picker.
            case R.id.ll_touxiang:
                //更改头像
            case R.id.my_touxiang:
                intent.setClass(this,SelectPicActivity.class);
                // Request code 280 is read back in onActivityResult as the chosen photo path.
                startActivityForResult(intent,280);
                break;
            case R.id.birthday:
                if (checkInter()){

                    selectDate();
                }
                break;
            case R.id.back_pre:
                intent.setClass(this,HomeActivity.class);
                //设置返回的参数
                setResult(280,intent);
                finish();
                break;
        }
    }

    /**
     * Uploads the chosen image file as a multipart POST with the uid and token. Whatever the
     * server answers, the local file is then shown as the avatar, and the progress view is hidden.
     */
    private void upImageUrl(String imageUrl) {

         httpRequest=new HttpRequestToServer();
         httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
             @Override
             public void onFeedbackResult(String result) {
                 Log.d("vivi", "result=====: "+result);

                 BitmapFactory.Options options=new BitmapFactory.Options();
                 // A sample size of 2 halves each side, so a 2000×1500 photo decodes as 1000×750,
                 // a quarter of the pixels.
                 options.inSampleSize=2;
                 Bitmap bitmap = BitmapFactory.decodeFile(imageUrl,options);
                 my_touxiang.setImageBitmap(bitmap);
                     if (IsJsonObject.isJsonObject(result)){
                         JSONObject json=new JSONObject();
                         try {
                              json = IsJsonObject.getJSON(result);
                              JSONObject data=json.getJSONObject("data");
                              String avatar=data.getString("avatar");
                              // The stored server path is what initData will load next time in
                              // place of the local file.
                              SPUtil.putString(MySelfActivity.this,"avatar",avatar);
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }
                 progress.setVisibility(View.GONE);
             }
         });
         RequestParams mRequetParams=new RequestParams(Constant.UP_IMAGE);
         mRequetParams.setMultipart(true);
         mRequetParams.addBodyParameter("accesstoken",Constant.TOKEN);
         mRequetParams.addBodyParameter("uid", Constant.UID);
         mRequetParams.addBodyParameter("imageurl",new File(imageUrl));
         httpRequest.getDataFromServer_Post2(mRequetParams);

    }


    /*
    * 发送更新个人信息的请求
    * */
    private void upDataFromMySelf(){
        // Sends nickname, signature, gender and birthday as a POST. codeStatus sees every code
        // first, then codes 1, -1 and 1004 add their own toasts, and 1004 also closes the screen.
        httpRequest=new HttpRequestToServer();
        httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String results) {

                Log.d("vivi", "upDataFromMySelf: "+results);

                if (IsJsonObject.isJsonObject(results)){
                    JSONObject json=new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(results);
                        codeStatus(json.getInt("code"));
                        if (json.getInt("code")==1){
                            // Only a success updates the shared nickname in Constant, taken again
                            // from the field rather than from mName.
                            Constant.NICKNAME=et_name.getText().toString().trim();
                            showToast("个人信息保存成功",Toast.LENGTH_SHORT);
                        }else if (json.getInt("code")==-1){

                            showToast("个人信息没有改动，无需保存",Toast.LENGTH_SHORT);
                        }else if (json.getInt("code")==1004){
                            showToast("个人信息不完整,保存失败",Toast.LENGTH_SHORT);
                            MySelfActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A reply that is not JSON only schedules the 10-second slow-network check on
                    // the progress view.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (progress.isShown()){
                                        progress.setVisibility(View.GONE);
                                        showToast("您的网络状况不太好,请重新连接",Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                            ,10000);
                }
            }
        });
        Map<String,String> params=new HashMap<String, String>();
        params.put("uid", Constant.UID);




        // The gender is read back from the label text: the label shown for gender 1 sends 1, and
        // any other text sends 2.
        if (ll_sex.getText().toString().equals("男")){
            params.put("gender",1+"");
        }else{
            params.put("gender",2+"");
        }
        // Missing keys default to "0" so that an unset date falls into the same all-zero check as
        // an unset date from the server.
        String year_ = SPUtil.getString(this,"year","0");
        String month_ = SPUtil.getString(this,"month","0");
        String day_ = SPUtil.getString(this,"day","0");

        if (year_.equals("0")&&month_.equals("0")&&day_.equals("0")){
            year_="1970";
            month_="1";
            day_="1";
        }

        params.put("birthyear",year_);
        params.put("birthmonth",month_);
        params.put("birthday",day_);
        Log.d("vivi", "upDataFromMySelf: "+year_+month_+day_);
        params.put("nickname",mName);
        params.put("sign",et_sign.getText().toString());
        params.put("accesstoken",Constant.TOKEN);
          httpRequest.getDataFromServer_Post(Constant.MY_SELF_URL,params);
    }

//    选择日期
   private String[] selectDate(){

       // Results from the picker are written into this array later, inside its listener, after the
       // method has already returned it.
       String[] str=new String[10];
        String  year = SPUtil.getString(this,"year","0");
        String month = SPUtil.getString(this,"month","0");
        String day = SPUtil.getString(this,"day","0");

        if (year.equals("0")&&month.equals("0")&&day.equals("0")){
            year="1970";
            month="1";
            day="1";
        }
     // The date passed to the popup is the same one set again through setDate on the next line.
     ChangeDatePopwindow mChangeBirthDialog=new ChangeDatePopwindow(this,year,month,day);
      mChangeBirthDialog.setDate(year,month,day);
       Log.d(TAG, "selectDate:year= "+year+"month="+month+"day="+day);
      mChangeBirthDialog.showAtLocation(ll_birthday, Gravity.BOTTOM,0,0);
      // The picker hands back each value with one trailing character; the final characters are cut
      // off before saving, so a picker year of five characters is stored as its first four.
      mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
          @Override
          public void onClick(String year1, String month1, String day1) {
              StringBuilder sb=new StringBuilder();
              sb.append(year1.substring(0,year1.length()-1)).append("-")
                      .append(month1.substring(0,month1.length()-1)).append("-")
                      .append(day1);
              str[0]=year1 + "-" + month1 + "-" + day1;
              str[1]=sb.toString();
              // The label shows the picker values joined with no separator, each keeping its own
              // trailing character.
              ll_birthday.setText(year1+""+month1+""+day1);
              Log.d(TAG, "onClick: year1="+year1+"month1="+month1+"day1="+day1+"str"+str);
              SPUtil.putString(MySelfActivity.this,"year",year1.substring(0,year1.length()-1));
              SPUtil.putString(MySelfActivity.this,"month",month1.substring(0,month1.length()-1));
              SPUtil.putString(MySelfActivity.this,"day",day1.substring(0,day1.length()-1));
          }
      });
     return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when a picker is closed without a result, is ignored for both request
        // codes.
        if (data!=null){
            if (requestCode==280){//选择的头像Pic的返回值
                String photo_path = data.getStringExtra("photo_path");
                if (checkInter()){
                    // Shows the progress view here because upImageUrl hides it only when the
                    // upload answers.
                    progress.setVisibility(View.VISIBLE);
                    upImageUrl(photo_path);
                }else{
                    progress.setVisibility(View.GONE);
                }

            }else if (requestCode==0){
                String isSex = data.getStringExtra("sex");
                // When the gender screen returns no "sex" extra, its "default_sex" extra is shown
                // instead, even if that is null.
                if (isSex==null){
                    //设置性别传回来的参数
                    String default_sex=data.getStringExtra("default_sex");
                    Log.d("vivi", "onActivityResult: 2"+default_sex);
                    ll_sex.setText(default_sex);
                }else{
                    ll_sex.setText(isSex);
                }
                Log.d("vivi", "onActivityResult: "+isSex);

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent=new Intent();

        // Sets the same result code 280 as the back button before finishing; the key event is
        // still passed on to the superclass after that.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果返回键按下
            intent.setClass(this,HomeActivity.class);
            this.setResult(280,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}

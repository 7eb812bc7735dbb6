/*
 * Shows one image at a time from a list passed in the launching intent, lets the user page through
 * it with arrow icons or horizontal swipes, and deletes the shown image after confirmation.
 * Entries of type "pic" are local file paths: they are decoded from disk and deleted by removing
 * them from the list. Other entries are server paths: they are loaded over HTTP, deleted through a
 * POST, and removed together with their parallel id and fid entries. The static Constant.Count is
 * the index of the shown image for every method here, and Constant.DEL records whether a delete
 * was made. Each exit hands the remaining list back as the activity result.
 */
package com.dorvimex.shufa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Result code 1365 is returned in local-file mode and 1929 in server mode, on every exit path.
 */
public class DeletePicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeletePicActivity";
    private PhotoView delete_icon;
    private TextView title;
    private ImageView delete;
    private LinearLayout back_pre;
    /**
     * "pic" selects local-file mode and any other value selects server mode; equals is called on
     * it, so the intent must carry this extra.
     */
    private String icon_type;
    private ArrayList<String> icon_urls=new ArrayList<>();
    /**
     * In server mode ids and fids run parallel to icon_urls: the same index describes the same
     * image, so each removal is made at Constant.Count in all three lists.
     */
    private ArrayList<Integer> ids=new ArrayList<>();
    private ArrayList<Integer> fids=new ArrayList<>();
    private LinearLayout progress;
    private PhotoViewAttacher mAttacher;
    /**
     * x1 is recorded on ACTION_DOWN and x2 on ACTION_UP; their difference decides whether a swipe
     * pages the image.
     */
    float x1=0;
    float x2=0;
    float y1=0;
    float y2=0;
    private MyBitmapUtils myBitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_activity);
        // Reset on every open, so the flag only reflects deletions made during this visit.
        Constant.DEL = false;
        // Views must be looked up before initData sets the image and title, and listeners are
        // attached last.
        initView();//查找控件
        initData();//初始数据
        initListener();//添加监听
    }
    private void initListener() {
        back_pre.setOnClickListener(this);
        delete.setOnClickListener(this);
    }
    private void initData() {
        icon_urls.clear();
        ids.clear();
        fids.clear();
        myBitmapUtils = new MyBitmapUtils();
        Intent intent = getIntent();
        icon_type =intent.getStringExtra("icon_type");
        // Constant.Count is not set here, so the first image shown is whatever index it already
        // holds; that index must lie inside icon_urls.
        if (icon_type.equals("pic")){
            icon_urls = intent.getStringArrayListExtra("icon_url");
            Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(Constant.Count));
            delete_icon.setImageBitmap(bitmap);
            Log.d(TAG, "initData: "+ icon_urls);
        }else{
            icon_urls = intent.getStringArrayListExtra("icon_url");
            ids= intent.getIntegerArrayListExtra("id");
            fids= intent.getIntegerArrayListExtra("fid");
            Log.d(TAG, "initData: "+ icon_urls);
            setIcon();
        }

        // The int addition runs before the string concatenation, so Count 0 with three images
        // gives "1 / 3".
        title.setText(Constant.Count+1+" / "+icon_urls.size());

    }
    private void setIcon() {
        // The list holds relative paths, and each one is appended to a fixed base URL.
        String url = "http://api.calligraphy.example/v1/" + icon_urls.get(Constant.Count);
        // 设置网络图片
        myBitmapUtils.display(delete_icon,url,2);

    }

    private void initView() {
        back_pre=(LinearLayout) findViewById(R.id.back_pre);
        title=(TextView) findViewById(R.id.tv_title);
        delete=(ImageView) findViewById(R.id.iv_base_signature);
        delete.setVisibility(View.VISIBLE);
        delete.setImageResource(R.mipmap.icon_shanchu);
        delete_icon = (PhotoView) findViewById(R.id.delete_icon);
        // The attacher gives the PhotoView pinch-zoom handling.
        mAttacher=new PhotoViewAttacher(delete_icon);
        mAttacher.update();
        ImageView icon_next=(ImageView) findViewById(R.id.icon_next);
        icon_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tonext();
            }
        });
        ImageView icon_pre=(ImageView) findViewById(R.id.icon_pre);
        icon_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topre();
            }
        });
        progress=(LinearLayout) findViewById(R.id.progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN)   //继承了Activity的onTouchEvent方法，直接监听点击事件
        {
            x1 = event.getX();
            y1 = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            x2 = event.getX();
            y2 = event.getY();
            // Worked example: a press at x=500 and a release at x=350 give 150 > 100, so a
            // leftward swipe shows the next image. The opposite direction shows the previous one,
            // and moves of 100 or less do nothing.
            if(x1 - x2 > 100)
            {
                tonext();
            }
            else if(x2 - x1 > 100)
            {
                topre();
            }
        }
        // The event is always passed on, whether or not it paged the image.
        return super.onTouchEvent(event);
    }
    private void topre() {
        // At the first image the index stays put, and the toast wording depends on whether the
        // list holds only one image.
        if (Constant.Count==0){
            if (icon_urls.size()==1){
                showToast("只有一张图片",Toast.LENGTH_SHORT);
            }else{
                showToast("已经是第一张图片了",Toast.LENGTH_SHORT);
            }
            title.setText(Constant.Count+1+" / "+ icon_urls.size());
        }else{
            // The index is decremented before loading, so the newly selected image is the one
            // decoded or fetched.
            Constant.Count--;
            if (icon_type.equals("pic")){
                Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(Constant.Count));
                delete_icon.setImageBitmap(bitmap);
            }else{
                setIcon();
            }
            title.setText(Constant.Count+1+" / "+ icon_urls.size());
        }
    }

    private void tonext() {
        // size-1 is the last valid index; at that index the index is not advanced.
        if (Constant.Count== icon_urls.size()-1){
            if (icon_urls.size()==1){
                showToast("只有一张图片",Toast.LENGTH_SHORT);
            }else{
                showToast("已经是最后一张图片了",Toast.LENGTH_SHORT);
            }
        }else{
            Constant.Count++;
            if (icon_type.equals("pic")){
                Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(Constant.Count));
                delete_icon.setImageBitmap(bitmap);
            }else{
                setIcon();
            }
        }
        // The counter is refreshed in both branches, whether or not the index moved.
        title.setText(Constant.Count+1+" / "+ icon_urls.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_pre:
                // The back button hands the current, possibly shortened, list back to the caller.
                Log.d("vivi", "back_pre: "+icon_type);
                Intent data = new Intent();
                data.putStringArrayListExtra("icon_urls", (ArrayList<String>) icon_urls);
                Log.d("vivi", "back_pre: "+icon_urls.size());
                if (icon_type.equals("pic")){
                    setResult(1365,data);
                }else{
                    setResult(1929,data);
                }
                finish();
                break;
            case R.id.iv_base_signature:
                AlertDialog.Builder builder = new AlertDialog.Builder(DeletePicActivity.this);
                builder.setTitle("确认删除吗?");
                // The confirming action sits on the negative button and "取消" on the positive
                // button.
                builder.setNegativeButton("确认",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The overlay is hidden again by a finished local delete or by any
                        // server reply.
                        progress.setVisibility(View.VISIBLE);
                        if (icon_type.equals("pic")){
                            deleteIconPic();
                        }else{
                            deleteIcon();
                        }
                    }
                });
                builder.setPositiveButton("取消",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
    }
    private void deleteIconPic() {
        // Local mode needs no server call: the entry is dropped at once and DEL is marked.
        icon_urls.remove(Constant.Count);
        Constant.DEL = true;
        if (icon_urls.size() == 0) {
            showToast("没有图片了",Toast.LENGTH_SHORT);
            Intent data = new Intent();
            data.putStringArrayListExtra("icon_urls", (ArrayList<String>) icon_urls);
            setResult(1365, data);
            finish();
        } else if(Constant.Count <= icon_urls.size() && Constant.Count !=0){
            Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(Constant.Count - 1));
            delete_icon.setImageBitmap(bitmap);
            title.setText(Constant.Count + " / " + icon_urls.size());
            Constant.Count--;
        }else if (Constant.Count == 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(Constant.Count));
            delete_icon.setImageBitmap(bitmap);
            title.setText(Constant.Count + 1 + " / " + icon_urls.size());
        }
        progress.setVisibility(View.GONE);
    }
    /**
     * Only the server reply changes the lists; the request itself is built from the entries at
     * Constant.Count when the button is tapped.
     */
    private void deleteIcon() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "deleteIcon: " + result);
                // Any reply hides the overlay, whether or not the delete succeeded.
                progress.setVisibility(View.GONE);
                // Stays false for a non-JSON reply, a code other than 1, or a parse error, and
                // each of these ends in the failure toast.
                boolean deleted = false;
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject requestJSONObject = new JSONObject();
                    try {
                        requestJSONObject = IsJsonObject.getJSON(result);
                        int success = requestJSONObject.getInt("code");
                        // A "code" value of 1 is the only reply treated as success.
                        if (success == 1) {
                            icon_urls.remove(Constant.Count);
                            ids.remove(Constant.Count);
                            fids.remove(Constant.Count);
                            deleted = true;
                            // Deleting the last remaining image closes the screen and returns the
                            // empty list with code 1929.
                            if (icon_urls.size() == 0) {
                                showToast("没有图片了",Toast.LENGTH_SHORT);
                                Intent data = new Intent();
                                data.putStringArrayListExtra("icon_urls", (ArrayList<String>) icon_urls);
                                setResult(1929, data);
                                finish();
                            } else if (Constant.Count == icon_urls.size() ) {

                                Constant.Count--;
                                setIcon();
                            } else if (Constant.Count <= icon_urls.size()&&Constant.Count != 0) {

                                Constant.Count--;
                                setIcon();
                            } else if (Constant.Count == 0){
                                setIcon();
                            }
                            title.setText(Constant.Count + 1 + " / " + icon_urls.size());
                            progress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!deleted) {
                    showToast("删除失败",Toast.LENGTH_SHORT);
                }
            }
        });
        Map<String, String> params = new Hashtable<>();
        // The id and fid at the current index identify the image to the server, alongside the
        // stored access token.
        params.put("id", "" + String.valueOf(ids.get(Constant.Count)));
        params.put("fid", "" + String.valueOf(fids.get(Constant.Count)));
        params.put("accesstoken", Constant.TOKEN);
        // DEL is set as soon as the request is sent, before any reply arrives.
        Constant.DEL = true;
        request.getDataFromServer_Post(Constant.DELETE_HOMEWORK_ICON, params);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键时把当前图片列表带回上一页
        Intent data = new Intent();
        data.putStringArrayListExtra("icon_urls", (ArrayList<String>) icon_urls);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (icon_type.equals("pic")){
                setResult(1365, data);
            }else{
                setResult(1929, data);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

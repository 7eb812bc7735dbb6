/*
 * Shows the profile editing screen. Its fields are prefilled from values held in GlobalContants,
 * and the avatar is loaded from a URL built from the stored image path. The back icon and the
 * hardware back key both set result code 281 on the launching intent and finish. The photo button
 * starts ChoosePhotoActivity for a result. The avatar is fetched again in onRestart, and the
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：状态编辑界面
 */
public class EditTextActivity extends  BaseActivity implements View.OnClickListener{
    private ImageView btnImage;  //返回按钮
    private ImageView mEditPhoto; //头像显示
    private Button btnSave;     //保存
    private EditText edit_accountname;  //用户名
    private TextView mPhonenum;         //号码
    private EditText edit_sex;          //性别
    private EditText edit_sign;        //签名

    private TextView tvTilte;

    private Intent mIntent; //启动本界面的intent，返回时带回结果
    private MyBitmapUtils mUtils; //下载图片的工具类
    private Button mEditPhotoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edittext);
        //注册EventBus
        EventBus.getDefault().register(this);
        mUtils = new MyBitmapUtils(); //实例化工具类
        mIntent = getIntent();   //获取启动本界面的intent
        setInfo();
        // initView runs before initData because initData writes into the EditText fields and the
        // avatar view that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        btnImage = (ImageView) findViewById(R.id.back); //返回按钮
        tvTilte = (TextView) findViewById(R.id.tv_title);
        tvTilte.setText("编辑状态");

        mEditPhoto = (ImageView) findViewById(R.id.edit_photo);   //头像显示
        mEditPhotoButton = (Button) findViewById(R.id.edit_photoButton);
        edit_accountname = (EditText) findViewById(R.id.edit_accountname); //用户名
        mPhonenum = (TextView) findViewById(R.id.phonenum);     //号码
        // The number row is not editable here; it shows GlobalContants.username as plain text.
        mPhonenum.setText(GlobalContants.username);
        edit_sex = (EditText) findViewById(R.id.edit_sex);      //性别
        edit_sign = (EditText) findViewById(R.id.edit_sign);    //签名
        btnSave = (Button) findViewById(R.id.save);             //保存

        //设置监听
        btnImage.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        mEditPhotoButton.setOnClickListener(this);
    }



    private void initData() {
        getDataFromServer(); //得到图片
        //设置资料状态数据
        edit_accountname.setText(GlobalContants.accountName);
        edit_sex.setText(GlobalContants.sex);
        edit_sign.setText(GlobalContants.sign);
    }

    private void getDataFromServer() {
        //得到头像图片
        String picPath = GlobalContants.UserImage_URL;
        // A null stored path skips loading, so the avatar view keeps the image the layout gives
        // it.
        if (picPath != null){
            // The stored path is appended to a fixed host prefix. For example, a path of a/b.png
            // gives that prefix followed by a/b.png.
            String photo_url = "http://www.app-host.example/" + picPath;
            Log.i("Education_Android", "photo_url === " + photo_url);

            // MyBitmapUtils puts the downloaded image into mEditPhoto, and the last argument is
            // passed through unchanged.
            mUtils.display1(mEditPhoto, photo_url,2);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the two ids below get a case here, so clicks on any other view that uses this
        // listener have no effect.
        switch (v.getId())
        {
        case R.id.back:
           //返回设置界面
            setResult(281, mIntent);
            finish();
            break;
        case R.id.edit_photoButton:
            //选取头像
            intent = new Intent(EditTextActivity.this, ChoosePhotoActivity.class);
            // The request code is 278. This class's onActivityResult only calls super, so nothing
            // in the shown code reads the returned data.
            startActivityForResult(intent, 278);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 281 and finishes, but the event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(281, mIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        Log.i("Education_Android", "onStart === onStart");
        super.onStart();
    }
    @Override
    protected void onPause() {
        Log.i("Education_Android", "onPause === onPause");
        super.onPause();
    }
    @Override
    protected void onResume() {
        Log.i("Education_Android", "onResume === onResume");
        super.onResume();
    }
    @Override
    protected void onRestart() {
        Log.i("Education_Android", "onRestart === onRestart");

        // Each return from the stopped state fetches the avatar again, so a picture changed in
        // another screen shows when the user comes back.
        getDataFromServer();

        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        Log.i("Education_Android", "onDestroy === onDestroy");

        //取消EventBus订阅
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
    @Override
    protected void onStop() {
        Log.i("Education_Android", "onStop === onStop");
        super.onStop();
    }

}

/*
 * Shows one post and its replies: the post id (tid) comes from the launching Intent, and the post
 * details and first reply page are then fetched over HTTP to fill the header views, a nine-image
 * grid and a reply RecyclerView. Pull-to-refresh reloads page 1, while load-more requests the next
 * page and appends it, with has_next from the latest reply response deciding whether more pages
 * exist. Users can like the post, send a reply from a bottom popup, or share a web link built from
 * tid; a successful reply reloads the list. A DeleteEvent arriving on the EventBus carries the new
 * reply count and also triggers a reload, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.CommentAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.customview.FullyLinearLayoutManager;
import com.dorvimex.shufa.domain.CardInfoBean;
import com.dorvimex.shufa.domain.ClassCircleBean;
import com.dorvimex.shufa.domain.CommentBean;
import com.dorvimex.shufa.domain.MyInfoBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DeleteEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情界面
 */
public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View count of the post, filled from view_count by the binding methods.
     */
    private TextView lookNumber;
    /**
     * Reply popup, rebuilt on every showEditPop call; setCommentData dismisses it on success, so a
     * reply can only be sent after the popup has been shown.
     */
    private PopupWindow editWindow;
    private Context mContext;
    private static final String TAG = "DetailInfoActivity";
    private CircleImageView iconPhoto;
    /**
     * Replaced whenever a reply response with items arrives; it stays null until a response with
     * at least one item has been handled, and messageEventBus calls notifyDataSetChanged on it.
     */
    private CommentAdapter commentAdapter;
    private NineGridView nineIcon;
    /**
     * Assigned in showEditPop; the send_msg branch of onClick and setCommentData read it, so both
     * depend on the popup having been opened first.
     */
    private EditText replyEdit;
    private TextView goodNumber;
    private RecyclerView recycleDiss;
    private LinearLayout back;
    private TextView tvName, tvTime, tvContent, dissNumber, tvNumber, tvSchool, tvDiss;
    private TextView tvTitle;
    private ImageView iconGood;
    private ImageView shareImg;  //分享按钮
    private LinearLayoutManager manamger;
    private int reply_count;
    private TextView editContent;
    private Intent intent;
    private int tid; //帖子的id
    private int star; //点赞数量
    /**
     * Reply count as text; only setInfo(CardInfoBean.DataBean) assigns it, while setInfoData and
     * setData display whatever value it already holds.
     */
    private String number; //评论数量
    private String title;
    private SmartRefreshLayout refreshLayout; //刷新控件
    /**
     * Reply rows shown by the adapter; getCommentList replaces it with page 1 and getLoadMoreData
     * appends later pages to it.
     */
    private List<CommentBean.DataBean.ListBean> listBeanList; //评论数据
    /**
     * 1 means the server reported another reply page; overwritten by every reply response and read
     * by the load-more listener.
     */
    private int has_next; //是否有下一页
    private MyBitmapUtils bitmapUtils = new MyBitmapUtils();
    private View rootView;
    /**
     * Number of the last requested reply page; it starts at 1, is incremented before each
     * load-more request and reset to 1 on refresh.
     */
    private int index = 1;
    /**
     * Share link prefix; openShareDialog appends tid, so tid 42 yields this prefix followed by
     * "42".
     */
    private String shareUrl = "http://homework.calligraphy.example/index.php/Index/sns/index/tid/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        mContext = this;
        if (Constant.TOKEN == null) { // opened by a link in a new process: the saved token
            Constant.TOKEN = SPUtil.getString(this, "accesstoken", null);
        }
        // Inflated separately from the content view set above, so it is a detached copy of the
        // layout.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_detail_info, null);
        //注册
        EventBus.getDefault().register(this);
        // initView must run first because every later step uses the view fields; initData sets tid
        // before its requests build URLs from it.
        initView();
        setInfo();
        initData();
        setListener();
    }
    //设置监听
    private void setListener() {
        back.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        editContent.setOnClickListener(this);
        iconGood.setOnClickListener(this);
        // Refresh requests page 1 and resets index, so the next load-more asks for page 2; the
        // header closes after a 2000 ms delay whether or not the response has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCommentList();
                index = 1;
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.d(TAG, "onLoadmore: 222");
                // has_next comes from the most recent reply response; index is advanced before the
                // request so getLoadMoreUrl uses the new page, e.g. after page 1 with has_next 1
                // the request goes to page 2.
                if (has_next == 1) {//有下一页
                    index++;
                    getLoadMoreData();
                    refreshlayout.finishLoadmore(2000);
                } else {
                    // When no next page is reported, only a toast is shown and no request is made.
                    showToast("我可是有底线的！", 0);
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
    }

    /**
     * 获取加载更多数据
     */
    private void getLoadMoreData() {
        manamger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // A fresh FullyLinearLayoutManager is installed on every load before the request is sent.
        recycleDiss.setLayoutManager(fullyLinearLayoutManager);
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Non-JSON responses and codes other than 1 are dropped without feedback; unlike
                // getCommentList, codeStatus is not called here.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    CommentBean commentBean = gson.fromJson(result, CommentBean.class);
                    int code = commentBean.getCode();
                    if (code == 1) {
                        CommentBean.DataBean data = commentBean.getData();
                        has_next = data.getHas_next();
                        List<CommentBean.DataBean.ListBean> list = data.getList();
                        // Each new item is appended to listBeanList, so it must already hold the
                        // list from a successful getCommentList; the adapter is rebuilt around the
                        // whole list, so the view shows every page loaded so far.
                        for (int i = 0; i < list.size(); i++) {
                            CommentBean.DataBean.ListBean bean = list.get(i);
                            listBeanList.add(bean);
                            commentAdapter = new CommentAdapter(DetailInfoActivity.this, listBeanList, bitmapUtils);
                            recycleDiss.setAdapter(commentAdapter);
                        }
                    }
                }
            }
        });
        Log.d(TAG, "getCommentList: tid=" + tid + ", page=" + index);
        httpRequestToServer.getDataFromServer_Get(getLoadMoreUrl());
    }

    /**
     * 获取加载更多的url
     *
     * @return
     */
    private String getLoadMoreUrl() {
        // tid, page number and token are path segments, e.g. tid 42 and index 2 give
        // ".../tid/42/page/2/accesstoken/" followed by the token.
        return "https://api.calligraphy.example/v1/index.php/index/sns/replylist/tid/" + tid + "/page/" + index + "/accesstoken/" + Constant.TOKEN;
    }

    private void initData() {
        intent = getIntent();
        // The "square" flag and the fallback both read tid via getExtras().getInt, which needs
        // extras to be present and yields 0 when the key is absent; "toSns" uses getIntExtra,
        // which yields -1 instead.
        String flag = intent.getStringExtra("flag");
        if ("square".equals(flag)) { //从广场界面进来的
            tid = intent.getExtras().getInt("tid");
        } else if ("toSns".equals(flag)) {
            tid = intent.getIntExtra("tid", -1);
        } else {
            tid = intent.getExtras().getInt("tid");
        }
        // Both requests build their URLs from the tid just read, so they must come after the
        // branch above.
        getInofData();
        getCommentList(); //获取评论的数据
    }

    private void getInofData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    CardInfoBean infoBean = gson.fromJson(result, CardInfoBean.class);
                    int code = infoBean.getCode();
                    // Only code 1 binds the data; every parsed code, success included, is then
                    // passed to codeStatus.
                    if (code == 1) {
                        CardInfoBean.DataBean data = infoBean.getData();
                        setInfo(data);
                    }
                    codeStatus(code);
                }
            }
        });
        Log.d(TAG, "getInofData: tid=" + tid);
        httpRequestToServer.getDataFromServer_Get(getInfoUrl());
    }

    /**
     * 设置信息
     *
     * @param data
     */
    private void setInfo(CardInfoBean.DataBean data) {
        String add_time = data.getAdd_time();
        String avatar = data.getAvatar();
        // The avatar value is a relative path joined onto the API base to form the image address.
        String photo_url = "http://api.calligraphy.example/v1/" + avatar;
        bitmapUtils.display(iconPhoto, photo_url, 2);
        String nickname = data.getNickname();
        int view_count = data.getView_count();
        int reply_count = data.getReply_count();
        star = data.getStar();
        // Kept as text because dissNumber and tvNumber display it, and setInfoData and setData
        // reuse it later.
        number = reply_count + "";
        String school_name = data.getSchool_name();
        title = data.getTitle();
        List<CardInfoBean.DataBean.ImgBean> img = data.getImg();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        final ArrayList<String> list = new ArrayList<>();
        // Builds two lists in the same order, ImageInfo entries for the grid and full-size URLs
        // for the preview, so a tapped grid position also indexes the URL list; an empty image
        // list leaves the grid empty.
        for (int i = 0; i < img.size(); i++) {
            CardInfoBean.DataBean.ImgBean imgBean = img.get(i);
            String source_image_path = imgBean.getSource_image_path();
            String small_image_path = imgBean.getSmall_image_path();
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(source_image_path);
            info.setThumbnailUrl(small_image_path);
            imageInfo.add(info);
            list.add(source_image_path);
        }
        nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);//必须要super
                Intent intent = new Intent();
                intent.setClass(context, PreViewIconActivity.class);
                // The preview receives the tapped position together with every full-size URL, so
                // it can open on that image and page through the rest.
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("iconUrl",list);
                context.startActivity(intent);
            }
        });
        // Stores the count in the field; the local of the same name above only feeds the text.
        this.reply_count = data.getReply_count();
        tvName.setText(nickname);
        tvContent.setText(title);
        tvTime.setText(add_time);
        tvSchool.setText(school_name);
        goodNumber.setText("" + star);
        dissNumber.setText(number);
        lookNumber.setText("" + view_count);
        tvNumber.setText(number);
    }

    private String getInfoUrl() {
        // Reads the token from SharedPreferences on each call instead of using Constant.TOKEN; a
        // missing value is concatenated as the text "null".
        String accesstoken = SPUtil.getString(mContext, "accesstoken", null);
        return "https://api.calligraphy.example/v1/index.php/index/sns/info/tid/" + tid + "/accesstoken/" + accesstoken;
    }

    /**
     * Binds the header from a MyInfoBean list item in the same way as setInfo, but it also
     * overwrites tid, so later requests and the share link use this post.
     */
    private void setInfoData(MyInfoBean.DataBean.ListBean dataBean) {
        final String nickname = dataBean.getNickname();
        title = dataBean.getTitle();
        String add_time = dataBean.getAdd_time();
        String school_name = dataBean.getSchool_name();
        int view_count = dataBean.getView_count();
        star = dataBean.getStar();
        tid = dataBean.getTid();
        String avatar = dataBean.getAvatar();
        String photo_url = "http://api.calligraphy.example/v1/" + avatar;
        bitmapUtils.display(iconPhoto, photo_url, 2);
        List<MyInfoBean.DataBean.ListBean.ImgBean> img = dataBean.getImg();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // Same paired thumbnail and full-size lists as in setInfo, so grid positions line up with
        // preview URLs.
        for (int i = 0; i < img.size(); i++) {
            MyInfoBean.DataBean.ListBean.ImgBean imgBean = img.get(i);
            String source_image_path = imgBean.getSource_image_path();
            String small_image_path = imgBean.getSmall_image_path();
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(source_image_path);
            info.setThumbnailUrl(small_image_path);
            imageInfo.add(info);
            data.add(source_image_path);
        }
        nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);//必须要super
                Intent intent = new Intent();
                intent.setClass(context, PreViewIconActivity.class);
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("iconUrl",data);
                context.startActivity(intent);
            }
        });
        reply_count = dataBean.getReply_count();
        tvName.setText(nickname);
        tvContent.setText(title);
        tvTime.setText(add_time);
        tvSchool.setText(school_name);
        goodNumber.setText("" + star);
        // number is not assigned here, so the reply count shown is the one from the last setInfo
        // call, or null before that.
        dissNumber.setText(number);
        lookNumber.setText("" + view_count);
        tvNumber.setText(number);
    }

    /**
     * Binds the header from a ClassCircleBean list item; like setInfoData it replaces tid and
     * reuses the existing number for the reply count.
     */
    private void setData(final ClassCircleBean.DataBean.ListBean dataBean) {
        String nickname = dataBean.getNickname();
        title = dataBean.getTitle();
        String school_name = dataBean.getSchool_name();
        String add_time = dataBean.getAdd_time();
        int view_count = dataBean.getView_count();
        star = dataBean.getStar();
        tid = dataBean.getTid();
        String avatar = dataBean.getAvatar();
        String photo_url = "http://api.calligraphy.example/v1/" + avatar;
        bitmapUtils.display(iconPhoto, photo_url, 2);
        List<ClassCircleBean.DataBean.ListBean.ImgBean> img = dataBean.getImg();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // Thumbnail and full-size URLs are collected in matching order so the preview starts on
        // the tapped image.
        for (int i = 0; i < img.size(); i++) {
            ClassCircleBean.DataBean.ListBean.ImgBean imgBean = img.get(i);
            String source_image_path = imgBean.getSource_image_path();
            String small_image_path = imgBean.getSmall_image_path();
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(source_image_path);
            info.setThumbnailUrl(small_image_path);
            imageInfo.add(info);
            data.add(source_image_path);
        }
        nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
            @Override
            protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                super.onImageItemClick(context, nineGridView, index, imageInfo);//必须要super
                Intent intent = new Intent();
                intent.setClass(context, PreViewIconActivity.class);
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("iconUrl",data);
                context.startActivity(intent);
            }
        });
        reply_count = dataBean.getReply_count();
        tvName.setText(nickname);
        tvSchool.setText(school_name);
        tvContent.setText(title);
        tvTime.setText(add_time);
        goodNumber.setText("" + star);
        dissNumber.setText(number);
        lookNumber.setText("" + view_count);
        tvNumber.setText("" + number);
    }

    /**
     * 获取评论的内容
     */
    private void getCommentList() {
        // Reinstalls a FullyLinearLayoutManager before each page-1 load, just as getLoadMoreData
        // does.
        manamger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleDiss.setLayoutManager(fullyLinearLayoutManager);
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    CommentBean commentBean = gson.fromJson(result, CommentBean.class);
                    int code = commentBean.getCode();
                    if (code == 1) {
                        CommentBean.DataBean data = commentBean.getData();
                        has_next = data.getHas_next();//是否有下一页
                        // Replaces the list outright, which drops any appended pages; this is why
                        // refresh and new replies reset to page 1.
                        listBeanList = data.getList();
                        int reply_count = data.getReply_count();
                        // Both reply-count views take the server total from this response rather
                        // than the size of the page.
                        dissNumber.setText("" + reply_count);
                        tvNumber.setText("" + reply_count);
                        // The adapter is set inside the loop, so an empty list leaves whatever
                        // adapter was set before, or none, in place.
                        for (int i = 0; i < listBeanList.size(); i++) {
                            CommentBean.DataBean.ListBean bean = listBeanList.get(i);
                            commentAdapter = new CommentAdapter(DetailInfoActivity.this, listBeanList, bitmapUtils);
                            recycleDiss.setAdapter(commentAdapter);
                        }
                    }
                    // Every parsed code, success included, is passed to codeStatus.
                    codeStatus(code);
                }
            }
        });
        Log.d(TAG, "getCommentList: tid=" + tid);
        httpRequestToServer.getDataFromServer_Get(getCommentListUrl());
    }

    /**
     * 获取评论列表的地址
     *
     * @return
     */
    public String getCommentListUrl() {
        // The page is fixed at 1; later pages go through getLoadMoreUrl.
        return "https://api.calligraphy.example/v1/index.php/index/sns/replylist/tid/" + tid + "/page/1/accesstoken/" + Constant.TOKEN;
    }

    private void initView() {
        iconPhoto = (CircleImageView) findViewById(R.id.icon_photo); //头像
        tvTime = (TextView) findViewById(R.id.tv_detail_time);    //时间
        shareImg = (ImageView) findViewById(R.id.edit_photo_btn);  //编辑和分享图标右侧
        // The header's right-side icon is shown here and acts as the share button in onClick.
        shareImg.setVisibility(View.VISIBLE);
        tvName = (TextView) findViewById(R.id.tv_detail_name);  //昵称
        goodNumber = (TextView) findViewById(R.id.tv_goodnumber);//点赞数量
        tvContent = (TextView) findViewById(R.id.tv_content); //内容
        dissNumber = (TextView) findViewById(R.id.tv_dissnumber); //吐槽数量第一个
        lookNumber = (TextView) findViewById(R.id.tv_sharenumber); //浏览数量
        tvNumber = (TextView) findViewById(R.id.tv_number);      //吐槽数量
        recycleDiss = (RecyclerView) findViewById(R.id.recycle_diss);
        nineIcon = (NineGridView) findViewById(R.id.nine_icon);
        editContent = (TextView) findViewById(R.id.edit_content); //点击弹出评论框
        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvDiss = (TextView) findViewById(R.id.tv_diss);
        back = (LinearLayout) findViewById(R.id.back_pre);
        iconGood = (ImageView) findViewById(R.id.icon_good);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        // The classic header and footer provide the pull-to-refresh and load-more indicators that
        // setListener drives.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("详情");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.edit_photo_btn:
                // Runs requsetPermission first and then opens the share board with the post title
                // and a fixed description.
                requsetPermission();
                openShareDialog(title,"我写一手好字，书写美好人生");
                break;
            case R.id.edit_content:
                showEditPop();
                break;
            // send_msg lives in the popup view; showEditPop registers this activity as its click
            // listener.
            case R.id.send_msg:
                String trim = replyEdit.getText().toString().trim();
                // The text is trimmed before the check, so input made only of whitespace is
                // rejected and nothing is posted.
                if (TextUtils.isEmpty(trim)) {
                    showToast("内容不能为空", 0);
                } else {
                    setCommentData();
                }
                break;
            case R.id.icon_good:
                clickGood();
                break;
        }
    }

    /**
     * 点赞
     */
    private void clickGood() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // Code 6002 is shown as "already liked"; on code 1 the star count returned
                        // by the server replaces the displayed number.
                        if (jsonObject.getInt("code") == 6002) {
                            Toast.makeText(mContext, "你已经点过赞了！", Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.getInt("code") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String star = data.getString("star");
                            goodNumber.setText(star);
                        }
                        // codeStatus receives every code, including 1 and 6002.
                        codeStatus(jsonObject.getInt("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // uid, tid and token are sent as POST form fields.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("tid", "" + tid);
        params.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getGoodUrl(), params);
    }

    /**
     * 获取点赞的地址
     */
    private String getGoodUrl() {
        return "https://api.calligraphy.example/v1/index.php/index/sns/poststar/";
    }

    /**
     * 提交评论
     */
    private void setCommentData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        if (jsonObject.getInt("code") == 1) {
                            // Makes the list visible again, since a DeleteEvent with count 0 may
                            // have hidden it.
                            recycleDiss.setVisibility(View.VISIBLE);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String reply_count = data.getString("reply_count");
                            editWindow.dismiss();
                            dissNumber.setText(reply_count);
                            tvNumber.setText(reply_count);
                            // Reloads page 1 so the new reply appears, which also resets the list
                            // to a single page.
                            getCommentList();
                        }
                        codeStatus(jsonObject.getInt("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Reads and trims the input again at send time; the reply text is sent under the "title"
        // key.
        String content = replyEdit.getText().toString().trim();
        Map<String, String> parems = new HashMap<>();
        parems.put("uid", Constant.UID);
        parems.put("tid", "" + tid);
        parems.put("title", content);
        parems.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getCommentUrl(), parems);
    }

    /**
     * 获取提交评论的地址
     *
     * @return
     */
    private String getCommentUrl() {
        return "https://api.calligraphy.example/v1/index.php/index/sns/reply";
    }

    /**
     * 点击编辑时候出现编辑框
     */
    private void showEditPop() {
        // A new popup and view are built on each call, so replyEdit always points at the current
        // popup's input.
        View editView = LayoutInflater.from(mContext).inflate(R.layout.pop_edit2, null); //加载布局
        editWindow = new PopupWindow(
                editView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let the popup close when tapped outside and let its EditText
        // take keyboard input.
        editWindow.setOutsideTouchable(true);  //点击弹窗外部可关闭
        editWindow.setFocusable(true);         //设置弹出窗口可获取焦点
        editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE)); //设置背景颜色
        TextView sendMsg = (TextView) editView.findViewById(R.id.send_msg);
        sendMsg.setOnClickListener(this);
        replyEdit = (EditText) editView.findViewById(R.id.reply);
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        // INPUT_METHOD_NEEDED together with SOFT_INPUT_ADJUST_RESIZE keeps the popup above the
        // keyboard instead of under it.
        editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //键盘弹出时调整布局
        // Anchored to the window's decor view at the bottom with no offset, across the full width.
        editWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, showing it here because it is hidden when the
        // popup opens; the dismiss listener toggles again to hide it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //调用InputMethodManager工具类关闭软键盘
                if (imm.isActive()) { //判断输入法是否开启
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换输入法显示状态
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(DeleteEvent event) {
        String msg = event.getMsg();
        // msg carries the new reply count as text; Integer.parseInt throws NumberFormatException
        // if it is not a number.
        if (!TextUtils.isEmpty(msg)) {
            int i = Integer.parseInt(msg);
            // A count of 0 hides the reply list; setCommentData shows it again after the next
            // successful reply.
            if (i == 0) {
                recycleDiss.setVisibility(View.GONE);
            }
            Log.d(TAG, "messageEventBus: " + msg);
            dissNumber.setText(msg);
            tvNumber.setText(msg);
            // Reloads page 1; notifyDataSetChanged then acts on the adapter in place at that
            // moment, which must already exist.
            getCommentList();
            commentAdapter.notifyDataSetChanged();
        }
    }

    // 关闭 EventBus 通道
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to balance the register call in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only errors produce user feedback, a toast asking to install the required app; results are
     * logged, and start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * Overrides the BaseActivity hook; the shared item is a web link, with the bundled share_log
     * image used as its thumbnail.
     */
    @Override
    protected void openShareDialog(String title, String description) {
        //设置 ShareBoard的配置类
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); //圆形
        config.setCancelButtonVisibility(true);//取消按钮是否可见
        //创建图片链接
        UMImage umImage = new UMImage(this, R.mipmap.share_log);
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        umImage.setThumb(thumb);  //缩略图
        umImage.compressStyle = UMImage.CompressStyle.SCALE; //压缩格式
        //创建链接
        UMWeb umWeb = new UMWeb(shareUrl + tid);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(thumb);  //缩略图
        umWeb.setDescription(description);
        // The board offers three targets, reports outcomes to umShareListener and uses the
        // circular-item config with its cancel button.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .open(config);
    }
}

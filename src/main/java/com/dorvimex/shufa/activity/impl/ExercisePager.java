package com.dorvimex.shufa.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.SearchSZActivity;
import com.dorvimex.shufa.activity.adapter.SynchroClassroomAdapter;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.domain.TextListBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 练习 tab: the synchronous classroom of the chosen textbook and grade. Lists the lessons with
 * SynchroClassroomAdapter, reloads them on pull-to-refresh, and opens the character search.
 */
public class ExercisePager extends BasePager {
    private static final String TAG = "ExercisePager";

    private View view;
    private SmartRefreshLayout refreshLayout;
    private ListView lvLessons;
    private View tvEmpty;
    private EditText etSearch;

    public ExercisePager(Activity activity) {
        super(activity);
    }

    /** No views and no mActivity; only analData2 works on such an instance. */
    public ExercisePager() {
        super();
    }

    @Override
    public void initViews() {
        super.initViews();
        setInfo();
        btnBack.setVisibility(View.INVISIBLE);
        education_raletive.setVisibility(View.VISIBLE);
        view = View.inflate(mActivity, R.layout.exercisepager, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_exercise);
        lvLessons = (ListView) view.findViewById(R.id.lv_exercise);
        tvEmpty = view.findViewById(R.id.tv_exercise_empty);
        etSearch = (EditText) view.findViewById(R.id.et_exercise_search);
        TextView tvSearch = (TextView) view.findViewById(R.id.tv_exercise_search);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setTextList();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openSearch();
                    return true;
                }
                return false;
            }
        });
        flContent.addView(view);
        setTitle();
    }

    @Override
    public void initData() {
        super.initData();
        setTitle();
        setTextList();
    }

    /** Title bar: textbook name and grade, e.g. "部编人教版 三年级(上)". */
    private void setTitle() {
        String grade = SPUtil.getGrade(mActivity);
        tvTitle.setText(SPUtil.getMaterial(mActivity) + (grade.isEmpty() ? "" : " " + grade));
    }

    /** SearchSZActivity searches the "result" extra as soon as it opens. */
    private void openSearch() {
        Intent intent = new Intent(mActivity, SearchSZActivity.class);
        intent.putExtra("result", etSearch.getText().toString().trim());
        mActivity.startActivity(intent);
    }

    /**
     * Requests the lesson list of the current textbook and grade. A code-1 reply stores is_pay in
     * SP (SPUtil.getIsPay) and, when this instance has views, shows the lessons. Needs mActivity.
     */
    public void setTextList() {
        if (mActivity == null) {
            return;
        }
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    // The "no lessons" hint shows only once a reply came, not while loading.
                    lvLessons.setEmptyView(tvEmpty);
                }
                if (IsJsonObject.isJsonObject(result)) {
                    TextListBean bean;
                    try {
                        bean = new Gson().fromJson(result, TextListBean.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (bean.getCode() == 1) {
                        SPUtil.putInt(mActivity, "is_pay", bean.getIs_pay());
                        // No grade chosen yet: the server answered with its default grade; keep it, with
                        // its name (e.g. 一年级(上)), so that paying and the other grade-bound requests
                        // and screens name the same grade.
                        if (SPUtil.getGradeId(mActivity) == 0 && bean.getData() != null && !bean.getData().isEmpty()) {
                            int gradeId = Integer.parseInt(bean.getData().get(0).getGrade_id());
                            SPUtil.putInt(mActivity, "grade_id", gradeId);
                            SPUtil.putString(mActivity, "grade",
                                    "一二三四五六".charAt(gradeId / 10 - 1) + "年级" + (gradeId % 10 == 1 ? "(上)" : "(下)"));
                        }
                        showLessons(result, bean);
                    }
                    codeStatus(bean.getCode());
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getTextListUrl());
    }

    private void showLessons(String result, TextListBean bean) {
        if (lvLessons == null) {
            return;
        }
        setTitle();
        ArrayList<TextListBean.DataBean> lessons = new ArrayList<>();
        if (bean.getData() != null) {
            lessons.addAll(bean.getData());
        }
        // A new adapter each time, because it forwards the raw reply it was built with.
        lvLessons.setAdapter(new SynchroClassroomAdapter(mActivity, lessons, result,
                Constant.SCREEN_HEIGHT, bean.getIs_listen()));
    }

    private String getTextListUrl() {
        return "https://api.calligraphy.example/v1/index.php/index/wordsyn/kwlist/gradeid/" + SPUtil.getGradeId(mActivity)
                + "/material_id/" + SPUtil.getMaterialId(mActivity)
                + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }

    /** Lessons of a lesson-list reply (the "result" SynchroVideoPlay gets); empty without data. */
    public ArrayList<TextListBean.DataBean> analData2(String json) {
        ArrayList<TextListBean.DataBean> list = new ArrayList<>();
        TextListBean bean = new Gson().fromJson(json, TextListBean.class);
        if (bean != null && bean.getData() != null) {
            list.addAll(bean.getData());
        }
        return list;
    }
}

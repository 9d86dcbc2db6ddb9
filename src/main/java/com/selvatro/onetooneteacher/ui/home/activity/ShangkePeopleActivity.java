/*
 * Shows the attendance list for one class session, whose id arrives in the "OpenId" intent extra,
 * and lets the teacher phone a listed person. processLogics sets up the toolbar and an empty list,
 * then fetches the rows; each response, and each pull-to-refresh, replaces the shared rows field,
 * the adapter data and the three count labels. The item-click callback reads that same rows field
 * to find the tapped person's phone number. CALL_PHONE permission is asked for up front, and a
 * call is started only if it has been granted.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.DaokeAdapter;
import com.selvatro.onetooneteacher.ui.home.model.DaokeModel;
import com.selvatro.onetooneteacher.utils.MPermissionUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShangkePeopleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_yingdao)
    TextView tvYingdao;
    @BindView(R.id.tv_shidao)
    TextView tvShidao;
    @BindView(R.id.tv_jifei)
    TextView tvJifei;
    /**
     * Session id from the "OpenId" extra; requestData sends it under the key "OpenID".
     */
    private String openId;//传过来的id
    /**
     * Null until the first successful response; replaced by every later response and read by the
     * item-click callback, so a click position indexes the list the adapter is showing.
     */
    private List<DaokeModel.RowsBean> rows;
    private DaokeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shangke_people;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds the @BindView fields; every later step that touches a view relies on this having
        // run first.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        openId=intent.getStringExtra("OpenId");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
       // The adapter must exist before requestData, because the response handler calls
       // adapter.setNewData.
       initToolbar();
       initRecycleview();
        requestData();

        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        // Makes sure the spinner is off at start; the request's own progress handling is left to
        // ProgressSubscriber.
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        // Asks for CALL_PHONE with request code 1. Granting needs no further action here, since
        // the call path checks the permission again just before dialing.
        MPermissionUtils.requestPermissionsResult(this, 1 ,new String[]{Manifest.permission.CALL_PHONE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial a tips dialog is shown; the list still works, but the positive
                        // button of the call dialog will then do nothing.
                        MPermissionUtils.showTipsDialog(ShangkePeopleActivity.this);
                    }
                });
    }

    /**
     * 刷新回调
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
           // A pull-to-refresh repeats the same query; the spinner is stopped in both onNext and
           // onError.
           requestData();
        }
    }


 private void requestData() {
     Map<String, Object> params = new HashMap<>();
     params.put("OpenID",openId);

     Observable<DaokeModel> observable = NetUtils.apiService.QueryAttendance(params);
     NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<DaokeModel>() {
         @Override
         public void onNext(DaokeModel info) {
             Log.e("QueryCoureDetail", "----okok");
             rows = info.getRows();
             // The first label holds the total row count. For example, 5 rows where 3 have
             // isIsAttendance and 2 have isIsCharging show 5, 3 and 2.
             tvYingdao.setText(rows.size()+"");
             int attendedCount=0;
             int chargedCount=0;
             // One pass counts the two flags independently, so a row can add to both counts, one,
             // or neither.
             for (int i = 0; i <rows.size() ; i++) {
                 if (rows.get(i).isIsAttendance()){
                     attendedCount++;
                 }
                 if (rows.get(i).isIsCharging()){
                     chargedCount++;
                 }
             }
             tvShidao.setText(""+attendedCount);
             tvJifei.setText(""+chargedCount);


             adapter.setNewData(rows);
             // Stops the spinner on success; onError does the same, so a failed refresh never
             // leaves it spinning.
             srlRefresh.setRefreshing(false);
         }

         @Override
         public void onError(String errMsg) {
             Log.e("QueryCoureDetail", "----nono");
             showToastDelayed(errMsg);
             srlRefresh.setRefreshing(false);

         }
     }));

 }

    /**
     * 初始化列表
     */
    private void initRecycleview() {
        // rows is still null here; the adapter is filled later through setNewData.
        adapter = new DaokeAdapter(R.layout.shangke_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);

        // 设置分割线
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext,LinearLayoutManager.VERTICAL,2, ContextCompat.getColor(mContext,R.color.backcolor)));

        adapter.myCallback(new DaokeAdapter.Callback() {
            @Override
            public void listen(View v, int position) {

               // Reads the phone number from the current rows list, using the position the adapter
               // reported.
               final String phone = rows.get(position).getPhone();
                if (phone!=null){
                    // The dialog is shown only for a non-null number; a null number gives the
                    // toast below instead.
                    showDialog("提示", "是否拨打"+phone, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button dials; any other button just closes the
                            // dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {  // 正面
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                // ACTION_CALL needs CALL_PHONE at runtime, so the intent is
                                // started only when the permission is currently granted, and
                                // nothing happens otherwise.
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                }else {
                    showToast("未获取到电话号码");
                }


            }
        });
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Clears the toolbar's own title, because the visible title is the custom tvTitle view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);// 如果设置了图片就先删除图片

        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("上课人数");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon set in initToolbar arrives as android.R.id.home and closes the
            // screen; super is still called afterward for every item.
            case android.R.id.home:
                finishActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {

    }

}

/*
 * Shows one notice: the Title extra goes into tvTitle and the Content extra is rendered as HTML
 * into tvContent. Images in the HTML are loaded through imageGetter from files cached under
 * downimg on external storage, and a missing file starts a download through DownLoadUtils. When a
 * download completes, onDownloadListener renders the same HTML again, so the getter now finds the
 * file. setData creates downLoadUtils before the first render because the getter uses it.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.utils.DownLoadUtils;

import java.io.File;

/**
 * 公告详情
 */
public class GonggaoDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gonggao_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);


        String title = getIntent().getStringExtra("Title");
         // Kept in a field because onDownloadComplete renders it again.
         data = getIntent().getStringExtra("Content");


        tvTitle.setText(title);
        setData(data);


    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();

    }





    @Override
    public void onClick(View v) {

    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        toolbar.setTitle("");
        //设置actionbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Html.fromHtml calls this for each img tag. The getter reads path and downLoadUtils only when
     * called, after construction, so their being declared below it does no harm.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;

            // The cached file is named by the hash of the image URL. For example, hash -12345
            // gives "<external storage>/downimg/-12345". Equal URLs share one file.
            String path = GonggaoDetailActivity.this.path + String.valueOf(source.hashCode()); // 拼出完整文件名


            // 判断是否已下载过
            Log.i("DEBUG", path + "");
            Log.i("DEBUG", source + "");

            File file = new File(path);
            if (file.exists()) {
                Log.i("DEBUG", path + "  eixts");

                // Bounds are set to the image's intrinsic size, so it is laid out at that size.
                drawable = Drawable.createFromPath(path); // 取本地图片
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            } else {
                Log.i("DEBUG", path + " Do not eixts");

                // 下载图片
                downLoadUtils.download(source, path);

            }
            // Null when the file is not cached yet; the image appears only after the re-render
            // triggered by onDownloadComplete.
            return drawable;
        }
    };
    private DownLoadUtils downLoadUtils;
    /**
     * Shared cache folder; file names are appended directly, so the trailing slash is needed.
     */
    private final String path = Environment.getExternalStorageDirectory() + "/downimg/";

    /**
     * 启动显示数据, 显示数据和图片
     */
    public void setData(String data) {


        // A new downloader on each call, with the listener registered before rendering, since the
        // first fromHtml may already start downloads.
        downLoadUtils = new DownLoadUtils();
        downLoadUtils.setOnDownloadListener(onDownloadListener);


        tvContent.setText(Html.fromHtml(data, imageGetter, null));


    }

    /**
     * 下载图片的监听，下载完成后重新显示内容
     */
    DownLoadUtils.OnDownloadListener onDownloadListener = new DownLoadUtils.OnDownloadListener() {

        @Override
        public void onDownloadUpdate(DownLoadUtils manager, int total) {
            Log.i("DEBUG", total + "");
        }

        @Override
        public void onDownloadError(DownLoadUtils manager, Exception e) {

        }

        @Override
        public void onDownloadConnect(DownLoadUtils manager) {
            Log.i("DEBUG", "Start  //////");
        }

        @Override
        public void onDownloadComplete(DownLoadUtils manager, Object obj) {

            Log.i("DEBUG", obj.toString());

            // Rendering again runs the getter for every image: images now cached are shown, and
            // any still missing start another download.
            tvContent.setText(Html.fromHtml(data, imageGetter, null));
        }

    };


}

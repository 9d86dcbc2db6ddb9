/*
 * Renders an HTML answer, taken from the "ANSWER" intent extra, into a TextView and shows its
 * inline images from a cache directory on external storage. setData creates the downloader and
 * hooks up its listener before parsing, because the image getter calls the downloader for each
 * image not yet on disk. The getter returns null for a missing image, so that image is left out at
 * first. When a download completes, the listener parses the whole answer again, and this time the
 * getter finds the cached file. Pull-to-refresh only stops the spinner.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.graphics.Color;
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
 * @Description: 常见问题
 */
public class HelpXiangqingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private String answer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiangqing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        answer = getIntent().getStringExtra("ANSWER");

    }

    @Override
    protected void setListeners() {

    }


    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();

        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

        //显示数据
        try {
            // Any exception thrown while parsing or rendering the answer is printed, and the
            // screen stays without content.
            setData(answer);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The trailing slash lets a file name be appended directly to build the full path.
     */
    private final String path = Environment.getExternalStorageDirectory() + "/downimg/";//图片的本地存储地址
    private DownLoadUtils downLoadUtils;
    public void setData(String html) {
        // The downloader must exist before Html.fromHtml runs, since the image getter calls it
        // during parsing.
        downLoadUtils = new DownLoadUtils();
        downLoadUtils.setOnDownloadListener(onDownloadListener);
        tvContent.setText(Html.fromHtml(html, imageGetter, null));
    }

    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // Images are stored under the decimal hash code of their source string, so the same
            // source maps to the same file on each parse and visit.
            String filename = path + String.valueOf(source.hashCode());
            Log.i("DEBUG", filename + "");
            Log.i("DEBUG", source + "");
            File file = new File(filename);
            if (file.exists()) {  //如果已经下载过了，就直接从本地加载
                Log.i("DEBUG", filename + "  eixts");
                drawable = Drawable.createFromPath(filename);
                // Bounds are required for the drawable to take up space in the text; intrinsic
                // size shows the image at its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {              //如果没有就下载
                Log.i("DEBUG", filename + " Do not eixts");
                downLoadUtils.download(source, filename);
            }

            // Returns null while a download is pending, so Html draws that image only after the
            // re-parse that follows a completed download.
            return drawable;
        }
    };



    DownLoadUtils.OnDownloadListener onDownloadListener = new DownLoadUtils.OnDownloadListener() {


        @Override
        public void onDownloadUpdate(DownLoadUtils downLoadManager, int progress) {
            Log.i("DEBUG", "" + progress);
        }

        @Override
        public void onDownloadError(DownLoadUtils downLoadManager, Exception exception) {
        }

        @Override
        public void onDownloadConnect(DownLoadUtils downLoadManager) {

            Log.i("DEBUG", "Start  //////");

        }

        @Override
        public void onDownloadComplete(DownLoadUtils downLoadManager, Object result) {
            Log.i("DEBUG", result.toString());
            // The whole answer is parsed again instead of patching one image; images already on
            // disk load from the cache during this pass.
            tvContent.setText(Html.fromHtml(answer, imageGetter, null));
        }
    };

    /**
     * 下拉刷新内部类
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            // Refresh reloads nothing; it only stops the spinner the gesture started.
            srlRefresh.setRefreshing(false);
        }
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("常见问题");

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

    @Override
    public void onClick(View v) {

    }
}

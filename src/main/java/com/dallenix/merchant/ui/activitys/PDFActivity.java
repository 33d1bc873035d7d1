/*
 * Downloads a PDF from the "url" intent extra and shows it in a paged viewer, with a
 * non-cancelable loading dialog covering the wait. initView shows the dialog and builds a
 * RemotePDFViewPager that reports back through this activity's DownloadFile.Listener methods.
 * onSuccess creates the page adapter, puts the pager into the root layout and hides the dialog,
 * while onFailure shows an error toast and hides it. The adapter field stays null until a download
 * succeeds, so onDestroy checks it before closing it.
 */
package com.dallenix.merchant.ui.activitys;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.widget.LoadingDialog;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFActivity extends BaseActivity implements DownloadFile.Listener {
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;
    private String url = "";

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;
    private LoadingDialog loadingDialog;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    private ProgressDialog progressDialog;

    @Override
    protected void initView() {
        // This must be read before setDownloadListener runs, because that method hands the value
        // to the pager.
        url = getIntent().getStringExtra("url");
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("正在加载...")
                .create();
        loadingDialog.show();
        setDownloadListener();
        imageTestBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Registers this activity with ActivityManager whenever the layout id is requested;
        // onDestroy removes it again with killActivity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_pdf;
    }

    protected void setDownloadListener() {
        // The activity itself is the listener, so the download result arrives in onSuccess or
        // onFailure below.
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
        loadingDialog.dismiss();
        if (adapter != null) {
            adapter.close();
        }
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // Builds the adapter from the file name taken from the download URL and keeps it in the
        // field so onDestroy can close it.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
        loadingDialog.dismiss();
    }

    private void updateLayout() {
        // Clears whatever the root held first, so the pager becomes its only child, at full width
        // and wrap-content height.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast("数据加载错误");
        loadingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }
}

/*
 * Hosts two order pages, in-progress and finished, in a NoScrollViewPager, with one text label for
 * each page. initView builds both page fragments through setFr. A tap on a label sets status and
 * calls setChange, which colors the labels and moves the pager. The page change listener applies
 * the same colors whenever the pager reports a selected page. needReUseRootView is only read and
 * written through its two accessors in this file.
 */
package com.dallenix.merchant.ui.fragments.home;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseFragment;
import com.dallenix.merchant.ui.adapter.TabFragmentPagerAdapter;
import com.dallenix.merchant.ui.fragments.order.Doing_Order_Fragment;
import com.dallenix.merchant.ui.fragments.order.Finish_Order_Fragment;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String ORDERID = "orderid";
    @BindView(R.id.text_doing)
    TextView textDoing;
    @BindView(R.id.text_finish)
    TextView textFinish;
    @BindView(R.id.viewPager_order)
    NoScrollViewPager viewPagerOrder;
    /**
     * Holds the two page fragments in pager order: in-progress at index 0, finished at index 1.
     */
    private List<Fragment> list = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;
    /**
     * 1 selects the in-progress page and 2 the finished page; any other value makes setChange
     * leave the labels and pager untouched.
     */
    private int status = 1;
    private boolean needReUseRootView = false;//标记是否需要重新加载布局


    public boolean isNeedReUseRootView() {
        return needReUseRootView;
    }

    public void setNeedReUseRootView(boolean needReUseRootView) {
        this.needReUseRootView = needReUseRootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mRootView) {
        setFr();
        textDoing.setOnClickListener(this);
        textFinish.setOnClickListener(this);
    }

    private void setFr() {
        // Clearing first keeps the list at two pages if setFr runs again.
        list.clear();
        list.add(new Doing_Order_Fragment());
        list.add(new Finish_Order_Fragment());
        // The adapter is built only once and keeps this same list object, so a later call reuses
        // it with the refilled list.
        if (adapter == null) {
            adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        }
        viewPagerOrder.setAdapter(adapter);
        viewPagerOrder.addOnPageChangeListener(new MyPagerChangeListener());
        // Applying the stored status lets a rebuilt view reopen on the last chosen tab.
        setChange();
    }

    private void setChange() {
        switch (status) {
            case 1:
                // back_01 marks the selected label and gray_88 the other one, here for status 1.
                textDoing.setTextColor(getResources().getColor(R.color.back_01));
                textFinish.setTextColor(getResources().getColor(R.color.gray_88));
                viewPagerOrder.setCurrentItem(0);
                break;
            case 2:
                textFinish.setTextColor(getResources().getColor(R.color.back_01));
                textDoing.setTextColor(getResources().getColor(R.color.gray_88));
                viewPagerOrder.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("111111422", isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_doing:
                status = 1;
                setChange();
                break;
            case R.id.text_finish:
                status = 2;
                setChange();
                break;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

            // This only recolors the labels; status is not updated, so it keeps the value from the
            // last label tap.
            switch (position) {
                case 0:
                    textDoing.setTextColor(getResources().getColor(R.color.back_01));
                    textFinish.setTextColor(getResources().getColor(R.color.gray_88));
                    break;
                case 1:
                    textFinish.setTextColor(getResources().getColor(R.color.back_01));
                    textDoing.setTextColor(getResources().getColor(R.color.gray_88));
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}

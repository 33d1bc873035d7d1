/*
 * Shows a screen with a title and two swipeable pages, an option page and a date page, switched
 * either by swiping or by tapping one of two tab headers. initView reads a title, car id and store
 * id from the launching Intent, builds the pager and attaches listeners. Both tab taps and page
 * swipes restyle the headers, so the selected tab's text is red and its underline view is shown.
 * The status field records which tab was last tapped and drives setChange. The car and store ids
 * are kept for other code to read through the public getters.
 */
package com.dallenix.merchant.ui.activitys.options;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.ui.adapter.TabFragmentPagerAdapter;
import com.dallenix.merchant.ui.fragments.car_detail_show.DateShowFragment;
import com.dallenix.merchant.ui.fragments.car_detail_show.OptionShowFragment;
import com.dallenix.merchant.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class CarDetailActivity extends BaseActivity {

    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.text_change_option)
    TextView textChangeOption;
    @BindView(R.id.view_change_option)
    View viewChangeOption;
    @BindView(R.id.rela_change_option)
    RelativeLayout relaChangeOption;
    @BindView(R.id.text_change_date)
    TextView textChangeDate;
    @BindView(R.id.view_change_date)
    View viewChangeDate;
    @BindView(R.id.rela_change_date)
    RelativeLayout relaChangeDate;
    @BindView(R.id.viewPager_change_option_date)
    ViewPager viewPagerChangeOptionDate;

    private TabFragmentPagerAdapter adapter;
    /**
     * Holds the pages in pager order: index 0 is the option page and index 1 the date page, which
     * both position switches below rely on.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Selected tab for setChange: 1 means the option page and 2 the date page; any other value
     * makes setChange do nothing.
     */
    private int status = 1;
    /**
     * title, carid and storeid start empty and are replaced in initView by the Intent extras,
     * which become null when an extra is absent.
     */
    private String title = "";
    private String carid = "";
    private String storeid = "";

    @Override
    protected int getLayoutId() {
        // Registers this instance with the shared ActivityManager when the layout is requested;
        // onDestroy removes it again with killActivity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initView() {
        // Uses the bound view fields, so view binding must already be done when this runs.
        title = getIntent().getStringExtra("title");
        carid = getIntent().getStringExtra("carid");
        storeid = getIntent().getStringExtra("storeid");
        textTestTitle.setText(title);
        list.add(new OptionShowFragment());
        list.add(new DateShowFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPagerChangeOptionDate.setAdapter(adapter);
        // Runs before the page listener is attached, so the initial styling comes from setChange
        // alone, with status 1 selecting page 0.
        setChange();
        // This activity is the click handler for the back button and both tab headers; onClick
        // tells them apart by view id.
        imageTestBack.setOnClickListener(this);
        relaChangeDate.setOnClickListener(this);
        relaChangeOption.setOnClickListener(this);
        viewPagerChangeOptionDate.setOnPageChangeListener(new MyPagerChangeListener());
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position matches the index in list; each case reddens the chosen header text and
            // shows its underline, and greys the other header and hides its underline.
            switch (position) {
                case 0:
                    textChangeOption.setTextColor(getResources().getColor(R.color.red_bf00));
                    viewChangeOption.setVisibility(View.VISIBLE);
                    textChangeDate.setTextColor(getResources().getColor(R.color.back_01));
                    viewChangeDate.setVisibility(View.GONE);
                    break;
                case 1:
                    textChangeOption.setTextColor(getResources().getColor(R.color.back_01));
                    viewChangeOption.setVisibility(View.GONE);
                    textChangeDate.setTextColor(getResources().getColor(R.color.red_bf00));
                    viewChangeDate.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public String getCarid() {
        return carid;
    }

    public String getStoreid() {
        return storeid;
    }

    private void setChange() {
        // Besides restyling, it moves the pager with setCurrentItem; when that changes the page,
        // the ViewPager also calls onPageSelected on the attached listener.
        switch (status) {
            case 1:
                textChangeOption.setTextColor(getResources().getColor(R.color.red_bf00));
                viewChangeOption.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                textChangeDate.setTextColor(getResources().getColor(R.color.back_01));
                viewChangeDate.setVisibility(View.GONE);
                viewPagerChangeOptionDate.setCurrentItem(0);
                break;
            case 2:
                textChangeOption.setTextColor(getResources().getColor(R.color.back_01));
                viewChangeOption.setVisibility(View.GONE);
                textChangeDate.setTextColor(getResources().getColor(R.color.red_bf00));
                viewChangeDate.setBackgroundColor(getResources().getColor(R.color.red_bf00));
                viewPagerChangeOptionDate.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                this.finish();
                break;
            case R.id.rela_change_option:
                // A tap sets status and reuses setChange, so tapping a header and swiping to its
                // page end on the same page index.
                status = 1;
                setChange();
                break;
            case R.id.rela_change_date:
                status = 2;
                setChange();
                break;
        }
    }
}

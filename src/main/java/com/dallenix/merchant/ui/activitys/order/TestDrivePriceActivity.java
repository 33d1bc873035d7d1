/*
 * Shows the price breakdown for a test-drive order from values passed as Intent string extras, and
 * works out the payable total. initView reads every extra first and then calls fillData. fillData
 * sets the text rows, shows or hides the service-fee and coupon rows, and computes the total from
 * the same strings. The total depends on which rows fillData has just made visible, so those
 * checks must run before it.
 */
package com.dallenix.merchant.ui.activitys.order;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.StringFormat;

import java.math.BigDecimal;

/**
 * 试驾订单价格
 */
public class TestDrivePriceActivity extends BaseActivity {
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.image_test_right)
    ImageView imageTestRight;
    @BindView(R.id.tv_depict)
    TextView tvDepict;
    @BindView(R.id.tv_prices_days)
    TextView tvPricesDays;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.tv_sjq_price)
    TextView tvSjqPrice;

    @BindView(R.id.tv_js_price)
    TextView tvJsPrice;
    @BindView(R.id.ll_service_cost)
    LinearLayout llServiceCost;
    /**
     * Amounts are kept as the strings received, which may contain grouping commas, and are shown
     * as they are.
     */
    private String brandnm;
    private String seriesnm;
    private String typenm;
    private String pickuptype;
    private String dayprice;
    private int reservedays;
    private String totalbaseamount;
    private String servicefee;
    private String totaldiscount;
    private String coupondiscount;
    @BindView(R.id.ll_sjq)
    LinearLayout llSjq;
    @BindView(R.id.ll_sjqdyje)
    LinearLayout llSjqdyje;
    @BindView(R.id.tv_sjqdyje_price)
    TextView tvSjqdyjePrice;


    @Override
    protected void initView() {
        imageTestBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_close_black));
        brandnm = getIntent().getStringExtra("brandnm");
        seriesnm = getIntent().getStringExtra("seriesnm");
        typenm = getIntent().getStringExtra("typenm");
        pickuptype = getIntent().getStringExtra("pickuptype");
        dayprice = getIntent().getStringExtra("dayprice");
        // reservedays must be a decimal integer string; a missing or non-numeric extra makes
        // parseInt throw NumberFormatException.
        reservedays = Integer.parseInt(getIntent().getStringExtra("reservedays"));
        totalbaseamount = getIntent().getStringExtra("totalbaseamount");
        servicefee = getIntent().getStringExtra("servicefee");
        totaldiscount = getIntent().getStringExtra("totaldiscount");
        coupondiscount = getIntent().getStringExtra("coupondiscount");
        imageTestBack.setOnClickListener(this);
        fillData();

    }

    /**
     * 填充数据
     */
    private void fillData() {

        tvDepict.setText("试驾" + brandnm + seriesnm + typenm);
        tvPricesDays.setText("¥ " + dayprice + "  X  " + reservedays + "天");
        tvPrice.setText("¥ " + totalbaseamount);


        // Only "1" and "2" are handled; any other value leaves the service row as the layout
        // declares it, and the fee is then not added to the total.
        if ("1".equals(pickuptype)) {//自取
            llServiceCost.setVisibility(View.GONE);
        } else if ("2".equals(pickuptype)) {//送车
            llServiceCost.setVisibility(View.VISIBLE);
            tvServicePrice.setText("¥ " + servicefee);
        }

        // Both coupon rows are switched by coupondiscount but show totaldiscount; only the exact
        // strings "0" and "0.00" count as no coupon.
        if (!"0".equals(coupondiscount) && !"0.00".equals(coupondiscount)) {
            llSjq.setVisibility(View.VISIBLE);
            tvSjqPrice.setText("-¥ " + totaldiscount);
        } else {
            llSjq.setVisibility(View.GONE);
        }

        if (!"0".equals(coupondiscount) && !"0.00".equals(coupondiscount)) {
            llSjqdyje.setVisibility(View.VISIBLE);
            tvSjqdyjePrice.setText("-¥ " + totaldiscount);
        } else {
            llSjqdyje.setVisibility(View.GONE);
        }

        // The total is the base amount plus the service fee and less the discount, each where
        // its row shows; "1,234.00" style amounts lose their grouping commas to be added up.
        BigDecimal total = new BigDecimal(totalbaseamount.replace(",", ""));
        // Example: base "1,200.00", pickuptype "2", servicefee "50" and a visible coupon row with
        // totaldiscount "100" give 1200.00 + 50 - 100 = 1150.00, passed on as "1150.00". Each
        // amount used must parse as a BigDecimal once its commas are removed, or the BigDecimal
        // constructor throws NumberFormatException.
        if ("2".equals(pickuptype)) {
            total = total.add(new BigDecimal(servicefee.replace(",", "")));
        }
        // Reads the visibility set above instead of testing coupondiscount again, so the discount
        // is subtracted exactly when its row is shown.
        if (llSjq.getVisibility() == View.VISIBLE) {
            total = total.subtract(new BigDecimal(totaldiscount.replace(",", "")));
        }
        // toPlainString avoids exponent notation before the string is formatted for display.
        tvJsPrice.setText("¥ " + StringFormat.fmtMicrometer(total.toPlainString()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_drive_price;
    }
}

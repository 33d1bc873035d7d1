/*
 * Connects the sixteen @BindView fields of DriverInfoModifyActivity to views in a given hierarchy
 * and releases them again. The constructor looks up each id under source, checks the view's type
 * and stores it on the target. unbind sets the same fields to null and drops the target, so each
 * binding can be cleared only once.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallenix.merchant.R;

public class DriverInfoModifyActivity_ViewBinding<T extends DriverInfoModifyActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
   * description, when an id is missing or its view has another type, so a layout lacking any of
   * these ids fails here rather than at first use.
   */
  @UiThread
  public DriverInfoModifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageTestBack = Utils.findRequiredViewAsType(source, R.id.image_test_back, "field 'imageTestBack'", ImageView.class);
    target.textTestRight = Utils.findRequiredViewAsType(source, R.id.text_test_right, "field 'textTestRight'", TextView.class);
    target.driverInfoName = Utils.findRequiredViewAsType(source, R.id.driver_info_name, "field 'driverInfoName'", TextView.class);
    target.driverInfoGender = Utils.findRequiredViewAsType(source, R.id.driver_info_gender, "field 'driverInfoGender'", TextView.class);
    target.driverInfoDate = Utils.findRequiredViewAsType(source, R.id.driver_info_date, "field 'driverInfoDate'", TextView.class);
    target.driverInfoIDCardNo = Utils.findRequiredViewAsType(source, R.id.driver_info_ID_card_No, "field 'driverInfoIDCardNo'", TextView.class);
    target.driverInfoValidityOfACertificate = Utils.findRequiredViewAsType(source, R.id.driver_info_validity_of_a_certificate, "field 'driverInfoValidityOfACertificate'", TextView.class);
    target.driverInfoIdFrontImage = Utils.findRequiredViewAsType(source, R.id.driver_info_id_front_image, "field 'driverInfoIdFrontImage'", ImageView.class);
    target.driverInfoIdReverseImage = Utils.findRequiredViewAsType(source, R.id.driver_info_id_reverse_image, "field 'driverInfoIdReverseImage'", ImageView.class);
    target.drivingLicenceInfoName = Utils.findRequiredViewAsType(source, R.id.driving_licence_info_name, "field 'drivingLicenceInfoName'", TextView.class);
    target.drivingLicenceInfoValidity = Utils.findRequiredViewAsType(source, R.id.driving_licence_info_validity, "field 'drivingLicenceInfoValidity'", TextView.class);
    target.driverLicenceFrontImage = Utils.findRequiredViewAsType(source, R.id.driver_licence_front_image, "field 'driverLicenceFrontImage'", ImageView.class);
    target.driverLicenceReverseImage = Utils.findRequiredViewAsType(source, R.id.driver_licence_reverse_image, "field 'driverLicenceReverseImage'", ImageView.class);
    target.driverAddressInfo = Utils.findRequiredViewAsType(source, R.id.driver_address_info, "field 'driverAddressInfo'", EditText.class);
    target.houseStatue = Utils.findRequiredViewAsType(source, R.id.house_statue, "field 'houseStatue'", TextView.class);
    target.relaSelectHouseStatus = Utils.findRequiredViewAsType(source, R.id.rela_select_house_status, "field 'relaSelectHouseStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the references to the views while the activity object may still be
    // alive.
    target.imageTestBack = null;
    target.textTestRight = null;
    target.driverInfoName = null;
    target.driverInfoGender = null;
    target.driverInfoDate = null;
    target.driverInfoIDCardNo = null;
    target.driverInfoValidityOfACertificate = null;
    target.driverInfoIdFrontImage = null;
    target.driverInfoIdReverseImage = null;
    target.drivingLicenceInfoName = null;
    target.drivingLicenceInfoValidity = null;
    target.driverLicenceFrontImage = null;
    target.driverLicenceReverseImage = null;
    target.driverAddressInfo = null;
    target.houseStatue = null;
    target.relaSelectHouseStatus = null;

    this.target = null;
  }
}

/*
 * Drives an order's details screen through each status action in Robolectric, with a StandInServer
 * answering the app. A test opens an order from a home list and taps its action button, then
 * answers the dialogs, camera, face capture and fee screens that follow. It then checks the
 * toasts, the requests the server received and the order JSON the server keeps. The helpers share
 * this flow: photos and shoot fill the four slots of a photo step through camera, returnPhotos
 * leads on to the fee screen, fee fills its input row, and back restarts the details so they
 * reload. Each test gets its own server and login from setUp.
 */
package com.dallenix.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.dallenix.merchant.config.Constant;
import com.dallenix.merchant.face.FaceDetectExpActivity;
import com.dallenix.merchant.ui.activitys.options.CarCredentialActivity;
import com.dallenix.merchant.ui.activitys.order.EntryDetailActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.activitys.personal.ShowBigImageActivity;
import com.dallenix.merchant.ui.activitys.photo.CarImagePostActivity;
import com.dallenix.merchant.ui.fragments.order.Doing_Order_Fragment;
import com.dallenix.merchant.ui.fragments.order.Finish_Order_Fragment;
import com.dallenix.merchant.widget.wheelUtil.WheelView;
import com.dallenix.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static com.dallenix.merchant.OrderScreens.item;
import static com.dallenix.merchant.OrderScreens.openFromHome;
import static com.dallenix.merchant.OrderScreens.settle;
import static com.dallenix.merchant.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the status actions of an order's details and the screens they lead to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowJobsTest {

    /**
     * Image types of the four photo slots, slot n at index n - 1. The outside set goes with the
     * first submit of a step, the inside set with the second.
     */
    private static final String[] OUTSIDE = {"11", "12", "13", "14"};
    private static final String[] INSIDE = {"21", "22", "23", "41"};

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the camera opens at once; tests that check the permission prompt
        // deny the camera themselves.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        StandIn.firstStartAndLogin(server, app, "1");
        OrderScreens.trackReplies();
        // FileProvider keeps its roots across tests, but each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of the support library, so it is reached by reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        OrderScreens.stopTracking();
        server.stop();
    }

    @Test
    public void prepareTheCarMarksItReadyOrCancelsIt() throws Exception {
        // Index 0 of the in-progress list is order 1001. The OK sends isready 1, and the screen
        // moves on to its next action without being reopened.
        OrderDetailsActivity details = openFromHome(Doing_Order_Fragment.class, 0).get();
        details.findViewById(R.id.btn_car).performClick();
        confirm("确认可以备车~");
        assertEquals("备车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.received.get("m.store.order.car.ok").param("isready"));
        shows(details, "已备车", "验证客户");

        // Index 6 is another order at the same stage; its second button cancels it, and a
        // cancelled order shows no action buttons.
        details = openFromHome(Doing_Order_Fragment.class, 6).get();
        details.findViewById(R.id.btn_no_car).performClick();
        confirm("确认无法备车~");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("订单状态:已取消", text(details, R.id.tv_order_detail_orderstate));
        assertEquals(View.GONE, details.findViewById(R.id.rela_btn_vis).getVisibility());
    }

    /** An action's dialog backed out of while the details still load: the reply is read as the details. */
    @Test
    public void faceCheckUploadsTheCaptureAndOpensThePickupPhotos() throws Exception {
        ActivityController<OrderDetailsActivity> details = openFromHome(Doing_Order_Fragment.class, 1);
        // Read before the check, to prove the face check leaves updatetime unchanged and passes it
        // on to the photo screen as oldupdatetime.
        String updatetime = order("1002").get("updatetime").getAsString();
        CarImagePostActivity post = checkFace(details.get());
        StandInServer.Request verify = server.received.get("m.store.order.face.verify");
        assertEquals("李明", verify.param("name"));
        assertEquals("310101199003151234", verify.param("id_card_number"));
        // The capture goes up as a Base64 image together with the name and ID number of the
        // order's customer.
        assertEquals("BASE64", verify.param("image_type"));
        JsonObject order = order("1002");
        // The check moves the order to 55 and stores the face image under a face/ path.
        assertEquals(55, order.get("status").getAsInt());
        assertEquals(updatetime, order.get("updatetime").getAsString());
        assertTrue(order.get("faceimage").getAsString().startsWith("face/"));
        // The photo screen is opened at progress 1.
        assertEquals(1, post.getIntent().getIntExtra("progress", 0));
        assertEquals(updatetime, post.getIntent().getStringExtra("oldupdatetime"));
        back(details);
        shows(details.get(), "已验证", "上传车辆照片");
    }

    @Test
    public void pickupPhotosAreTakenReshotAndConfirmThePickup() throws Exception {
        ActivityController<OrderDetailsActivity> details = openFromHome(Doing_Order_Fragment.class, 2);
        details.get().findViewById(R.id.btn_car).performClick();
        CarImagePostActivity post = StandIn.open(CarImagePostActivity.class);
        settle();
        assertEquals("左前方", text(post, R.id.tv_post_1));
        // Without camera permission the first tap asks for it; the camera opens on the user's yes.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        post.findViewById(R.id.image_post_1).performClick();
        // The denied tap starts the system permission request instead of the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(post).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is handed back by hand with the screen's request code, after which the camera
        // intent is waiting.
        post.onRequestPermissionsResult(10003, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        camera(post, 0x102030);
        // The first photo is saved as step 1, type 11.
        assertNotNull(material("1003", "1", "11"));
        for (int slot = 2; slot <= 3; slot++) {
            shoot(post, slot, "1", OUTSIDE[slot - 1]);
        }
        // Slot 4 is still empty, so submit is refused and the screen stays on the outside photos.
        post.findViewById(R.id.btn_car_image_post).performClick();
        assertEquals("请上传照片!", ShadowToast.getTextOfLatestToast());
        assertEquals("左前方", text(post, R.id.tv_post_1));
        // A capture that left no photo asks for a retake.
        post.findViewById(R.id.image_post_4).performClick();
        // The result comes back OK with nothing written to the output uri.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("照片不清晰,请重新拍照!", ShadowToast.getTextOfLatestToast());
        shoot(post, 4, "1", OUTSIDE[3]);
        // Opened at progress 2, the screen counts only the inside photos, so submit is refused.
        CarImagePostActivity inside = Robolectric.buildActivity(CarImagePostActivity.class,
                new Intent(post.getIntent()).putExtra("progress", 2)).setup().get();
        settle();
        inside.findViewById(R.id.btn_car_image_post).performClick();
        settle();
        assertEquals("请上传照片!", ShadowToast.getTextOfLatestToast());
        inside.finish();

        // A slot that already has a photo opens the viewer instead of the camera, passing the
        // stored link under URL_IMAGE and the slot's type.
        String before = material("1003", "1", "12");
        post.findViewById(R.id.image_post_2).performClick();
        Intent view = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Constant.URL_IMAGE + before, view.getStringExtra("url"));
        assertEquals("12", view.getStringExtra("imagetype"));
        ActivityController<ShowBigImageActivity> viewer = Robolectric.buildActivity(ShowBigImageActivity.class, view).setup();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Retaking from the viewer goes through the same permission request; new int[1] holds one
        // PERMISSION_GRANTED, whose value is 0.
        viewer.get().findViewById(R.id.text_test_right).performClick();
        // Asked for the camera, the user grants it and the camera opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        viewer.get().onRequestPermissionsResult(10003, new String[]{Manifest.permission.CAMERA}, new int[1]);
        camera(viewer.get(), 0x3366AA);
        String after = material("1003", "1", "12");
        // material returns the first match, so a changed link shows the retake replaced the photo
        // of step 1, type 12 rather than adding a second one.
        assertFalse(before.equals(after));
        viewer.get().finish();
        // The viewer's result is fed back to the photo screen, which then opens the new link.
        shadowOf(post).receiveResult(view, Activity.RESULT_OK, shadowOf(viewer.get()).getResultIntent());
        post.findViewById(R.id.image_post_2).performClick();
        assertEquals(Constant.URL_IMAGE + after, shadowOf(post).getNextStartedActivityForResult().intent.getStringExtra("url"));

        // All four outside photos exist, so this only submits, and the screen turns to the inside
        // photos.
        photos(post, "1", OUTSIDE);
        assertEquals("前排座椅", text(post, R.id.tv_post_1));
        assertEquals("车辆内饰", text(post, R.id.tv_car_image_sub));
        photos(post, "1", INSIDE);
        // The inside submit closes the screen; the order then holds eight materials, four from
        // each set.
        assertTrue(post.isFinishing());
        assertEquals(8, order("1003").getAsJsonArray("materials").size());
        back(details);
        shows(details.get(), "已取车", "确认还车");
    }

    @Test
    public void returnIsConfirmedAfterItsDialog() throws Exception {
        OrderDetailsActivity details = openFromHome(Doing_Order_Fragment.class, 3).get();
        details.findViewById(R.id.btn_car).performClick();
        confirm("确认可以还车~");
        assertEquals("确认还车成功", ShadowToast.getTextOfLatestToast());
        shows(details, "已还车", "录入验车信息");
        // The return is recorded in the order's history under key 7.
        assertTrue(order("1004").getAsJsonObject("history").has("7"));
    }

    @Test
    public void returnPhotosAndFeesAreSavedForSettling() throws Exception {
        ActivityController<OrderDetailsActivity> details = openFromHome(Doing_Order_Fragment.class, 4);
        EntryDetailActivity entry = returnPhotos(details.get(), "1005");
        fee(entry, 0, "80", true);
        fee(entry, 1, "30", true);
        // 80 + 30 = 110, shown with one decimal.
        assertEquals("¥110.0", total(entry));
        entry.findViewById(R.id.btn_post_pay_over).performClick();
        settle();
        // This button saves with settleflag 0, which leaves the order to be settled from the
        // details.
        assertEquals("0", server.received.get("m.store.order.fee.save").param("settleflag"));
        assertTrue(entry.isFinishing());
        back(details);
        shows(details.get(), "待结算", "验车费用结清");
    }

    @Test
    public void settleFinishesTheOrderIntoTheFinishedList() throws Exception {
        OrderDetailsActivity details = openFromHome(Doing_Order_Fragment.class, 5).get();
        details.findViewById(R.id.btn_car).performClick();
        // The settle action has no confirm dialog; afterwards the order appears first in the
        // finished list.
        settle();
        shows(details, "已完成", null);
        OrderDetailsActivity finished = openFromHome(Finish_Order_Fragment.class, 0).get();
        assertEquals("订单号：TD202612131006", text(finished, R.id.tv_order_detail_orderno));
    }

    @Test
    public void carCredentialPhotoIsUploadedShownAndConfirmsThePickup() throws Exception {
        String updatetime = order("1003").get("updatetime").getAsString();
        // Opened directly with tag 1, an empty pickupurl and the order's current updatetime.
        CarCredentialActivity credential = Robolectric.buildActivity(CarCredentialActivity.class, new Intent().putExtra("tag", 1)
                .putExtra("pickupurl", "").putExtra("orderid", "1003").putExtra("updatetime", updatetime)).setup().get();
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addDataType("image/*");
        crops.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, crops);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        credential.findViewById(R.id.image_car_post_check).performClick();
        // The tap offers a choice dialog, and its camera entry leads to the permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_util_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(credential).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // An all-zero result array is PERMISSION_GRANTED for every permission asked.
        credential.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        camera(credential, 0x884422);
        ShadowActivity.IntentForResult crop = shadowOf(credential).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // An empty OK result from the crop leads to the upload.
        shadowOf(credential).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        settle();
        // The test waits until the server has received the upload, and settles before and after.
        StandIn.await(() -> server.received.containsKey("m.order.upload"));
        settle();
        // The credential is stored as step 3, type 5; the slot then shows it and opens it in the
        // viewer.
        String path = material("1003", "3", "5");
        assertNotNull(((ImageView) credential.findViewById(R.id.image_car_post_check)).getDrawable());
        credential.findViewById(R.id.image_car_post_check).performClick();
        assertEquals(Constant.URL_IMAGE + path, shadowOf(credential).getNextStartedActivityForResult().intent.getStringExtra("url"));
        credential.findViewById(R.id.btn_car_cred_post).performClick();
        settle();
        assertTrue(credential.isFinishing());
        // Confirming the credential moves order 1003 to 60.
        assertEquals(60, order("1003").get("status").getAsInt());
    }

    /** One order from taken (40) to finished (80), its status as the details screen shows it after each action. */
    @Test
    public void oneOrderGoesFrom40To80() throws Exception {
        ActivityController<OrderDetailsActivity> details = openFromHome(Doing_Order_Fragment.class, 0);
        // This one instance is checked after every back(), because restarting the controller keeps
        // the same activity.
        OrderDetailsActivity screen = details.get();
        shows(screen, "已接单", "备车");
        screen.findViewById(R.id.btn_car).performClick();
        confirm("确认可以备车~");
        shows(screen, "已备车", "验证客户");
        CarImagePostActivity post = checkFace(screen);
        photos(post, "1", OUTSIDE);
        photos(post, "1", INSIDE);
        back(details);
        shows(screen, "已取车", "确认还车");
        screen.findViewById(R.id.btn_car).performClick();
        confirm("确认可以还车~");
        shows(screen, "已还车", "录入验车信息");
        EntryDetailActivity entry = returnPhotos(screen, "1001");
        // A single fee of type 3 for 200 before saving.
        fee(entry, 3, "200", true);
        entry.findViewById(R.id.btn_post_pay_over).performClick();
        settle();
        back(details);
        shows(screen, "待结算", "验车费用结清");
        screen.findViewById(R.id.btn_car).performClick();
        settle();
        shows(screen, "已完成", null);
    }

    /** A refusal of the server is shown with its message and leaves the screen as it was. */
    @Test
    public void refusalIsShownAndTheScreenStays() throws Exception {
        OrderDetailsActivity details = openFromHome(Doing_Order_Fragment.class, 3).get();
        // A fresh updatetime on the server's order makes the updatetime the screen holds out of
        // date.
        order("1004").addProperty("updatetime", server.now());
        details.findViewById(R.id.btn_car).performClick();
        confirm("确认可以还车~");
        assertEquals("订单已被修改,请刷新后重试", ShadowToast.getTextOfLatestToast());
        shows(details, "已取车", "确认还车");
        // The order stays at 60.
        assertEquals(60, order("1004").get("status").getAsInt());
    }

    /** Fee rows and their total as entered, as sent and as the order keeps them; settled at once with "settled". */
    @Test
    public void feeRowsAndTotalAreSavedAsEntered() throws Exception {
        ActivityController<OrderDetailsActivity> details = openFromHome(Doing_Order_Fragment.class, 4);
        EntryDetailActivity entry = returnPhotos(details.get(), "1005");
        fee(entry, 2, "150.5", true);
        fee(entry, 0, "60", true);
        // 150.5 + 60 = 210.5.
        assertEquals("¥210.5", total(entry));
        // This button saves with settleflag 1 and settles at once, which takes the order to 80.
        entry.findViewById(R.id.btn_ins_pay_over).performClick();
        settle();
        StandInServer.Request save = server.received.get("m.store.order.fee.save");
        assertEquals("1", save.param("settleflag"));
        JsonArray sent = new JsonParser().parse(save.param("orderdetaillist")).getAsJsonArray();
        assertEquals(2, sent.size());
        JsonObject order = order("1005");
        assertEquals(80, order.get("status").getAsInt());
        StringBuilder kept = new StringBuilder();
        // Stage 2 rows are the fee rows just saved; the server keeps them in entry order with two
        // decimals.
        for (JsonElement row : order.getAsJsonArray("orderdetaillist")) {
            if ("2".equals(row.getAsJsonObject().get("stage").getAsString())) {
                kept.append(row.getAsJsonObject().get("itemname").getAsString()).append(' ')
                        .append(row.getAsJsonObject().get("payamount").getAsString()).append(';');
            }
        }
        assertEquals("违章处理费 150.50;油费 60.00;", kept.toString());
        // The order's total is the server's own figure and differs from the 210.50 entered.
        assertEquals("810.50", order.get("totalpayamount").getAsString());
        back(details);
        shows(details.get(), "已完成", null);
    }

    /**
     * Fee rows edited after adding, more than the screen holds: each keeps its own type and amount
     * (the input row too, picked before another row's type) and the total follows.
     */
    @Test
    public void feeRowsEditedAfterAddingKeepTheirOwnTypeAndAmount() throws Exception {
        EntryDetailActivity entry = Robolectric.buildActivity(EntryDetailActivity.class, new Intent().putExtra("orderid", "1005")
                .putExtra("updatetime", order("1005").get("updatetime").getAsString())).setup().get();
        settle();
        for (int i = 1; i <= 7; i++) {
            // Row i gets wheel index i % 4 and the amount i followed by 0: indexes 1, 2, 3, 0, 1,
            // 2, 3 with 10 to 70, totalling 280.
            fee(entry, i % 4, i + "0", true);
        }
        // Item 1 is the first added row; its amount becomes .5, typed one character at a time, so
        // the total is 280 - 10 + 0.5 = 270.5.
        View first = item(entry.findViewById(R.id.xrc_entry_detail), 1);
        EditText sum = first.findViewById(R.id.tv_cost_sum);
        sum.getText().clear();
        sum.getText().append('.');
        sum.getText().append('5');
        assertEquals("¥270.5", total(entry));
        // The input row gets index 3 and 200 but is not added; only then is row 1's type changed
        // to wheel index 0.
        fee(entry, 3, "200", false);
        item(entry.findViewById(R.id.xrc_entry_detail), 1).findViewById(R.id.tv_cost_genre).performClick();
        StandIn.pick(0);
        entry.findViewById(R.id.btn_post_pay_over).performClick();
        settle();
        StringBuilder sent = new StringBuilder();
        for (JsonElement row : new JsonParser().parse(server.received.get("m.store.order.fee.save").param("orderdetaillist")).getAsJsonArray()) {
            sent.append(row.getAsJsonObject().get("itemcode").getAsString()).append(' ')
                    .append(row.getAsJsonObject().get("amount").getAsString()).append(';');
        }
        // Wheel indexes 0 to 3 are sent as F01 to F04, and added rows keep their typed amounts.
        // The input row is sent last as 200.0 although it was never added.
        assertEquals("F01 0.5;F03 20;F04 30;F01 40;F02 50;F03 60;F04 70;F04 200.0;", sent.toString());
    }

    /** A fee row without a picked type or without an amount is refused (the empty slot: see the pickup photos). */
    @Test
    public void feeRowWithoutTypeOrAmountIsRefused() throws Exception {
        EntryDetailActivity entry = returnPhotos(openFromHome(Doing_Order_Fragment.class, 4).get(), "1005");
        XRecyclerView list = entry.findViewById(R.id.xrc_entry_detail);
        // With no rows added, item 1 is the input row, and adding it before a type is picked is
        // refused.
        item(list, 1).findViewById(R.id.tv_into_cons).performClick();
        assertEquals("请选择费用类型", ShadowToast.getTextOfLatestToast());
        fee(entry, 0, "", true);
        assertEquals("请输入费用金额", ShadowToast.getTextOfLatestToast());
        // A lone point is not an amount either: nothing is added and the list keeps its three
        // items.
        fee(entry, 0, ".", true);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private CarImagePostActivity checkFace(OrderDetailsActivity details) throws Exception {
        details.findViewById(R.id.btn_car).performClick();
        FaceDetectExpActivity face = StandIn.open(FaceDetectExpActivity.class);
        // The library's private completion flag is set directly. The completion callback is then
        // called by hand with one OK image under bestImage0.
        Field completion = FaceDetectActivity.class.getDeclaredField("mIsCompletion");
        completion.setAccessible(true);
        completion.setBoolean(face, true);
        HashMap<String, String> images = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line.
        images.put("bestImage0", Base64.encodeToString(jpeg(0xC08060), Base64.NO_WRAP));
        face.onDetectCompletion(FaceStatusEnum.OK, "采集成功", images);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("采集成功,请确认上传校验!", text(dialog.findViewById(android.R.id.content), R.id.dialog_message));
        // Confirming the dialog uploads the capture; the face screen finishes and the photo screen
        // opens.
        dialog.findViewById(R.id.dialog_button).performClick();
        settle();
        assertTrue(face.isFinishing());
        CarImagePostActivity post = StandIn.open(CarImagePostActivity.class);
        settle();
        return post;
    }

    /** The return photos from the details of an order at 70; answers the fee screen they lead to. */
    private EntryDetailActivity returnPhotos(OrderDetailsActivity details, String orderid) throws Exception {
        details.findViewById(R.id.btn_car).performClick();
        CarImagePostActivity post = StandIn.open(CarImagePostActivity.class);
        settle();
        // This title marks the return variant of the photo screen, whose uploads carry step 2.
        assertEquals("还车照片上传", text(post, R.id.tv_car_image_title));
        photos(post, "2", OUTSIDE);
        photos(post, "2", INSIDE);
        EntryDetailActivity entry = StandIn.open(EntryDetailActivity.class);
        settle();
        // The fee screen receives the order's updatetime as it stands after the return photos.
        assertEquals(order(orderid).get("updatetime").getAsString(), entry.getIntent().getStringExtra("updatetime"));
        return entry;
    }

    /** Four photos of a step, one a slot, then submit. */
    private void photos(CarImagePostActivity post, String step, String[] types) throws Exception {
        for (int slot = 1; slot <= 4; slot++) {
            // Slots that already hold a photo for this step and type are left alone, so an earlier
            // shot or a retake is not redone.
            if (material(post.getIntent().getStringExtra("orderid"), step, types[slot - 1]) == null) {
                shoot(post, slot, step, types[slot - 1]);
            }
        }
        post.findViewById(R.id.btn_car_image_post).performClick();
        settle();
    }

    private void shoot(CarImagePostActivity post, int slot, String step, String type) throws Exception {
        int[] slots = {R.id.image_post_1, R.id.image_post_2, R.id.image_post_3, R.id.image_post_4};
        post.findViewById(slots[slot - 1]).performClick();
        // Multiplying by the slot number gives each slot a different picture.
        camera(post, 0x102030 * slot);
        // The last upload received must carry this step and type, and the order must then list it.
        StandInServer.Request upload = server.received.get("m.order.upload");
        assertEquals(step, upload.param("step"));
        assertEquals(type, upload.param("imagetype"));
        assertNotNull(material(post.getIntent().getStringExtra("orderid"), step, type));
    }

    /** Answers the camera the screen opened with a picture the test made, written where the screen asked. */
    private void camera(Activity activity, int rgb) throws Exception {
        // The next activity started for a result must be the capture intent.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture goes through the content resolver to the uri the screen passed as
        // EXTRA_OUTPUT. Then an OK result with no data is delivered, since the picture already
        // sits at that uri.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(jpeg(rgb));
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Picks a fee type on the input row, types its amount and, if asked, taps "add". */
    private void fee(EntryDetailActivity entry, int type, String amount, boolean add) throws Exception {
        XRecyclerView list = entry.findViewById(R.id.xrc_entry_detail);
        // The input row sits second from the end of the adapter, after the added rows.
        int input = list.getAdapter().getItemCount() - 2;
        View row = item(list, input);
        row.findViewById(R.id.tv_cost_genre).performClick();
        // The wheel index picks the type, and confirming the dialog applies it to the row.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.quantum)).setCurrentItem(type);
        wheel.findViewById(R.id.dialog_util_confirm).performClick();
        EditText sum = row.findViewById(R.id.tv_cost_sum);
        // Characters are appended one by one, so the field sees each edit as typing would produce
        // it.
        for (char c : amount.toCharArray()) {
            sum.getText().append(c);
        }
        if (add) {
            row.findViewById(R.id.tv_into_cons).performClick();
        }
        OrderScreens.idle();
    }

    private static String total(EntryDetailActivity entry) {
        XRecyclerView list = entry.findViewById(R.id.xrc_entry_detail);
        // The total is shown on the input row, second from the end.
        return text(item(list, list.getAdapter().getItemCount() - 2), R.id.text_entry_count);
    }

    private void confirm(String content) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the confirm dialog's text, taps its submit button and lets the replies settle.
        assertEquals(content, text(dialog.findViewById(android.R.id.content), R.id.commom_dialog_content));
        dialog.findViewById(R.id.commom_dialog_submit).performClick();
        settle();
    }

    /** Returns to the details, which reload the order. */
    private static void back(ActivityController<OrderDetailsActivity> details) throws InterruptedException {
        // Stopping and restarting the same instance runs its restart and resume path, as coming
        // back from another screen would.
        details.pause().stop().restart().start().resume();
        settle();
    }

    private static void shows(OrderDetailsActivity details, String status, String action) {
        assertEquals("订单状态:" + status, text(details, R.id.tv_order_detail_orderstate));
        // A null action means the order has no action left, so the button bar must be hidden.
        if (action == null) {
            assertEquals(View.GONE, details.findViewById(R.id.rela_btn_vis).getVisibility());
        } else {
            assertEquals(View.VISIBLE, details.findViewById(R.id.rela_btn_vis).getVisibility());
            assertEquals(action, text(details, R.id.btn_car));
        }
    }

    private String material(String orderid, String step, String type) {
        // Returns the link of the first material with this step and file type, or null when there
        // is none.
        for (JsonElement element : order(orderid).getAsJsonArray("materials")) {
            JsonObject material = element.getAsJsonObject();
            if (step.equals(material.get("step").getAsString()) && type.equals(material.get("filetype").getAsString())) {
                return material.get("linkurl").getAsString();
            }
        }
        return null;
    }

    private JsonObject order(String orderid) {
        // The object is the order as the server keeps it: refusalIsShownAndTheScreenStays changes
        // it and expects the server to act on that change.
        return OrderScreens.order(server, orderid);
    }

    private static byte[] jpeg(int rgb) {
        // Bytes from StandInServer.picture, keyed by the number's decimal text, which the camera
        // and face helpers hand back as the captured image.
        return StandInServer.picture(Integer.toString(rgb));
    }
}

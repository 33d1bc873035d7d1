/*
 * Runs a merchant message inbox: it pages messages from the server into an XRecyclerView, marks
 * one or all messages read, and deletes messages. Each request builds its own AppPresenter through
 * replyTo, whose callback sets postAction so onSuccess can tell a list page from a mark-read or
 * delete reply. Mark-read and delete replies both end by reloading the first page. The field
 * action separately tells a list reply whether to replace the list (1, 2) or append to it (3), and
 * which spinner to stop. onResume reloads only when isReset is set, which initView does and which
 * happens before leaving for a message's target screen.
 */
package com.dallenix.merchant.ui.activitys.personal;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.config.RequestParams;
import com.dallenix.merchant.model.entity.TestMessageInfo;
import com.dallenix.merchant.presenter.AppPresenter;
import com.dallenix.merchant.ui.activitys.WebActivity;
import com.dallenix.merchant.ui.activitys.order.OrderDetailsActivity;
import com.dallenix.merchant.ui.adapter.MessageXRecyclerAdapter;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.ActivityUtil;
import com.dallenix.merchant.utils.CommonUtil;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.ToastUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own AppView and as the adapter's slide listener; positions from that listener count
 * two header rows before the first message.
 */
public class TeMessageActivity extends BaseActivity implements XRecyclerView.LoadingListener, AppView, MessageXRecyclerAdapter.IonSlidingViewClickListener {


    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.text_test_right)
    TextView textTestRight;
    @BindView(R.id.text_no_data)
    TextView textNoData;
    @BindView(R.id.xrc_message)
    XRecyclerView xrcMessage;
    private View headView;
    private MessageXRecyclerAdapter adapter;
    private TextView text_header_message;
    /**
     * True while the last list reply reported a nonzero unread count; setRead turns it into the
     * enabled state of the all-read button.
     */
    private boolean isRead = false;
    /**
     * Holds at most one entry, the unread count string from the latest replacing list reply, and
     * is handed to the adapter.
     */
    private List<String> unread = new ArrayList<>();
    /**
     * Index into messagelistBeans of the message being deleted, already shifted past the header
     * rows; the delete reply removes this index.
     */
    private int delectPosition = -1;
    /**
     * Index of the tapped message, reset to -1 whenever the first page is reloaded.
     */
    private int readPosition = -1;
    /**
     * Paging cursor sent as lastseqid: "0" asks for the first page, otherwise it is the seqid of
     * the last loaded message.
     */
    private String lastseqid = "0";
    /**
     * Page size for every list request, kept as a string because the request map holds only
     * strings.
     */
    private String pagesize = "10";
    /**
     * When true, the next onResume clears it and reloads the first page.
     */
    private boolean isReset = false;
    /**
     * Message id for mark-read; empty means the all-read button sent the request, which the
     * mark-read reply checks before flipping isRead.
     */
    private String seqid = "";
    private AppPresenter presenter;
    /**
     * Which request answered: 1 is a list page, 2 is mark read, 3 is delete. onSuccess picks its
     * branch from this; each request's presenter reports through replyTo, which sets it to that
     * request's kind, so a reply is not taken for a later request's.
     */
    private int postAction = -1;
    /**
     * Kind of list load in flight: 1 replaces the list, 2 is a pull refresh that also replaces it
     * and stops the refresh spinner, 3 is load-more that appends.
     */
    private int action = 1;

    private List<TestMessageInfo.DataBean.MessagelistBean> messagelistBeans = new ArrayList<>();
    private List<TestMessageInfo.DataBean.MessagelistBean> messagelistBeansold = new ArrayList<>();
    private TestMessageInfo testMessageInfo = null;

    @Override
    protected int getLayoutId() {
        // Registers the screen with ActivityManager here; onDestroy pairs this with killActivity.
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        // Makes the first onResume load page one.
        isReset = true;
        textTestRight.setText(R.string.all_read);
        xrcMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        xrcMessage.setHasFixedSize(true);
        xrcMessage.setItemAnimator(new DefaultItemAnimator());
        xrcMessage.setLoadingMoreProgressStyle(25);
        xrcMessage.setRefreshProgressStyle(25);
        xrcMessage.setPullRefreshEnabled(true);
        xrcMessage.setLoadingMoreEnabled(true);
        xrcMessage.setLoadingListener(this);
        // Header text showing the unread count; the list reply hides it when the count is zero.
        headView = LayoutInflater.from(this).inflate(R.layout.head_te_dr_message, null, false);
        text_header_message = headView.findViewById(R.id.text_header_message);
        xrcMessage.addHeaderView(headView);
        // The adapter is built once with the message and unread lists, which later replies clear
        // and refill in place.
        if (adapter == null) {
            adapter = new MessageXRecyclerAdapter(this, messagelistBeans, unread);
        }
        xrcMessage.setAdapter(adapter);

        adapter.setOnItemClickListener(new MessageXRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses position directly as an index into messagelistBeans; an unread message
                // (flag "0") is marked read, then the order details screen opens either way.
                readPosition = position;
                if (TextUtils.equals(messagelistBeans.get(readPosition).getReadflag(), "0")) {
                    seqid = messagelistBeans.get(position).getSeqid();
                    postRead(position);
                }

                ActivityUtil.getInstance().onNext(getApplicationContext(), OrderDetailsActivity.class,
                        "orderid", messagelistBeans.get(readPosition).getReforderid());
            }
        }, new MessageXRecyclerAdapter.OnItemFooterClickListener() {
            @Override
            public void onClickFooter(View s) {

            }
        });

        imageTestBack.setOnClickListener(this);
        textTestRight.setOnClickListener(this);
    }

    private void getDate() {
        LogUtil.e("111111", action);
        postAction = 1;
        // A fresh presenter per request, so this reply comes back through replyTo as a list reply.
        presenter = new AppPresenter(this, replyTo(1));
        Map<String, String> map = RequestParams.getRequestParams(this);
        // userid falls back to an empty string here, while mark-read and delete fall back to null.
        map.put("userid", SharedPreferencesUtils.getString(this, "userInfo", "userId", ""));
        map.put("lastseqid", lastseqid);
        map.put("pagesize", pagesize);
        presenter.doPost(map, "service/base/api/m.user.message.list.php");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
            case R.id.text_test_right:
                // An empty seqid marks every message read; position 0 only supplies oldupdatetime,
                // so at least one message must be loaded. The button is clickable only while
                // isRead is true.
                seqid = "";
                postRead(0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReset) {
            isReset = false;
            // The reload replaces the list, whatever a refresh or load-more left in action.
            action = 1;
            readPosition = -1;
            // Resets the cursor so the request fetches page one.
            lastseqid = "0";
            setRead();
            getDate();
        }
    }

    /**
     * Enables and darkens the all-read button when messages are unread; otherwise it disables the
     * button and greys it out.
     */
    private void setRead() {
        if (isRead) {
            textTestRight.setClickable(true);
            textTestRight.setTextColor(getResources().getColor(R.color.back_01));
        } else {
            textTestRight.setClickable(false);
            textTestRight.setTextColor(getResources().getColor(R.color.gray_88));
        }
    }

    /**
     * 设置已读
     * @param position 消息位置
     */
    private void postRead(int position) {
        // Sends the current seqid with that message's update time as oldupdatetime; position only
        // chooses whose time is sent.
        postAction = 2;
        presenter = new AppPresenter(this, replyTo(2));
        Map<String, String> map = RequestParams.getRequestParams(this);
        map.put("userid", SharedPreferencesUtils.getString(this, "userInfo", "userId", null));
        map.put("seqid", seqid);
        map.put("oldupdatetime", messagelistBeans.get(position).getUpdatetime());
        LogUtil.e("111111134", map);
        presenter.doPost(map, "service/base/api/m.user.message.read.php");
    }

    private void postDelect(int position) {
        postAction = 3;
        // Overwrites seqid, so a later mark-read reply sees it as non-empty.
        seqid = messagelistBeans.get(position).getSeqid();
        presenter = new AppPresenter(this, replyTo(3));
        Map<String, String> map = RequestParams.getRequestParams(this);
        map.put("userid", SharedPreferencesUtils.getString(this, "userInfo", "userId", null));
        map.put("seqid", seqid);
        map.put("loginuserid", SharedPreferencesUtils.getString(this, "userInfo", "userId", null));
        map.put("oldupdatetime", messagelistBeans.get(position).getUpdatetime());
        LogUtil.e("111111134", map);
        presenter.doPost(map, "service/base/api/m.user.message.delete.php");
    }


    @Override
    public void onRefresh() {
        // A refresh restarts at page one, and its reply replaces the list.
        action = 2;
        lastseqid = "0";
        textNoData.setVisibility(View.GONE);
        getDate();
    }

    @Override
    public void onLoadMore() {
        action = 3;
        // With no messages loaded, the cursor is left as it is.
        if (messagelistBeans.size() > 0) {
            // Example: if the last loaded message has seqid 57, the next page is requested with
            // lastseqid 57.
            lastseqid = messagelistBeans.get(messagelistBeans.size() - 1).getSeqid();
        }
        getDate();
    }

    /** Hands a reply on to this screen, a success with postAction set to the kind of request it answers. */
    private AppView replyTo(final int post) {
        // Errors pass straight through, so showMsg still reads action to pick the spinner to stop.
        return new AppView() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                postAction = post;
                TeMessageActivity.this.onSuccess(baseModel);
            }

            @Override
            public void showMsg(int code, String msg) {
                TeMessageActivity.this.showMsg(code, msg);
            }
        };
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        Gson gson = new Gson();
        CommonUtil commonUtil = new CommonUtil<>();

        LogUtil.e("111111", baseModel);
        switch (postAction) {
            case 1:
                // Parses the payload via CommonUtil.getObjectStr into TestMessageInfo; parseInt
                // throws if unread is not numeric.
                testMessageInfo = gson.fromJson(commonUtil.getObjectStr(gson, baseModel), TestMessageInfo.class);
                // Example: unread "3" shows the header with 3 and enables all-read; "0" hides the
                // header and disables the button.
                if (Integer.parseInt(testMessageInfo.getData().getUnread()) == 0) {
                    isRead = false;
                    text_header_message.setVisibility(View.GONE);
                } else {
                    text_header_message.setVisibility(View.VISIBLE);
                    text_header_message.setText("您有" + testMessageInfo.getData().getUnread() + "条消息未读");
                    isRead = true;
                }
                setRead();
                // A null message list leaves the current list untouched, and only the spinners are
                // stopped.
                if (testMessageInfo.getData().getMessagelist() != null) {
                    switch (action) {
                        case 1:
                            messagelistBeans.clear();
                            messagelistBeans.addAll(testMessageInfo.getData().getMessagelist());
                            unread.clear();
                            unread.add(testMessageInfo.getData().getUnread());
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            messagelistBeans.clear();
                            messagelistBeans.addAll(testMessageInfo.getData().getMessagelist());
                            unread.clear();
                            unread.add(testMessageInfo.getData().getUnread());
                            adapter.notifyDataSetChanged();
                            xrcMessage.refreshComplete();
                            break;
                        case 3:
                            // An empty page ends paging with setNoMore(true); a non-empty one
                            // appends and keeps paging open.
                            if (testMessageInfo.getData().getMessagelist().size() > 0) {
                                messagelistBeans.addAll(testMessageInfo.getData().getMessagelist());
                                adapter.notifyDataSetChanged();
                                xrcMessage.setNoMore(false);
                            } else {
                                xrcMessage.setNoMore(true);
                            }
                            xrcMessage.loadMoreComplete();
                            break;
                    }
                } else {
                    switch (action) {
                        case 2:
                            adapter.notifyDataSetChanged();
                            xrcMessage.refreshComplete();
                            break;
                        case 3:
                            adapter.notifyDataSetChanged();
                            xrcMessage.loadMoreComplete();
                            break;
                    }
                }
                // After every list reply, the empty-state label follows the list size.
                if (messagelistBeans.size() > 0) {
                    textNoData.setVisibility(View.GONE);
                } else {
                    textNoData.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Only the all-read request flips the button here; after a single read, the
                // reloaded unread count decides it.
                if (TextUtils.isEmpty(seqid)) {
                    isRead = !isRead;
                    setRead();
                }
                // Reloads page one so read flags and the unread count come from the server.
                action=1;
                lastseqid = "0";
                textNoData.setVisibility(View.GONE);
                getDate();
                break;
            case 3:
                //删除成功
                ToastUtil.showToast("消息删除成功！");
                adapter.closeMenu();
                // Removes the message by the index stored when delete was tapped; the reload below
                // then replaces the list.
                messagelistBeans.remove(delectPosition);
                /**
                 * 列表前有两个头部，位置需加 2
                 */
                adapter.notifyItemRemoved(delectPosition + 2);
                action = 1;
                readPosition = -1;
                lastseqid = "0";
                setRead();
                getDate();
                break;
        }
    }

    @Override
    public void showMsg(int code, String Msg) {
        // Shows the server message, or the numeric code when the message is empty.
        if (!TextUtils.isEmpty(Msg)) {
            ToastUtil.showToast(Msg);
        } else {
            ToastUtil.showToast(String.valueOf(code));
        }

        // Stops the refresh or load-more spinner that matches action; action 1 needs none.
        switch (action) {
            case 2:
                xrcMessage.refreshComplete();
                break;
            case 3:
                xrcMessage.loadMoreComplete();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Subtracts the two header rows to get the message index; for example, adapter position 2
        // is message 0.
        readPosition = position - 2;
        if (TextUtils.equals(messagelistBeans.get(readPosition).getReadflag(), "0")) {
            seqid = messagelistBeans.get(readPosition).getSeqid();
            postRead(readPosition);
        }

        // Type "1" opens the referenced order; other types open linkurl in WebActivity if it is
        // set, and otherwise nothing opens. Opening either screen sets isReset so the return
        // reloads.
        if (TextUtils.equals(messagelistBeans.get(readPosition).getMessagetype(), "1")) {
            isReset = true;
            ActivityUtil.getInstance().onNext(getApplicationContext(), OrderDetailsActivity.class,
                    "orderid", messagelistBeans.get(readPosition).getReforderid());
        } else if (!TextUtils.isEmpty(messagelistBeans.get(readPosition).getLinkurl())) {
            isReset = true;
            ActivityUtil.getInstance().onNext(getApplicationContext(), WebActivity.class,
                    "url", messagelistBeans.get(readPosition).getLinkurl());
        }
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        /**
         * 两个偏移
         */
        delectPosition = position - 2;
        // The reply removes delectPosition, so it must stay unchanged until that reply arrives.
        postDelect(delectPosition);
        LogUtil.e("111111113", delectPosition);
    }
}

/*
 * Shows the user's devices under up to two header rows and drives adding and refreshing them.
 * afterViews starts a chain on worker threads: loadAccount fetches the account with
 * fishFetchAccount, fills its name and security key through XiaoyuApi.login, then calls
 * loadDevices, whose result fishFetchResult puts on screen on the UI thread. Adding goes through
 * the menu: CaptureActivity scans a code (request 1), resolveDdns turns it into a serial, and
 * XiaoyuAddActivity binds it (request 2); RESULT_OK from request 2 or 3 fetches the devices again.
 * The add menu item and the room header appear only for a main account.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import unnamed.AddViewClickListener;
import unnamed.DeviceItemClickListener;
import unnamed.DeviceListAdapter;
import unnamed.RoomDeleteListener;
import unnamed.RoomMoreListener;
import unnamed.RoomSwitchListener;
import unnamed.XiaoyuApi;

/**
 * 小宇鱼易设备列表
 * 
 */
@EActivity(R.layout.activity_list)
@OptionsMenu(R.menu.common_menu)
public class XiaoyuListActivity extends BaseActivity {

    /**
     * Passed whole to XiaoyuAddActivity and refilled in place by fishFetchResult.
     */
    public ArrayList<XiaoyuDevice> devices = new ArrayList<XiaoyuDevice>();
    @ViewById
    public ListView listView;
    @OptionsMenuItem
    public MenuItem addMenuItem;

    public View roomHeaderView;
    public View addView;
    public BaseAdapter adapter;
    public User user;
    public IAgentWebService agentWebService;
    /**
     * Null until loadAccount succeeds; onCreateOptionsMenu allows for that, and fishFetchResult is
     * reached only after it is set.
     */
    public XiaoyuAcc account;

    @AfterViews
    public void afterViews() {
        // Closed in fishFetchResult; a failed fetch goes to the inherited handleServiceResult with
        // its code.
        showProgress(getString(R.string.fish_fetching_acc));
        loadAccount();

    }

    @Background
    public void loadAccount() {
        ServiceResult result = agentWebService.fishFetchAccount(user.getUsername());
        if (result.getResultCode() != TaskResult.OK) {
            handleServiceResult(result.getResultCode().ordinal(), result.getMsg());
        } else {
            account = (XiaoyuAcc) result.getReturnData();
            // The login result is optional: when it is null the account keeps the name and
            // security key it had, and loading devices goes on anyway.
            JSONObject jsonObject = XiaoyuApi.login(account.getUsercelid(), account.getUsercelid());
            if (jsonObject != null) {
                account.setName(jsonObject.optString("name"));
                account.setSecurityKey(jsonObject.optString("securityKey"));
            }
            // Devices are loaded only after the account is set, since fishFetchResult reads
            // account.isMain().
            loadDevices();
        }
    }

    @Background
    public void loadDevices() {
        ServiceResult result = agentWebService.fishFetchDevList(user.getUsername());
        if (result.getResultCode() != TaskResult.OK) {
            handleServiceResult(result.getResultCode().ordinal(), result.getMsg());
        } else {
            fishFetchResult((List<XiaoyuDevice>) result.getReturnData());
        }

    }

    @OnActivityResult(2)
    public void onAddResult(int resultCode, Intent data) {
        // Request 2 is the add screen, so RESULT_OK here means a device was bound and the list is
        // fetched again; request 3 below does the same.
        if (resultCode == RESULT_OK) {
            showProgress(getString(R.string.refreshing_device));
            loadDevices();
        }
    }

    @OnActivityResult(3)
    public void onModifyResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            showProgress(getString(R.string.refreshing_device));
            loadDevices();
        }
    }

    @OnActivityResult(1)
    public void onScanResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String ddns = data.getStringExtra("ddns");
            // The scanned 'ddns' extra must pass isValidBar; an invalid code only shows a toast
            // and nothing is fetched.
            if (XiaoyuApi.isValidBar(ddns)) {
                resolveDdns(ddns);
            } else {
                showToast(R.string.add_fish_fail);
            }
        }
    }

    @UiThread
    public void openAddActivity(String sn) {
        // XiaoyuAddActivity titles itself with the part of sn before '_', so sn must contain one;
        // the current devices go along for its bill picker.
        XiaoyuAddActivity_.intent(this).deviceId(sn).xiaoyuDeviceList(devices).startForResult(2);
    }

    @Background
    public void resolveDdns(String ddns) {
        String sn = XiaoyuApi.fetchNemosSn(ddns);
        // An empty or null serial is reported through the inherited handler with code -1 and an
        // empty message.
        if (TextUtils.isEmpty(sn)) {
            handleServiceResult(-1, "");
        } else {
            openAddActivity(sn);
        }
    }

    @UiThread
    public void fishFetchResult(List<XiaoyuDevice> datas) {
        dismissProgress();
        devices.clear();
        devices.addAll(datas);
        // addMenuItem may still be null if the menu has not been created; onCreateOptionsMenu then
        // decides its visibility from account.
        if (addMenuItem != null && account.isMain()) {
            addMenuItem.setVisible(true);
        }
        // The null checks on addView and roomHeaderView add each header only once, although
        // fishFetchResult runs after every refresh.
        if (addView == null) {
            addView = getLayoutInflater().inflate(R.layout.simple_list_item_3, null, false);
            ImageView imageView = (ImageView) addView.findViewById(R.id.image);
            TextView titleView = (TextView) addView.findViewById(R.id.title);
            imageView.setImageResource(R.drawable.add_device);
            titleView.setText(R.string.add_fish);
            addView.setOnClickListener(new AddViewClickListener(this));
            listView.addHeaderView(addView);
        }

        if (account.isMain() && roomHeaderView == null) {
            roomHeaderView = getLayoutInflater().inflate(R.layout.room_item, null, false);
            TextView codeView = (TextView) roomHeaderView.findViewById(R.id.code);
            // The share text is the send_share_message format filled with the account's room.
            codeView.setText(getString(R.string.send_share_message, account.getRoom()));
            ImageView imageView = (ImageView) roomHeaderView.findViewById(R.id.image);
            TextView titleView = (TextView) roomHeaderView.findViewById(R.id.title);
            TextView editView = (TextView) roomHeaderView.findViewById(R.id.edit);
            TextView switchView = (TextView) roomHeaderView.findViewById(R.id.switch_);
            TextView deleteView = (TextView) roomHeaderView.findViewById(R.id.delete);
            TextView shareView = (TextView) roomHeaderView.findViewById(R.id.share);
            TextView moreView = (TextView) roomHeaderView.findViewById(R.id.more);
            RelativeLayout moreBar = (RelativeLayout) roomHeaderView.findViewById(R.id.more_bar);
            titleView.setText(account.getRoomName());
            deleteView.setOnClickListener(new RoomDeleteListener(this));
            switchView.setOnClickListener(new RoomSwitchListener(this, moreBar));
            moreView.setOnClickListener(new RoomMoreListener(this));
            listView.addHeaderView(roomHeaderView);
        }
        // The adapter is set after the headers, so they sit above the devices; positions given to
        // the item click listener count the headers too.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This can run before the account is loaded; until a main account is known the add item
        // stays hidden, and fishFetchResult shows it later.
        if (account == null || !account.isMain()) {
            addMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem
    public void onAddMenuClick() {
        // Request code 1 brings the scan back to onScanResult.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 1);
    }

    @Receiver(actions = "com.seldeno.homca.xiaoyu")
    public void receiveXiaoyu(Intent intent) {
        dismissProgress();
        // A missing result extra counts as failure.
        boolean result = intent.getBooleanExtra("result", false);
        if (!result) {
            showToast(R.string.operation_fail);
        }
    }

    @AfterInject
    public void initData() {
        user = HomecaApplication_.instance.getUser_2();
        agentWebService = HomecaApplication_.instance.getAgentFactory().getAgentWebService();
        // Created before afterViews runs, so fishFetchResult can set it on the list.
        adapter = new DeviceListAdapter(this);

    }

}

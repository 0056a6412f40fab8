/*
 * Dial screen: the DialPan keypad writes into inputEdit and calls back through DialPan.Dealer,
 * with dialChanged filtering the history list as the number is typed and dial storing the number
 * in the local database. History is read on a worker thread with queryAllOrderByIdDesc and shown
 * on the UI thread, newest first. The progress dialog opened by dial is closed by the broadcast
 * receiver, which reports failure when the result extra is false or absent.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.XiaoyuHistory;
import com.seldeno.homeca.common.util.ui.DialPan;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.HistoryItemClickListener;
import unnamed.RecordHistoryAdapter;

/**
 * 小鱼鱼易拨号页
 *
 */
@EActivity(R.layout.activity_xiaoyu_dail)
public class XiaoyuDialActivity extends BaseActivity implements DialPan.Dealer {

    @ViewById
    public DialPan dialPan;
    @ViewById
    public EditText inputEdit;
    @ViewById
    public ListView historyList;

    public List<XiaoyuHistory> histories = new ArrayList<XiaoyuHistory>();
    public RecordHistoryAdapter adapter;

    @Override
    public void dialChanged(CharSequence num) {
        // Each change of the typed number, such as '13', narrows the shown history through the
        // adapter's own filter.
        adapter.getFilter().filter(num);

    }

    @Override
    public void dial(final String phone) {
        // An empty number only shows a hint. Any other number shows the progress dialog, which is
        // closed when the broadcast below arrives, and is kept in the history.
        if (phone.length() < 1) {
            showToast(R.string.enter_dial_number);
        } else {
            showProgress(getString(R.string.cancel_dial));
            // The number goes to the dial history, which is shown again
            try {
                XiaoyuHistory history = new XiaoyuHistory();
                history.setNumber(phone);
                // A failed save is only printed; loadHistory still runs, so the list simply lacks
                // the new number.
                getDatabaseHelper().getXiaoyuHistoryDao().save(history);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            loadHistory();
        }
    }

    @Receiver(actions = "com.seldeno.homca.xiaoyu")
    public void receiveXiaoyu(Intent intent) {
        dismissProgress();
        // A missing extra defaults to false, so it counts as a failure.
        boolean result = intent.getBooleanExtra("result", false);
        if (!result) {
            showToast(R.string.operation_fail);
        }
    }

    @Background
    public void loadHistory() {

        try {
            showHistory(getDatabaseHelper().getXiaoyuHistoryDao().queryAllOrderByIdDesc());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @UiThread
    public void showHistory(List<XiaoyuHistory> data) {
        // histories is the list handed to the adapter in initData, so it is refilled in place
        // rather than replaced.
        histories.clear();
        histories.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @AfterViews
    public void afterViews() {
        // The keypad is linked to inputEdit and to this dealer before the first history load.
        dialPan.initEditText(inputEdit);
        dialPan.setDialPanDealer(this);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        loadHistory();
    }

    @AfterInject
    public void initData() {
        HomecaApplication_.instance.getUser_2();
        adapter = new RecordHistoryAdapter(this, histories);
    }

}

/*
 * Receives push events from the Getui SDK and turns each pass-through message into a system
 * notification. The payload is parsed as JSON: its Title and Content fill the notification, and
 * the raw text rides in a click intent aimed back at this service. On a tap, onHandleIntent
 * rebuilds a click receiver from that text, but only if the JSON's AppId matches the app_id saved
 * when the client id arrived. onReceiveClientId writes those push ids to default shared
 * preferences, and createClickReceiver reads them back. The other callbacks only build text from
 * the event fields.
 */
package com.seldeno.homeca.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.baidu.push.NotificationClickReceiver;
import com.baidu.push.NotificationClickReceiverCreator;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.d;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixtevan.sjkd.xk.HomecaApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextHelper;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {
    /**
     * Shared by all messages handled in this process. It serves as both the notification id and
     * the PendingIntent request code and is then incremented, so each message gets its own
     * notification instead of replacing the last one. A new process starts it again at 0.
     */
    public static Integer notificationId = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        TextHelper.concatInt("onReceiveServicePid -> ", pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 发送上行消息结果反馈
        boolean result = d.a.sendFeedbackMessage(context, taskid, messageid,
                90001);
        TextHelper.newStringBuilder("call sendFeedbackMessage = ")
                .append(result ? "success" : "failed").toString();

        StringBuilder builder = new StringBuilder();
        builder.append("onReceiveMessageData -> appid = ");
        builder.append(appid);
        builder.append("\ntaskid = ");
        TextHelper.appendFour(builder, taskid, "\nmessageid = ", messageid, "\npkg = ");
        builder.append(pkg).append("\ncid = ").append(cid).toString();
        if (payload == null) {
            Log.e("GetuiIntentService", "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            TextHelper.concatStrings("receiver payload = ", data);
            try {
                JSONObject content = new JSONObject(data);
                String title = content.getString("Title");
                String text = content.getString("Content");
                // The package restricts the intent to this app. onHandleIntent checks the same
                // action string to recognise a tap.
                Intent pushIntent = new Intent(
                        "com.homeca.dyne.pushservice.action.notification.CLICK");
                pushIntent.putExtra("extra_extra_custom_content",
                        data);
                pushIntent.setPackage(context.getPackageName());
                // The notification id is the request code, so each notification keeps its own
                // PendingIntent and its click carries the extras of its own payload.
                PendingIntent pushPendingIntent = PendingIntent
                        .getService(
                                context,
                                notificationId,
                                pushIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManagerCompat notificationManager = NotificationManagerCompat
                        .from(context);
                // Android8以上要发送通知的话必须建立Channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                            "GetuiIntentService",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableVibration(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    NotificationManager nmc = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nmc.createNotificationChannel(channel);
                }
                Notification notification = new NotificationCompat.Builder(
                        context, context.getPackageName())
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pushPendingIntent)
                        .setSmallIcon(2131492864)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                        .build();

                // Example: the first parsed message uses 0 for both notify and the request code,
                // then the counter moves to 1 for the next one.
                notificationManager.notify(notificationId, notification);

                notificationId++;

                // Besides the notification, a receiver is built from the payload at once. It is
                // null, and nothing more happens, unless the payload's AppId matches the stored
                // app_id.
                NotificationClickReceiver click = createClickReceiver(
                        context.getApplicationContext(), content.toString());
                if (click != null) {
                    click.dealReceive();
                }
            } catch (JSONException e) {
                TextHelper.concatObject("parse message as json exception ", e);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        editor.putString("channel_id", "1");
        editor.putString("user_id", clientid);
        try {
            android.content.pm.ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String APP_ID = appInfo.metaData
                    .getString("PUSH_APPID");
            editor.putString("app_id", APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        editor.commit();

        HomecaApplication.instance.precessBaiduTask();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        TextHelper.newStringBuilder("onReceiveOnlineState -> ")
                .append(online ? "online" : "offline").toString();
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        String log = "onReceiveCommandResult -> " + cmdMessage;

        int action = cmdMessage.getAction();
        switch (action) {
            case 10010:
                break;
            case 10011:
                break;
            case 10009:
                break;
            case 10006:
                FeedbackCmdMessage feedbackCmdMsg = (FeedbackCmdMessage) cmdMessage;
                String appid = feedbackCmdMsg.getAppid();
                String taskId = feedbackCmdMsg.getTaskId();
                String actionId = feedbackCmdMsg.getActionId();
                String result = feedbackCmdMsg.getResult();
                long timestamp = feedbackCmdMsg.getTimeStamp();
                String cid = feedbackCmdMsg.getClientId();
                StringBuilder builder = new StringBuilder();
                builder.append("onReceiveCommandResult -> appid = ");
                builder.append(appid);
                builder.append("\ntaskid = ");
                builder.append(taskId);
                builder.append("\nactionid = ");
                TextHelper.appendFour(builder, actionId, "\nresult = ", result, "\ncid = ");
                builder.append(cid).append("\ntimestamp = ").append(timestamp).toString();
                break;
            default:
                break;
        }
    }

    /**
     * Parses content again and compares its AppId with the app_id preference, ignoring case. It
     * returns a receiver only on a match; bad JSON, a missing AppId or a mismatch gives null, so
     * callers must check.
     */
    public final NotificationClickReceiver createClickReceiver(Context context,
                                                          String content) {
        try {
            // 获取json被使用的appid,与自己的appid比较
            JSONObject obj = new JSONObject(content);
            String appid = obj.getString("AppId");
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            String APP_ID = prefs.getString("app_id", "");
            if (APP_ID.equalsIgnoreCase(appid)) {
                return NotificationClickReceiverCreator
                        .createNotificationClickReceiver(context, content);
            }
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (intent.getAction() != null
                && intent.getAction().equalsIgnoreCase(
                "com.homeca.dyne.pushservice.action.notification.CLICK")) {
            String content = intent
                    .getStringExtra("extra_extra_custom_content");
            NotificationClickReceiver receiver = createClickReceiver(
                    getApplicationContext(), content);
            if (receiver != null) {
                receiver.dealClick(null);
            }
        } else {
            super.onHandleIntent(intent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        TextHelper.newStringBuilder("onNotificationMessageArrived -> appid = ").append(appid)
                .append("\ntaskid = ").append(taskid).append("\nmessageid = ").append(messageid)
                .append("\npkg = ").append(pkg).append("\ncid = ").append(cid)
                .append("\ntitle = ").append(msg.getTitle())
                .append("\ncontent = ").append(msg.getContent()).toString();
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        TextHelper.newStringBuilder("onNotificationMessageClicked -> appid = ").append(appid)
                .append("\ntaskid = ").append(taskid).append("\nmessageid = ").append(messageid)
                .append("\npkg = ").append(pkg).append("\ncid = ").append(cid)
                .append("\ntitle = ").append(msg.getTitle())
                .append("\ncontent = ").append(msg.getContent()).toString();
    }
}

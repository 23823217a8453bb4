package app.keepalive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

/**
 * Keep the application alive with foreground notifications
 */
@SuppressLint("WrongConstant")
public class NotificationHelper {

    /**
     * 使用 startForeground 启动前台服务, 并发送 BASE_SERVICE_RESURGENCE 广播
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startKeepAliveForeground(Service service) {
        // A single space is used when the resource is missing or empty, so the channel and
        // setChannelId never get an empty id.
        Context context = service.getApplicationContext();
        int channelResId = ResourceUtil.getStringId(context, "keep_live_channel_id");
        String channelId = " ";
        if (channelResId != 0) {
            channelId = context.getResources().getString(channelResId);
            if (TextUtils.isEmpty(channelId)) {
                channelId = " ";
            }
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel exists, later calls with the same id cannot change its importance or
            // sound, so these settings hold only from first creation.
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        //build
        Notification notification = buildKeepAliveNotification(context, channelId);
        // The notification id must be non-zero. Using a fixed id makes repeat calls replace the
        // same notification. On API 26+ this must follow startForegroundService promptly, or the
        // system stops the app.
        service.startForeground(10086, notification);
        Log.i("KL", "System Send Action = BASE_SERVICE_RESURGENCE");
        Intent intent = new Intent();
        // The intent has no package or component, so on API 26+ only receivers registered at
        // runtime get it.
        intent.setAction("BASE_SERVICE_RESURGENCE");
        context.sendBroadcast(intent);
    }


    /**
     * 创建通知
     *
     * @param context   上下文
     * @param channelId 渠道id
     * @return 通知
     */
    @SuppressLint("WrongConstant")
    public static Notification buildKeepAliveNotification(Context context, String channelId) {
        // The Builder(Context) constructor has no channel. On API 26+ the channel is added by
        // setChannelId below; without it the notification is not posted.
        Notification.Builder builder = new Notification.Builder(context);
        int smallIconResId = ResourceUtil.getDrawableId(context, "keep_live_icon");
        int layoutId = ResourceUtil.getLayoutId(context, "keep_live_view");
        int titleId = ResourceUtil.getStringId(context, "keep_live_title");
        int descId = ResourceUtil.getStringId(context, "keep_live_desc");

        // These checks treat an id of 0 or less as a missing resource.
        if (smallIconResId > 0) {
            builder.setSmallIcon(smallIconResId);
        } else {
            builder.setSmallIcon(ResourceUtil.getDrawableId(context, "base_kl_transparent"));
        }

        //添加跳转
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = null;
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Content is chosen in this order: the keep_live_view layout, then title and text, then
        // the base_kl_notification layout if either string is missing or empty. The launch intent
        // is attached only in the first two cases.
        if (layoutId > 0) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            builder.setContent(remoteViews);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
        } else {
            if (titleId > 0 && descId > 0) {
                String title = context.getResources().getString(titleId);
                String desc = context.getResources().getString(descId);
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
                    builder.setContent(new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "base_kl_notification")));
                } else {
                    builder.setContentTitle(title).setContentText(desc);
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent);
                    }
                }
            } else {
                builder.setContent(new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "base_kl_notification")));
            }
        }
        //添加分组
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            // The notification is grouped under keep_live_group and is never the group summary.
            builder.setGroup("keep_live_group");
            builder.setGroupSummary(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }
}

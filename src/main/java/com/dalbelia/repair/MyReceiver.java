/*
 * Schedules and shows reminder notifications. add and add1 each set six wake-up alarms at about
 * 19:00 on days taken from the days table, counted from the midnight that todayZero picks. Each
 * alarm broadcasts back to this receiver with an "id" extra, and onReceive posts a notification
 * under that id with a random line from text, which opens MainActivity when tapped. cancelAll
 * removes the posted notifications and the alarms for every request code that either scheduler
 * uses.
 */
package com.dalbelia.repair;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    /**
     * todayZero sets this on each call: true when the base is today's midnight, false when it
     * rolled over to the next day.
     */
    private static boolean before19;
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required. Creating the same channel ID again on each
        // broadcast does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context,channelID);
            Intent activityIntent = new Intent(context, MainActivity.class);

            PendingIntent pendingIntent;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Each alarm carries its own id, so it replaces only its own notification. A broadcast
            // without the extra uses id 0.
            int id = intent.getIntExtra("id", 0);

            String title = context.getResources().getString(R.string.app_name);

            Random ra = new Random();
            // text must hold at least one entry, because nextInt(0) throws
            // IllegalArgumentException.
            String message = text[ra.nextInt(text.length)];

            builder.setSmallIcon(R.drawable.app_icon_mipmap)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message);

            manager.notify(id, builder.build());
            Log.i("Notification", "onReceive"+message);
        } else {
            // Below O there are no channels, so the compat builder is created without a channel
            // ID.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            Intent activityIntent = new Intent(context, MainActivity.class);

            PendingIntent pendingIntent;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);

            Random ra = new Random();
            String message = text[ra.nextInt(text.length)];
            // Before Lollipop the large icon is left out, and the small icon is app_icon instead
            // of app_icon_mipmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.app_icon_mipmap)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message);
                manager.notify(id, builder.build());
            } else {
                builder.setSmallIcon(R.drawable.app_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message);
                manager.notify(id, builder.build());
            }
            Log.i("Notification", "onReceive"+message);
        }
    }
    public static String[] text={
            "Tap here to play the new level and have fun!",
            "The interesting challenge is waiting for you!",
            "Whatever the weather is,Fix It is always waiting here!",
            "Play Fix It and have a wonderful time!",
    };
    /**
     * add1 reads indices 0 to 5 (0,0,1,2,3,6), so its first two alarms fall on the same day. add
     * reads indices 1 to 6 (0,1,2,3,6,13).
     */
    static int[] days={0,0,1,2,3,6,13};
    /**
     * day adds one extra day to every offset. firstOffset shifts only the first alarm, in 6-minute
     * units past 19:00.
     */
    public static void add1(Context context,boolean day,int firstOffset) {
        // Example with day=false and firstOffset=3, before 19:00: i=0 gives 193*360000 =
        // 69,480,000 ms, which is today at 19:18. The product is int math and is widened only when
        // added to zeroTime, so the unit total must stay below 5965. An exception ends the loop
        // and leaves the alarms already set in place.
        try {
            Random ra = new Random();
            long zeroTime = todayZero();
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < 6; i++) {
                long inTime;
                // time unit is 6 minutes: 240 units = one day, 190 units = 19:00
                if(i==0)
                    inTime = ((days[i]+(day?1:0))*240+190+firstOffset)*60*60*100 + zeroTime;
                else
                    inTime = ((days[i]+(day?1:0))*240 + 190+ ra.nextInt(10)) * 60 * 60 * 100 + zeroTime;
                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                // The request code i decides which PendingIntent is replaced. The extra id is
                // offset by one, so notification ids run from 1 to 6.
                intent.putExtra("id", i + 1);
                // Setting a PendingIntent that equals an existing one replaces that alarm. From
                // API 19 set is inexact, so the alarm may fire after inTime.
                manager.set(AlarmManager.RTC_WAKEUP, inTime, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE):PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(inTime)+":dayoffset:"+(day?1:0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses request codes and ids 1 to 6. PendingIntent matching ignores extras, so codes 1 to 5
     * are the same PendingIntents that add1 uses. Calling one scheduler after the other therefore
     * moves those alarms and rewrites their id extra.
     */
    public static void add(Context context) {
        try {
            Random ra = new Random();
            long zeroTime = todayZero();
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 1; i <= 6; i++) {
                // Example at 10:00 with i=6: 13*240+190+r units, which is 19:00 to 19:54 thirteen
                // days later. The maximum of 3319 units is 1,194,840,000 ms, which still fits in
                // an int.
                long inTime=(days[i]*240+190+ra.nextInt(10))*60*60*100+zeroTime;
                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                intent.putExtra("id", i);
                manager.set(AlarmManager.RTC_WAKEUP, inTime, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE):PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(inTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the posted notifications and cancels the alarms with request codes 0 to 6, which covers
     * both add1 (0 to 5) and add (1 to 6).
     */
    public static void cancelAll(Context context){
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            for(int i=0;i<=6;i++){
                // Alarms match on request code, action and component, so these PendingIntents
                // cancel the alarms from either scheduler even when their id extra differs.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                    alarmManager.cancel(makePendingIntent(context,i,PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE));
                else
                    alarmManager.cancel(makePendingIntent(context,i,PendingIntent.FLAG_CANCEL_CURRENT));
                Log.i("Notification", "cancel notify id=" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static PendingIntent makePendingIntent(Context context, int id, int type)
    {
        // Request code and "id" extra are both set to id. The flags decide whether an existing
        // PendingIntent is updated or replaced.
        return  PendingIntent.getBroadcast(context, id, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", id), type);
    }
    static long todayZero(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // At or after 19:00, HOUR_OF_DAY is set to 24, which the lenient Calendar rolls to 00:00
        // of the next day. All offsets then count from tomorrow.
        if(calendar.get(Calendar.HOUR_OF_DAY)>=19){
            before19=false;
            calendar.set(Calendar.HOUR_OF_DAY, 24);//小时
        }else{
            before19=true;
            calendar.set(Calendar.HOUR_OF_DAY, 0);//小时
        }
        calendar.set(Calendar.MINUTE, 0);//分钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * Read only on Android O and later, when the channel is created.
     */
    String channelID = "my_channel_01";
    String channelName = "TearItDownChannelName";
    String ColorStr="#53c95b";
}

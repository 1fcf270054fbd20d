/*
 * A started service that turns a theme's extras into a notification; tapping it opens theme_viewer
 * with the same title, image, img, dw and paid values. It loads the image URL through Picasso, and
 * when the bitmap arrives it posts the image as a big-picture notification and vibrates briefly.
 * Either Picasso callback then stops the service for this start request.
 */
package com.renbera.huaweithemes.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.views.theme_viewer;

public class NotificationService extends Service {

    /**
     * The id is fixed, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFY_ID = 101;
    private String image_theme, img_theme, title_theme, dw_theme;
    int shunomerIndi;
    /**
     * This Target is kept in a field because Picasso holds Target instances only weakly. A Target
     * referenced nowhere else could be collected before the load ends, and then neither callback
     * would run.
     */
    private Target target;

    public NotificationService() { }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId){
        // The starting Intent must carry extras. A missing key gives null, which is forwarded to
        // theme_viewer unchanged.
        String title = intent.getExtras().getString("title");
        String image = intent.getExtras().getString("image");
        String img = intent.getExtras().getString("img");
        String dw = intent.getExtras().getString("dw");
        String paid = intent.getExtras().getString("paid");

        final String notificationMessage = getResources().getString(R.string.dww_text);
        final Context context = getApplicationContext();
        Intent notifyIntent = new Intent(context, theme_viewer.class);

        notifyIntent.putExtra("title",title);
        notifyIntent.putExtra("image",image);
        notifyIntent.putExtra("img",img);
        notifyIntent.putExtra("dw",dw);
        notifyIntent.putExtra("paid",paid);
        // Every notification uses request code 0, and FLAG_CANCEL_CURRENT cancels the earlier
        // PendingIntent first, so a tap always carries the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists makes no duplicate; it only updates the name,
        // so this call can repeat on every start.
        nm.createNotificationChannel(new NotificationChannel("channel1", getString(R.string.download), NotificationManager.IMPORTANCE_DEFAULT));
        context.getResources();
        final Notification.Builder builder = new Notification.Builder(context, "channel1");

        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.old_icon_kv)
                .setTicker("Это главное!")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(notificationMessage);

                // Nothing is posted until the image loads, so a failed load means no notification.
                // Either way the service stops once the image request ends.
                Picasso.get()
                .load(image)
                .into(target = new Target(){

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        try {
                            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle().bigPicture(bitmap);
                            builder.setStyle(bigPictureStyle);
                            builder.setLargeIcon(bitmap);
                            Notification notification = builder.build();
                            nm.notify(NOTIFY_ID, notification);
                            long[] pattern = {1000, 1000, 1000, 1000, 1000};
                            builder.setVibrate(pattern);
                            Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                            // This vibrates the device directly for 200 ms, apart from any pattern
                            // stored on the builder.
                            vibrator.vibrate(200);
                            builder.setLights(Color.RED,3000,3000);
                            Uri notification_Sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            builder.setSound(notification_Sound);
                            builder.getNotification();
                        } catch (Exception e) {e.printStackTrace();}
                        // stopSelf(startId) stops the service only if no later start request has
                        // arrived, so a load still running for a newer start is not cut off.
                        stopSelf(startId);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) { stopSelf(startId); }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) { }
                });
        // With START_NOT_STICKY, if the process is killed while the image loads, the system does
        // not restart the service and that notification is lost.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

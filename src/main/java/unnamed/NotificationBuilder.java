/*
 * Collects a notification's parts on a channel and builds the android.app.Notification; flags set
 * on notification (ongoing, only alert once) and its icon carry over.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's text, intent, actions, category and priority, then build makes a
 * platform Notification.Builder on the channel. The notification field holds only the small icon
 * and flags set beforehand, and build copies them onto the result.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public boolean showWhen = true;
    public String category;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text to the 5120 characters a notification keeps. */
    public static CharSequence limitLength(CharSequence text) {
        // Null passes through unchanged; 6000 characters come back as the first 5120.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setFlag(int flag) {
        // Flags accumulate by OR; none is cleared here.
        notification.flags |= flag;
    }

    public Notification build() {
        // Before API 26 there are no channels, so channelId goes unused.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon).setContentTitle(contentTitle).setContentText(contentText)
                .setShowWhen(showWhen).setCategory(category).setPriority(priority).setContentIntent(contentIntent);
        for (NotificationAction action : actions) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
        }
        Notification built = builder.build();
        // OR-ing keeps the flags the platform builder set and adds those from setFlag, such as
        // ongoing.
        built.flags |= notification.flags;
        return built;
    }
}

package unnamed;

import android.window.BackEvent;

import java.util.Arrays;
import java.util.HashMap;

public final class BackGestureChannel {
    public final MethodChannel channel;

    public BackGestureChannel(BinaryMessenger dartExecutor) {
        ChannelHandler handler = new ChannelHandler(13);
        this.channel = new MethodChannel(dartExecutor, "flutter/backgesture", ChannelCodec.INSTANCE, null);
        this.channel.setMethodCallHandler(handler);
    }

    public static HashMap toMap(BackEvent backEvent) {
        HashMap hashMap = new HashMap(3);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        hashMap.put("touchOffset", (Float.isNaN(touchX) || Float.isNaN(touchY)) ? null : Arrays.asList(Float.valueOf(touchX), Float.valueOf(touchY)));
        hashMap.put("progress", Float.valueOf(backEvent.getProgress()));
        hashMap.put("swipeEdge", Integer.valueOf(backEvent.getSwipeEdge()));
        return hashMap;
    }
}

package unnamed;

import com.zenvavik.app.MainActivity;

import java.util.function.Consumer;

public final class UiThreadConsumer implements Consumer {
    public final MainActivity activity;
    public final MethodResult callback;

    public UiThreadConsumer(MainActivity mainActivity, MethodResult resultCallback) {
        this.activity = mainActivity;
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object obj) {
        Integer value = (Integer) obj;
        this.activity.runOnUiThread(new DispatchRunnable((Object) this.callback, 23, (Object) value));
    }
}

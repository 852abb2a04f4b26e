package cn.zenbedex.android.binder.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.binder.service.ConnectionHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * An identifier source behind a bound service: start binds createIntent(); the subclass registers
 * in onServiceConnected. When nothing can be bound it registers at once with what it has.
 */
public abstract class BaseServiceIdentifier extends BaseIdentifier {
    public ConnectionHandler handler;

    public BaseServiceIdentifier(Context context, IdentifierConfig config) {
        super(context, config);
    }

    public abstract Intent createIntent();

    public abstract void onServiceConnected(ComponentName name, IBinder service);

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        handler = new ConnectionHandler(context, this, executor);
        if (!handler.bind(createIntent())) {
            identifierRegistry.register(this);
        }
    }
}

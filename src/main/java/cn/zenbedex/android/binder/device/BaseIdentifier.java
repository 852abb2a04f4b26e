package cn.zenbedex.android.binder.device;

import android.content.Context;

import cn.zenbedex.android.binder.collect.CollectorTask;

/**
 * An identifier source. Its record holds imei, meid, serial, provider name and oaid, in the first
 * five slots; it is recorded when the source is supported.
 */
public abstract class BaseIdentifier implements CollectorTask {
    public final Context context;
    public final IdentifierConfig identifierRegistry;

    public BaseIdentifier(Context context, IdentifierConfig config) {
        this.context = context;
        this.identifierRegistry = config;
    }

    public abstract String getImei();

    public abstract String getMeid();

    public abstract String getSerial();

    public abstract String getProvider();

    public abstract boolean isSupported();

    public String getOaid() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public String getFirst() {
        return getImei();
    }

    @Override
    public String getSecond() {
        return getMeid();
    }

    @Override
    public String getThird() {
        return getSerial();
    }

    @Override
    public String getFourth() {
        return getProvider();
    }

    @Override
    public String getFifth() {
        return getOaid();
    }
}

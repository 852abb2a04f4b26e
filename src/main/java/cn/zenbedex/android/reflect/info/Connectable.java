package cn.zenbedex.android.reflect.info;

/** A reflective bridge that can be told to connect. */
public interface Connectable {
    void connect();
}

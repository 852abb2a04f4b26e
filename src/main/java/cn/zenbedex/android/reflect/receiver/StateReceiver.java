package cn.zenbedex.android.reflect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenbedex.android.reflect.util.StateHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared receiver held by Holder; all static methods register, unregister and add listeners on
 * that one instance, not on other instances.
 */
public class StateReceiver extends BroadcastReceiver
{
  public static boolean registered = false;
  public List listeners = new ArrayList();
  public int lastState = -1;

  // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
  public static String decode(String encoded, int seed)
  {
    try
    {
      // An odd trailing hex digit is ignored; empty input fails at bytes[0] and is caught,
      // returning "".
      int length = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++)
      {
        int offset = index * 2;
        int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
        bytes[index] = ((byte)("0123456789abcdef".indexOf(chars[offset + 1]) | high));
      }
      // Constants differ per class, so encoded strings work only with their own decode; seed 77
      // gives key 0x4d ^ 0x16 = 0x5b.
      byte key = (byte)(seed ^ 0x16);
      bytes[0] ^= 0x19;
      byte previous = bytes[0];
      for (int index = 1; index < length; index++)
      {
        // Each byte is unmasked with the previous decoded byte, so decoding must run in order from
        // the start.
        bytes[index] = ((byte)(previous ^ bytes[index] ^ key));
        previous = bytes[index];
      }
      return new String(bytes, "UTF-8");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return "";
    }
  }

  private void handleState(Context context, int state)
  {
    // lastState starts at -1, so the first state is always handled and repeats of the last one are
    // dropped.
    if (this.lastState == state)
      return;

    // Availability is read from the context; state is used only to drop repeats.
    if (StateHelper.isAvailable(context))
    {
      Iterator availableIterator = this.listeners.iterator();
      while (availableIterator.hasNext())
        ((Listener)availableIterator.next()).onAvailable();
      // Listeners are additionally notified when the previous state was 0
      if (this.lastState == 0)
      {
        Iterator initializedIterator = this.listeners.iterator();
        while (initializedIterator.hasNext())
          ((Listener)initializedIterator.next()).onInitialized();
      }
    }
    else
    {
      Iterator unavailableIterator = this.listeners.iterator();
      while (unavailableIterator.hasNext())
        ((Listener)unavailableIterator.next()).onUnavailable();
    }
    // Set only after notifying, so if a listener throws, the same state is handled again on the
    // next broadcast.
    this.lastState = state;
  }

  public static void addListener(Listener listener)
  {
    if (listener == null)
      return;

    // Null listeners and ones already present (by equals) are ignored.
    if (!Holder.getInstance().listeners.contains(listener))
      Holder.getInstance().listeners.add(listener);
  }

  public static void register(Context context)
  {
    String action = decode("7854514d465d56111b504a0116575a5b1b36575a5b505d4c46444446565d475052545259", 77);
    IntentFilter filter = new IntentFilter(action);
    String permission = decode("7a535d1c014a48405b455f45595e1f134f42515a585d4d5805054f", 73);
    Intent stickyIntent = context.registerReceiver(Holder.getInstance(), filter, permission, null);
    // A sticky broadcast is handled at once, so listeners get the current state without waiting
    // for a change.
    if (stickyIntent != null)
      Holder.getInstance().onReceive(context, stickyIntent);
    registered = true;
  }

  public static void unregister(Context context)
  {
    // unregisterReceiver throws for a receiver that is not registered, hence the flag check.
    if (registered)
    {
      context.unregisterReceiver(Holder.getInstance());
      registered = false;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = decode("7824213d362d26616b203a7166272a2b6b46272a2b202d3c36343436262d372022242229", 61);
    if ((intent != null) && (action.equals(intent.getAction())))
    {
      int state = StateHelper.getState(context);
      handleState(context, state);
    }
  }

  public static abstract interface Listener
  {
    public abstract void onAvailable();

    public abstract void onInitialized();

    public abstract void onUnavailable();
  }

  public static class Holder
  {
    public static final StateReceiver INSTANCE = new StateReceiver();

    public static StateReceiver getInstance()
    {
      return INSTANCE;
    }
  }
}

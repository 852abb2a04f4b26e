/*
 * Lazily creates one shared settings object for the process. It holds a drag threshold, a push id
 * and push binding data in plain fields. The push-enabled flag is not kept in a field: it is read
 * from and written to PrefsHelper under the "person_push" key on each call.
 */
package app.settings;

import com.app.redpacket.UserBindInfo;

import app.util.PrefsHelper;

public class GameState {
     /**
     * 单例，volatile确保多线程安全
     */
    public static volatile GameState instance;

    public float dragThreshold = 5 ;

    public static GameState getInstance() {
        if (instance == null) {
            synchronized (GameState.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating their own instance.
                if (instance == null) {
                    instance = new GameState();
                }
            }
        }
        return instance;
    }


    public String pushId;
    public UserBindInfo pushData = new UserBindInfo();


    public String getPushId() {
        return pushId;
    }
    public void setPushId(String pushIdStr) {
        this.pushId = pushIdStr;
    }


    public float getDragThreshold() {
        return dragThreshold;
    }
    public void setDragThreshold(float dragThreshold) {
        this.dragThreshold = dragThreshold;
    }

    public  void setPushData(UserBindInfo pushData) {
        this.pushData = pushData;
    }

    public  UserBindInfo getPushData() {
        return pushData;
    }

    public boolean isPushEnabled() {
        return PrefsHelper.getBoolean("person_push");
    }

    public void setPushEnabled(boolean enabled) {
        PrefsHelper.putBoolean("person_push", enabled);
    }

}

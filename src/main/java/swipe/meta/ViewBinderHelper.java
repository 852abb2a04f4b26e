package swipe.meta;

import android.os.Bundle;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps open/close state per string key rather than per view, so a recycled layout picks up the
 * state of whichever key it is bound to.
 */
public class ViewBinderHelper {
    public static final String BUNDLE_MAP_KEY = "ViewBinderHelper_Bundle_Map_Key";
    /**
     * Lock for updates that touch state and layouts together; the synchronized collections only
     * make single calls atomic.
     */
    public final Object stateChangeLock = new Object();
    public Map<String, Integer> mapStates = Collections.synchronizedMap(new HashMap<String, Integer>());
    public Map<String, SwipeRevealLayout> mapLayouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    public Set<String> lockedSwipeSet = Collections.synchronizedSet(new HashSet<String>());
    public volatile boolean openOnlyOne = false;


    /**
     * States 2 and 3 count as open; an empty map gives 0.
     */
    private int countOpened() {
        int count = 0;
        for (int state : mapStates.values()) {
            // 2 = open, 3 = opening
            if (state == 2 || state == 3) {
                count++;
            }
        }
        return count;
    }



    /**
     * This method closes all other views in the layout
     *
     * @param id The id of the view that will remain opened
     */
    private void closeOthers(String id, SwipeRevealLayout currentLayout) {
        synchronized (stateChangeLock) {
            // Close all the rest of the rows
            if (countOpened() > 1) {
                for (Map.Entry<String, Integer> stateEntry : mapStates.entrySet()) {
                    if (!stateEntry.getKey().equals(id)) {
                        stateEntry.setValue(0);
                    }
                }
                for (SwipeRevealLayout layout : mapLayouts.values()) {
                    // Compared by identity; when currentLayout is null no layout matches, so every
                    // bound layout is closed.
                    if (layout != currentLayout) {
                        layout.close(true);
                    }
                }
            }
        }
    }

    /**
     * This method will close the given id
     *
     * @param id The id to be closed
     */
    public void closeLayout(String id) {
        synchronized (stateChangeLock) {
            // Recorded even when no layout is bound yet, so a later bind shows it closed.
            mapStates.put(id, 0);
            if (mapLayouts.containsKey(id)) {
                SwipeRevealLayout layout = mapLayouts.get(id);
                layout.close(true);
            }
        }
    }

    /**
     * Restores open/close states of each view by the specified bundle.
     *
     * @param inState the bundle
     */
    public void restoreStates(Bundle inState) {
        // A null bundle or one without the map key leaves current states untouched.
        if (inState == null) return;
        if (inState.containsKey(BUNDLE_MAP_KEY)) {
            Map<String, Integer> restoredMap = new HashMap<>();
            Bundle restoredBundle = inState.getBundle(BUNDLE_MAP_KEY);
            Set<String> keySet = restoredBundle.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    restoredMap.put(key, restoredBundle.getInt(key));
                }
            }
            // Replaces every state; keys missing from the bundle are forgotten.
            mapStates = restoredMap;
        }
    }

    /**
     * Saves open/close state of each view
     *
     * @param outState The bundle to save the state to
     */
    public void saveStates(Bundle outState) {
        if (outState == null) return;
        Bundle stateBundle = new Bundle();
        for (Map.Entry<String, Integer> stateEntry : mapStates.entrySet()) {
            stateBundle.putInt(stateEntry.getKey(), stateEntry.getValue());
        }
        outState.putBundle(BUNDLE_MAP_KEY, stateBundle);
    }

    /**
     * Open a specific layout
     *
     * @param id The id of the layout to open
     */
    public void openLayout(final String id) {
        synchronized (stateChangeLock) {
            // Stored as 2 first, so a layout bound later for this id opens through the default
            // branch in bind.
            mapStates.put(id, 2);
            if (mapLayouts.containsKey(id)) {
                SwipeRevealLayout layout = mapLayouts.get(id);
                layout.open(true);
            } else if (openOnlyOne) {
                closeOthers(id, mapLayouts.get(id));
            }
        }
    }



    /**
     * Binds a {@link SwipeRevealLayout} to the given key so that
     * it saves and restores its state
     *
     * @param layout new layout to bind
     * @param key    a string to uniquely identify {@link SwipeRevealLayout} for save and restore open/close state
     */
    public void bind(final SwipeRevealLayout layout, final String key) {
        if (layout.shouldRequestLayout()) {
            layout.requestLayout();
        }
        // Drops this layout from any earlier key, so a recycled view is never held under two keys.
        mapLayouts.values().remove(layout);
        mapLayouts.put(key, layout);
        // Stops any running movement before the stored state is applied below.
        layout.abort();
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                mapStates.put(key, state);
                if (openOnlyOne) {
                    closeOthers(key, layout);
                }
            }
        });

        // An unseen key starts closed without animation.
        if (!mapStates.containsKey(key)) {
            mapStates.put(key, 0);
            layout.close(false);
        } else {
            int state = mapStates.get(key);
            // States 0, 1 and 4 close; 2, 3 and any other value open.
            switch (state) {
                case 0:
                case 1:
                case 4:
                    layout.close(false);
                    break;
                default:
                    layout.open(false);
                    break;
            }
        }

        // Applies locks set before this key was bound.
        layout.setLockDrag(lockedSwipeSet.contains(key));
    }

    /**
     * When set, opening one layout closes all the others
     *
     * @param flag whether only one layout may stay open
     */
    public void setOpenOnlyOne(boolean flag) {
        openOnlyOne = flag;
    }

    /**
     * Unlocks dragging for all the given ids
     *
     * @param ids List of ids to unlock
     */
    public void unlockSwipe(String... ids) {
        setLocked(false, ids);
    }


    /**
     * Locks all given Ids
     *
     * @param ids List of ids to lock
     */
    public void lockSwipe(String... ids) {
        setLocked(true, ids);
    }

    /**
     * Lock or Unlock list of ids
     *
     * @param isLocked If the list is to be locked or unlocked
     * @param ids      List of ids to either lock or unlock
     */
    private void setLocked(boolean isLocked, String... ids) {
        // Null or empty ids is a no-op.
        if (ids == null || ids.length == 0) {
            return;
        }
        if (isLocked) {
            // Kept in the set so keys not yet bound get the lock when bind runs.
            lockedSwipeSet.addAll(Arrays.asList(ids));
        } else {
            lockedSwipeSet.removeAll(Arrays.asList(ids));
        }

        // Apply the lock state to the layouts already bound
        for (String id : ids) {
            SwipeRevealLayout layout = mapLayouts.get(id);
            if (layout != null) {
                layout.setLockDrag(isLocked);
            }
        }
    }

}

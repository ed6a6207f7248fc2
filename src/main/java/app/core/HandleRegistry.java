/*
 * Maps random nonzero long ids to registered objects in a static, unsynchronized HashMap. register
 * returns the object's current id while it is still mapped, otherwise draws values until one is
 * unused and nonzero, so 0 means unregistered. unregister drops the mapping and resets the id, and
 * findById returns null for unknown ids.
 */
package app.core;

import java.util.HashMap;
import java.util.Random;

public class HandleRegistry {

    private static final HashMap<Long, HandleRegistry> handles;

    static {
        handles = new HashMap<>();
    }

    private long handleId = 0;

    public static HandleRegistry findById(long handleId) {
        return handles.get(Long.valueOf(handleId));
    }

    public long register() {
        if (handles.containsKey(Long.valueOf(this.handleId))) {
            return this.handleId;
        }
        Random random = new Random();
        long randLong;
        do {
            randLong = random.nextLong();
        } while (handles.containsKey(Long.valueOf(randLong)) || randLong == 0);
        handles.put(Long.valueOf(randLong), this);
        this.handleId = randLong;
        return randLong;
    }

    public void unregister() {
        handles.remove(Long.valueOf(this.handleId));
        this.handleId = 0;
    }
}

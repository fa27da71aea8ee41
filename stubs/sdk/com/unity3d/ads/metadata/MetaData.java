// Stand-in for Unity Ads' MetaData: values set are kept once committed.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> COMMITTED = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) { pending.put(key, value); return true; }
    public void commit() { synchronized (COMMITTED) { COMMITTED.putAll(pending); } }
}

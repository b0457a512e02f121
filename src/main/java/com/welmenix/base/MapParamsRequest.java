/*
 * params() clears the map and lets the subclass refill it, so each call reflects the current
 * fields. transient keeps the map out of serialized output.
 */
package com.welmenix.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose fields are turned into a form/query map by putParams().
 */
public abstract class MapParamsRequest {
    protected transient Map<String, Object> params = new HashMap<>();

    protected abstract void putParams();

    public Map<String, Object> params() {
        params.clear();
        putParams();
        return params;
    }
}

/*
 * Direction of the last scroll change; STOP until a scroll happens after a touch down.
 */
package com.welmenix.observablewebview;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}

/*
 * Carries the list position of a picture that the feedback form's subscriber removes.
 */
package com.yd.ejzxtk.event;

public class CloseImageEvent {
    public int pos;

    public CloseImageEvent(int pos) {
        this.pos = pos;
    }
}

// Stand-in for the Samsung Knox SDK, written for this project; it keeps the state the app sets.
package com.samsung.android.knox.license;

/** The activation state of a licence; the stand-in only ever makes INACTIVE ones. */
public class ActivationInfo {

    public enum State {
        ACTIVE,
        INACTIVE
    }

    private final State state;

    ActivationInfo(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}

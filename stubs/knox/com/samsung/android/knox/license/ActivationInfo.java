// Stand-in for the Samsung Knox SDK, written for this project. No Knox licence is ever active here, so every policy call
// that changes the device throws SecurityException; the reading members answer from the state the policies hold.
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

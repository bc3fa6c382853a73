/*
 * Declares three roaming switches, for data, voice calls and sync, each set by one enable flag.
 */
package com.alvinix.mdm.edm;

public interface IEdmRoamingPolicy {

	public abstract void setRoamingData(boolean enabled) throws SecurityException;
	public abstract void setRoamingVoiceCalls(boolean enabled) throws SecurityException;
	public abstract void setRoamingSync(boolean enabled) throws SecurityException;

}

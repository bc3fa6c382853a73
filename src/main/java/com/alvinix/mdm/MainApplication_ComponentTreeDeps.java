package com.alvinix.mdm;

/**
 * Empty marker class; it has no members and carries nothing at runtime.
 */
public final class MainApplication_ComponentTreeDeps {
}

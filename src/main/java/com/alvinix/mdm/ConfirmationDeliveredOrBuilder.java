package com.alvinix.mdm;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so callers can read either one the same
 * way.
 */
public interface ConfirmationDeliveredOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    boolean hasItemId();

    /**
     * <code>optional uint32 itemId = 1;</code>
     */
    int getItemId();

}

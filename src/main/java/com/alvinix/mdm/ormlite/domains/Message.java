/*
 * Maps the messages table for ORMLite: the text, time, direction and read flag of one message. The
 * generated id is private and has no getter, so the rows leave this store only as values.
 */
package com.alvinix.mdm.ormlite.domains;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A messenger message of the old ORMLite store, which MessengerFragment moves into Realm. */
@DatabaseTable(tableName = "messages")
public class Message {

    @DatabaseField(generatedId = true, columnName = "a")
    private long id;

    @DatabaseField(columnName = "message")
    private String message;

    /**
     * Set by the caller, not when the object is built, so it is 0 until set. MessengerDAOHelper
     * sorts by this column, named time, in ascending order.
     */
    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(columnName = "isincoming")
    private boolean isIncoming;

    @DatabaseField(columnName = "isread")
    private boolean isRead;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}

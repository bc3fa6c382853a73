// Stand-in for Realm Java, written for this project (not Realm's code): Realm's native core does not run on
// the JVM, so this keeps objects in memory, in a static map that lives as long as the JVM.
package io.realm;

/** Names a store (always the default name) and its schema version; the thread options are accepted and ignored. */
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName = DEFAULT_REALM_NAME;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder b) {
        schemaVersion = b.schemaVersion;
        deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
    }

    String getRealmFileName() {
        return realmFileName;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private long schemaVersion = 0;
        private boolean deleteRealmIfMigrationNeeded;

        /**
         * This works without Realm.init having run, where Realm's builder throws
         * IllegalStateException.
         */
        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** Accepted for the app's configuration; nothing checks threads here. */
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        /** Accepted for the app's configuration; nothing checks threads here. */
        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

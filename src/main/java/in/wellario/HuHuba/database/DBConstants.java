/*
 * Holds the names and types for an on-device SQLite comic table and builds the SQL text that
 * creates and drops it. Each column has a name constant and a type constant, which
 * getTableCreationQuery joins as name, space, type, followed by its constraint.
 */
package in.wellario.HuHuba.database;

/**
 * Constants for SQLite DB for on device db
 */
public class DBConstants {

    /**
     * The database file name and its schema version, an int set to 1.
     */
    static final String DB_NAME = "HUHUBACOMICDB";
    static final int DB_VERSION = 1;

    static final String TABLE_NAME = "COMIC_TABLE";

    /**
     * The sku column is made the primary key, so the table accepts at most one row per sku.
     */
    static final String TABLE_FIELD_SKU = "COMICSKU";
    static final String TABLE_FIELD_TYPE_SKU = "TEXT";

    static final String TABLE_FIELD_TITLE = "COMICTITLE";
    static final String TABLE_FIELD_TYPE_TITLE = "TEXT";

    static final String TABLE_FIELD_DESCRIPTION = "COMICDESCRIPTION";
    static final String TABLE_FIELD_TYPE_DESCRIPTION = "TEXT";

    static final String TABLE_FIELD_DOWNLOADSTATE = "COMICDOWNLOADSTATE";
    static final String TABLE_FIELD_TYPE_DOWNLOADSTATE = "INTEGER";

    static final String TABLE_FIELD_PRIMARY_COLOR = "COMICPRIMARYCOLOR";
    static final String TABLE_FIELD_PRIMARY_COLOR_TYPE = "INTEGER";

    static final String TABLE_FIELD_SUBTITLE_COLOR = "COMICSUBTITLECOLOR";
    static final String TABLE_FIELD_SUBTITLE_COLOR_TYPE = "INTEGER";

    static final String TABLE_FIELD_TITLE_COLOR = "COMICTITLECOLOR";
    static final String TABLE_FIELD_TITLE_COLOR_TYPE = "INTEGER";

    static final String TABLE_FIELD_DOWNLOADID = "COMICDOWNLOADID";
    static final String TABLE_FIELD_TYPE_DOWNLOADID = "INTEGER";

    static final String TABLE_FIELD_DOWNLOADURI = "COMICDOWNLOADURL";
    static final String TABLE_FIELD_TYPE_DOWNLOADURI = "TEXT";

    /**
     * The json column is the only one created without NOT NULL, so it may stay empty.
     */
    static final String TABLE_FIELD_JSON = "COMICJSON";
    static final String TABLE_FIELD_TYPE_JSON = "TEXT";


    static final String USERDATA = "UserData";
    static final String FIRSTUSE = "FirstUse";

    static final String FBID= "FacebookID";
    static final String EMAIL= "Email";

    /**
     * Returns the statement as one string, for example beginning "CREATE TABLE COMIC_TABLE
     * (COMICSKU TEXT NOT NULL PRIMARY KEY, COMICTITLE TEXT NOT NULL, " and ending "COMICJSON
     * TEXT);". It adds sku, title, description, download state, download id, download URL and json
     * columns in that order. It only builds text; running it is left to the caller.
     */
    static String getTableCreationQuery() {
        /*
        Table creation query.
        CREATE TABLE COMIC_TABLE
        (
            COMICSKU TEXT NOT NULL PRIMARY KEY,
            COMICTITLE TEXT NOT NULL,
            COMICDESCRIPTION TEXT NOT NULL,
            COMICDOWNLOADSTATE INTEGER NOT NULL,
            COMICDOWNLOADID INTEGER NOT NULL,
            COMICDOWNLOADURL TEXT NOT NULL,
            COMICJSON TEXT
        )
        */
        String createTableQuery = "CREATE TABLE "
                                + TABLE_NAME + " ("
                                + TABLE_FIELD_SKU + " " + TABLE_FIELD_TYPE_SKU + " NOT NULL PRIMARY KEY, "
                                + TABLE_FIELD_TITLE + " " + TABLE_FIELD_TYPE_TITLE + " NOT NULL, "
                                + TABLE_FIELD_DESCRIPTION + " "
                                + TABLE_FIELD_TYPE_DESCRIPTION + " NOT NULL, "
                                + TABLE_FIELD_DOWNLOADSTATE + " "
                                + TABLE_FIELD_TYPE_DOWNLOADSTATE + " NOT NULL, "
                                + TABLE_FIELD_DOWNLOADID + " "
                                + TABLE_FIELD_TYPE_DOWNLOADID + " NOT NULL, "
                                + TABLE_FIELD_DOWNLOADURI + " "
                                + TABLE_FIELD_TYPE_DOWNLOADURI + " NOT NULL, "
                                + TABLE_FIELD_JSON + " "
                                + TABLE_FIELD_TYPE_JSON + ");";
        return createTableQuery;
    }

    /**
     * Yields "DROP TABLE COMIC_TABLE;", which SQLite rejects with an error if the table does not
     * exist, since no IF EXISTS is added.
     */
    static String getTableDeletionQuery() {
        /*
        Table deletion query.
        DROP TABLE COMIC_TABLE
        */
        String deleteTableQuery = "DROP TABLE " + TABLE_NAME + ";";
        return deleteTableQuery;
    }
}

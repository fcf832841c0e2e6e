/*
 * Builds the Room database xclieirts.db once per application context and gives every caller of
 * getInstance the same instance. When Room first creates the file, its onCreate callback fills the
 * table from a JSON array of rows bundled in the assets.
 */
package com.norvenia.xclieirts.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.ly.tool.base.ToolModuleInit;
import com.norvenia.xclieirts.database.entity.CreationListInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The app's Room database; on creation it is filled from assets/creation_seed.json. */
public class DatabaseSingle {
    private static DatabaseSingle instance;

    public final AppDatabase db;
    private final Context context;

    private DatabaseSingle(Context context) {
        this.context = context;
        db = Room.databaseBuilder(context, AppDatabase.class, "xclieirts.db")
                // CreationTypeListActivity queries on the main thread.
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase sdb) {
                        // Room calls this only when the database file is created, not on later
                        // opens. The seed therefore runs once, unless the file is removed.
                        seed(context, sdb);
                    }
                })
                .build();
    }

    /** One per application (a new application, as in each Robolectric test, gets a new one). */
    public static synchronized DatabaseSingle getInstance() {
        Context app = ToolModuleInit.getContext();
        // The old database is closed first, so its connection to the same file is released before
        // a new one opens.
        if (instance == null || instance.context != app) {
            if (instance != null) instance.db.close();
            instance = new DatabaseSingle(app);
        }
        return instance;
    }

    private static void seed(Context context, SupportSQLiteDatabase sdb) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("creation_seed.json"), StandardCharsets.UTF_8)) {
            CreationListInfo[] rows = new Gson().fromJson(reader, CreationListInfo[].class);
            for (CreationListInfo row : rows) {
                // The SQL leaves id out, so SQLite assigns increasing ids in file order, and
                // getAll's ORDER BY id returns that same order.
                sdb.execSQL("INSERT INTO creation_list_info (types, image, title, introduction) VALUES (?, ?, ?, ?)",
                        new Object[]{row.types, row.image, row.title, row.introduction});
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception thrown out of the first
            // database access.
            throw new IllegalStateException("creation_seed.json", e);
        }
    }
}

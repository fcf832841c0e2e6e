/*
 * Room database with one table, creation_list_info, at schema version 1. Changing the entity needs
 * a version bump, or Room refuses to open the file.
 */
package com.norvenia.xclieirts.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.norvenia.xclieirts.database.dao.CreationListInfoDao;
import com.norvenia.xclieirts.database.entity.CreationListInfo;

@Database(entities = {CreationListInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CreationListInfoDao creationListInfoDao();
}

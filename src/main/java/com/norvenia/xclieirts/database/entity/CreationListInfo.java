/*
 * Room entity for one creation item. The @NonNull fields become NOT NULL columns and default to
 * empty strings, while id stays 0 until Room assigns one on insert.
 */
package com.norvenia.xclieirts.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/** One creation item; image names a drawable. */
@Entity(tableName = "creation_list_info")
public class CreationListInfo implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @NonNull
    public String types = "";

    @NonNull
    public String image = "";

    @NonNull
    public String title = "";

    @NonNull
    public String introduction = "";
}

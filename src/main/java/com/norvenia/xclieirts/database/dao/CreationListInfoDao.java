/*
 * Reads all creation items in id order, which is the order the seed file lists them.
 */
package com.norvenia.xclieirts.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.norvenia.xclieirts.database.entity.CreationListInfo;

import java.util.List;

@Dao
public interface CreationListInfoDao {
    @Query("SELECT * FROM creation_list_info ORDER BY id")
    List<CreationListInfo> getAll();
}

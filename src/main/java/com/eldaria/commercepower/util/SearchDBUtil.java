/*
 * Keeps a table of search names through ActiveAndroid. Adding a name first deletes a matching row,
 * so a repeated search is stored once, as the newest saved row.
 */
package com.eldaria.commercepower.util;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.eldaria.commercepower.model.SearchRecords;

public class SearchDBUtil {
    public static void addItem(String searchName){
        deleteItem(searchName);
        new SearchRecords().setSearchName(searchName).save();
    }
    public static void deleteItem(String searchName){
        // Only the first match is fetched, and a null result means there is nothing to delete.
        SearchRecords record = (SearchRecords) new Select().from(SearchRecords.class).where("searchName=?", searchName).executeSingle();
        if(record!=null){
            record.delete();
        }

    }
    public static void deleteAll(){
        new Delete().from(SearchRecords.class).execute();
    }
}

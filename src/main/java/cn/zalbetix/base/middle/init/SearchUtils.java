/*
 * Keeps the history as one JSON array string under a single key in a private SharedPreferences
 * file. Each save reads the whole list, reorders and trims it, then writes it back, and clearing
 * removes the key.
 */
package cn.zalbetix.base.middle.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：最近搜索的关键词，最新的在前，不重复，最多保留 {@value #MAX_HISTORY} 条
 */
public class SearchUtils {

    private static final String SP_NAME = "search_history";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;

    /** 搜索历史，最新的在前；没有时为空列表 */
    public static List<String> getSearchHistory(Context context) {
        List<String> list = new ArrayList<>();
        String str = getSp(context).getString(KEY_HISTORY, null);
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        try {
            // Stored text that is not a JSON array is logged, and the caller gets the entries read
            // so far, usually none, instead of an exception.
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 保存搜索关键词：移到最前，超出的最旧记录被丢弃；空关键词不保存 */
    public static void saveTakeoutSearchHistory(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> list = getSearchHistory(context);
        // Removes the one earlier copy, so a repeated key moves to the front instead of appearing
        // twice: with [a, b, c], saving b gives [b, a, c].
        list.remove(key);
        list.add(0, key);
        // A loop rather than a single removal, so a stored list already over the limit is also cut
        // back; with 10 entries and a new key, the 11th entry, the oldest, is dropped.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a getSearchHistory call made right after sees the new order.
        getSp(context).edit().putString(KEY_HISTORY, new JSONArray(list).toString()).apply();
    }

    /** 清空搜索历史 */
    public static void clearSearchJobHistory(Context context) {
        getSp(context).edit().remove(KEY_HISTORY).apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SearchUtils() {
    }
}

/*
 * Keeps app state in the private preference file named by Constant.SHARED_PREFS. Two sticker pack
 * lists and the search history are stored as Gson JSON strings under separate keys, and a sticker
 * identifier is stored as an int. Each getter parses its string back, and each saver overwrites
 * the whole list, so a caller changes a list by reading it, editing it and saving all of it again.
 * The savers use commit, so the value is on disk when they return, while deleteSendPackList uses
 * apply.
 */
package com.minovan.stickerwhatsapp.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.utils.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Reads the literal key "sticker_package_list", the same key saveToPackList writes through
     * Constant.SHARED_PREFS_STICKER_PACKAGE_LIST. When nothing was saved the stored string is
     * empty, and Gson returns null for it, so callers get null rather than an empty list. A
     * malformed string throws inside the try, and the empty list made above is returned instead.
     */
    public static ArrayList<StickerPack> getFromPackList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        ArrayList<StickerPack> getPackList = new ArrayList<>();
        try {
            String identifier = sharedPreferences.getString("sticker_package_list", "");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime so Gson
            // builds StickerPack objects. For a List type Gson creates an ArrayList, which is what
            // lets the result be assigned here.
            Type type = new TypeToken<List<StickerPack>>() {
            }.getType();
            getPackList = gson.fromJson(identifier, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPackList;
    }

    public static void saveToPackList(Context context, ArrayList<StickerPack> stickerPackArrayList) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String packList = gson.toJson(stickerPackArrayList);
        editor.putString(Constant.SHARED_PREFS_STICKER_PACKAGE_LIST, packList);
        editor.commit();

    }

    public static void saveIdentifier(Context context, int identifier) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(Constant.SHARED_PREFS_STICKER_IDENTIFIER, identifier);
        editor.commit();
    }

    public static int getIdentifier(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // 6 is returned until saveIdentifier has stored a value.
        int identifier = 6;
        identifier = sharedPreferences.getInt(Constant.SHARED_PREFS_STICKER_IDENTIFIER, identifier);
        return identifier;
    }

    /**
     * Parses the send list the same way as getFromPackList: null when nothing is stored, and the
     * empty list when the JSON can't be parsed.
     */
    public static ArrayList<StickerPack> getSendPackList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        ArrayList<StickerPack> getSendPackList = new ArrayList<>();
        try {
            String identifier = sharedPreferences.getString(Constant.SHARED_PREFS_SEND_STICKER_PACKAGE_LIST, "");
            Gson gson = new Gson();
            Type type = new TypeToken<List<StickerPack>>() {
            }.getType();
            getSendPackList = gson.fromJson(identifier, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSendPackList;
    }
    public static void saveToSendPackList(Context context, ArrayList<StickerPack> stickerPackArrayList) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String packList = gson.toJson(stickerPackArrayList);
        editor.putString(Constant.SHARED_PREFS_SEND_STICKER_PACKAGE_LIST, packList);
        editor.commit();

    }

    /**
     * After removal getSendPackList returns null. apply writes in the background, but reads in
     * this process see the removal at once.
     */
    public static void deleteSendPackList(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(Constant.SHARED_PREFS_SEND_STICKER_PACKAGE_LIST);
        editor.apply();
    }
    /**
     * History is a JSON array of strings, and the null and empty-list cases match the pack list
     * getters.
     */
    public static ArrayList<String> getSearchHistoryList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        ArrayList<String> getSearchHistoryList = new ArrayList<>();
        try {
            String identifier = sharedPreferences.getString(Constant.SHARED_PREFS_SEARCH_HISTORY, "");
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            getSearchHistoryList = gson.fromJson(identifier, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSearchHistoryList;
    }
    public static void saveSearchHistoryList(Context context, ArrayList<String> stickerPackArrayList) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String packList = gson.toJson(stickerPackArrayList);
        editor.putString(Constant.SHARED_PREFS_SEARCH_HISTORY, packList);
        editor.commit();

    }


}

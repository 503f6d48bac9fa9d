/*
 * Persists favorite videos as one Gson JSON array under the key videoFavorite in the private Video
 * preferences. Each add or remove reads the whole array, changes it in memory, and writes it all
 * back with a blocking commit.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FavoriteStore {

    public static void addFavorite(Context context, VideoItem video){
        ArrayList favorite = getFavorites(context);
        if (favorite == null){
            favorite = new ArrayList();
        }
        favorite.add(video);
        saveFavorites(context, favorite);

    }

    public static void removeFavorite(Context context, int index){
        ArrayList favorite = getFavorites(context);
        if (favorite == null){
            return;
        }
        // The index refers to the stored order, and an out-of-range index throws before anything
        // is saved.
        favorite.remove(index);
        saveFavorites(context, favorite);
    }


    /**
     * Returns null, not an empty list, when nothing was ever saved, so callers must check. The
     * parsed array is copied into an ArrayList so the result can grow and shrink.
     */
    public static ArrayList<VideoItem> getFavorites(Context context){
        SharedPreferences pref = context.getSharedPreferences("Video", 0);
        if (!pref.contains("videoFavorite")){
            return null;
        }
        Gson gson = new Gson();
        VideoItem[] videos = (VideoItem[])gson.fromJson(pref.getString("videoFavorite", null), VideoItem[].class);
        return new ArrayList<>(Arrays.asList(videos));
    }

    public static void saveFavorites(Context context, List list){
        SharedPreferences pref = context.getSharedPreferences("Video", 0);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("videoFavorite", json);
        editor.commit();
    }



}

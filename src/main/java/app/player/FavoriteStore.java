package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every call rereads and rewrites the whole favourites list under the one preferences key.
 */
public abstract class FavoriteStore {

    public static void addFavorite(Context context, VideoItem video){
        // A missing key yields null rather than an empty list, so the first add starts a fresh
        // list.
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
        // The index is into the stored list. An out-of-range value throws
        // IndexOutOfBoundsException and nothing is saved.
        favorite.remove(index);
        saveFavorites(context, favorite);
    }


    public static ArrayList getFavorites(Context context){
        SharedPreferences pref = context.getSharedPreferences("Video", 0);
        // An absent key returns null, so callers must check before calling size().
        if (!pref.contains("videoFavorite")){
            return null;
        }
        X5.d_2 gson = new X5.d_2();
        VideoItem[] videos = (VideoItem[])gson.i(pref.getString("videoFavorite", null), VideoItem[].class);
        return new ArrayList<>(Arrays.asList(videos));
    }

    public static void saveFavorites(Context context, List list){
        SharedPreferences pref = context.getSharedPreferences("Video", 0);
        SharedPreferences.Editor editor = pref.edit();
        X5.d_2 gson = new X5.d_2();
        String json = gson.r(list);
        editor.putString("videoFavorite", json);
        editor.commit();
    }



}

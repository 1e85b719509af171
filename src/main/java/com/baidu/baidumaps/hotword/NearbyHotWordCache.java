/*
 * Supplies nearby quick-search hot words, preferring the live result from HotWordFacade and
 * falling back to words read once from a JSON cache file in the app's output directory. The single
 * instance loads the file in its constructor. The file holds a list of city ids plus two word
 * lists, and the last located city decides which list is returned.
 */
package com.baidu.baidumaps.hotword;

import com.baidu.baidumaps.common.hotword.HotWord;
import com.baidu.baidumaps.common.hotword.HotWordFacade;
import com.baidu.baidumaps.common.hotword.HotWordsResult;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyHotWordCache {
    private static final String fileName = "NearbyQuickSearch.dat";
    private static boolean loaded = false;
    private ArrayList<Integer> cityIds = new ArrayList<Integer>();
    private Set<HotWord> subwayWords = new LinkedHashSet<HotWord>();
    private Set<HotWord> normalWords = new LinkedHashSet<HotWord>();

    private NearbyHotWordCache() {
        load();
    }

    /**
     * The instance, and with it the file read, is created on the first getInstance call, when the
     * JVM initializes this class.
     */
    private static class Holder {
        private static final NearbyHotWordCache instance = new NearbyHotWordCache();
    }

    public static NearbyHotWordCache getInstance() {
        return Holder.instance;
    }

    private void load() {
        if (!loaded) {
            // The flag is set before reading, so a missing or unreadable file is never retried;
            // the lists then stay empty and getHotWords returns null.
            loaded = true;
            try {
                File file = new File(getCacheFilePath());
                String settingsString = IOUitls.readFile(file, "UTF-8");
                parseJson(settingsString);
            } catch (Exception ignore) {
            }
        }
    }

    // Cities listed in the cache file get the subway words, all others the normal words.
    private Set<HotWord> wordsForCity(int cityId) {
        // An empty city list yields null, leaving the caller with no words to offer.
        if (cityIds == null || cityIds.size() <= 0) {
            return null;
        }

        if (cityIds.contains(cityId)) {
            return subwayWords;
        } else {
            return normalWords;
        }
    }

    public Set<HotWord> getHotWords() {

        HotWordsResult result = HotWordFacade.getResult();
        Set<HotWord> hotWords = null;
        // Live words win whenever the facade has a non-empty set; the cache file is consulted only
        // otherwise.
        if (result != null && result.getNormalWords() != null && result.getNormalWords().size() != 0) {
            hotWords = result.getNormalWords();
        } else {
            load();

            if (cityIds == null || cityIds.size() == 0) {
                return null;
            }

            // For example, if the file lists cities 131 and 289 and the last location is city 131,
            // the subway words are returned; any other city code gets the normal words.
            int cityCode = HotWordUtils.getLastLocationCityCode();
            hotWords = wordsForCity(cityCode);
            if (hotWords == null) {
                hotWords = null;
            }
        }
        return hotWords;
    }

    private String getCacheFilePath() {
        String dir = SysOSAPIv2.getInstance().getOutputDirPath();
        return dir + "/" + fileName;
    }

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws on a missing key, and the catch stops parsing there, so arrays
            // read before it stay filled: a file without "subway" still yields the cities and the
            // normal words.
            JSONArray city = jsonObject.getJSONArray("city");
            for (int i = 0; i < city.length(); i++) {
                cityIds.add(city.getInt(i));
            }
            JSONArray normal = jsonObject.getJSONArray("normal");
            for (int i = 0; i < normal.length(); i++) {
                HotWord word = new HotWord();
                word.setText(normal.getString(i));
                normalWords.add(word);
            }
            JSONArray subway = jsonObject.getJSONArray("subway");
            for (int i = 0; i < subway.length(); i++) {
                HotWord word = new HotWord();
                word.setText(subway.getString(i));
                subwayWords.add(word);
            }
        } catch (Exception ignore) {
        }
    }

}

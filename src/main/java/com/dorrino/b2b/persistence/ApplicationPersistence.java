package com.dorrino.b2b.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrino.b2b.MyApplication;
import com.dorrino.b2b.components.goals.revamp.model.CoreValue;
import com.dorrino.b2b.model.CampaignAsset;
import com.dorrino.b2b.model.OfflineAsset;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's own key/value store (flags, counters, timestamps and cached lists) in one
 * SharedPreferences file. Callers reach the single instance as getInstance(), instance or
 * Companion.getInstance(). set*Value writes at once; set*ValueAsync writes in the background.
 * The offline, campaign and core value lists are kept in memory once read, so callers may change
 * their items and save them back with the matching update*SP call.
 */
public final class ApplicationPersistence {

    private static final String PREFERENCE_NAME = "application_persistence";
    private static final String KEY_OFFLINE_ASSETS = "offline_assets";
    private static final String KEY_CAMPAIGN_ASSETS = "campaign_assets";
    private static final String KEY_GOAL_CORE_VALUES = "goal_core_value_list";
    private static final String KEY_MATCHING_THERAPISTS = "matching_therapists";
    private static final String KEY_SUBSCRIPTION_START = "subscription_start";

    /** Flags of the one-time subscription dialogs, shown again after the subscription changes. */
    private static final String[] SUBSCRIPTION_DIALOG_KEYS = {
            "hold_dialog_1_shown", "hold_dialog_2_shown", "hold_dialog_3_shown", "hold_dialog_4_shown",
            "grace_dialog_1_shown", "grace_dialog_2_shown", "cancelled_dialog_1_shown",
            "subscription_messaging_show"
    };

    public static final ApplicationPersistence instance = new ApplicationPersistence();

    /** Lets Kotlin and Java callers write ApplicationPersistence.Companion.getInstance(). */
    public static final Accessor Companion = new Accessor();

    public static final class Accessor {
        private Accessor() {
        }

        public ApplicationPersistence getInstance() {
            return instance;
        }
    }

    public static ApplicationPersistence getInstance() {
        return instance;
    }

    private final Gson gson = new Gson();
    private SharedPreferences preferences;
    private ArrayList<OfflineAsset> offlineAssets;
    private ArrayList<CampaignAsset> campaignAssets;
    private ArrayList<CoreValue> coreValues;

    private ApplicationPersistence() {
    }

    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void setBooleanValueAsync(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public void setStringValueAsync(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    public long getLongValue(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public void deleteKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public void deleteKeysWithPrefix(String prefix) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /** Removes every stored value, as on a failed login or a logout. */
    public synchronized void clearData() {
        prefs().edit().clear().commit();
        offlineAssets = null;
        campaignAssets = null;
        coreValues = null;
    }

    /**
     * Called when the subscription changes. A new or renewed subscription (started) records its
     * start time; a lapsed one keeps none. Either way the one-time subscription dialogs may show again.
     */
    public void resetSubscriptionPrefs(boolean started) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : SUBSCRIPTION_DIALOG_KEYS) {
            editor.remove(key);
        }
        if (started) {
            editor.putLong(KEY_SUBSCRIPTION_START, System.currentTimeMillis());
        } else {
            editor.remove(KEY_SUBSCRIPTION_START);
        }
        editor.commit();
    }

    public synchronized ArrayList<OfflineAsset> getOfflineAssets() {
        if (offlineAssets == null) {
            offlineAssets = readList(KEY_OFFLINE_ASSETS, new TypeToken<ArrayList<OfflineAsset>>() {
            }.getType());
        }
        return offlineAssets;
    }

    public synchronized void setOfflineAssets(ArrayList<OfflineAsset> assets) {
        offlineAssets = assets;
        updateOfflineAssetsSP();
    }

    /** The offline assets by file URL. */
    public HashMap<String, OfflineAsset> getOfflineAssetsMap() {
        HashMap<String, OfflineAsset> map = new HashMap<>();
        for (OfflineAsset asset : getOfflineAssets()) {
            map.put(asset.getFileUrl(), asset);
        }
        return map;
    }

    /** Saves the in-memory offline asset list, with the changes callers made to its items. */
    public synchronized void updateOfflineAssetsSP() {
        writeList(KEY_OFFLINE_ASSETS, getOfflineAssets());
    }

    public synchronized ArrayList<CampaignAsset> getCampaignAssets() {
        if (campaignAssets == null) {
            campaignAssets = readList(KEY_CAMPAIGN_ASSETS, new TypeToken<ArrayList<CampaignAsset>>() {
            }.getType());
        }
        return campaignAssets;
    }

    /** Saves the in-memory campaign asset list, with the changes callers made to its items. */
    public synchronized void updateCampaignAssetsSP() {
        writeList(KEY_CAMPAIGN_ASSETS, getCampaignAssets());
    }

    /** The goal core values last fetched; empty when none were stored yet. */
    public synchronized ArrayList<CoreValue> getCoreValues() {
        if (coreValues == null) {
            coreValues = readList(KEY_GOAL_CORE_VALUES, new TypeToken<ArrayList<CoreValue>>() {
            }.getType());
        }
        return coreValues;
    }

    public ArrayList<CoreValue> getGoalCoreValueListSP() {
        return getCoreValues();
    }

    public synchronized void setGoalCoreValueListSP(ArrayList<CoreValue> values) {
        coreValues = values;
        writeList(KEY_GOAL_CORE_VALUES, values);
    }

    /** Stores the therapists matched for the user, as JSON. */
    public void setMatchingTherapistsSP(List<?> providers) {
        prefs().edit().putString(KEY_MATCHING_THERAPISTS, gson.toJson(providers)).commit();
    }

    private <T> ArrayList<T> readList(String key, Type type) {
        String json = prefs().getString(key, null);
        if (json != null) {
            try {
                ArrayList<T> list = gson.fromJson(json, type);
                if (list != null) {
                    return list;
                }
            } catch (RuntimeException ignored) {
                // An unreadable list is dropped and starts empty.
            }
        }
        return new ArrayList<>();
    }

    private void writeList(String key, List<?> list) {
        prefs().edit().putString(key, gson.toJson(list)).commit();
    }
}

/*
 * Keeps crash reports in a private SharedPreferences file named NBSCrashStore, one entry per
 * crash, keyed by its timestamp string with the report as the value. Before each write, saveCrash
 * evicts the entry with the smallest key until fewer than five entries remain, so the file holds
 * at most five after a save. Writes and most reads lock on this instance, and saveCrash re-enters
 * that monitor when it calls removeCrash.
 */
package com.networkbench.agent.impl.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.AgentLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CrashStore implements CrashStorage {
    public Context context;
    public static final String CRASH_STORE_NAME = "NBSCrashStore";
    public static final AgentLog LOGGER = AgentLogManager.getAgentLog();

    public CrashStore(Context context) {
        this.context = context;
    }

    @Override
    public String getOldestTimeStamp() {
        // Every call re-fetches the preferences file by name rather than caching it, so all
        // methods see the same shared file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
        List<String> keys = new ArrayList<String>();
        for (Object keyObj : sharedPreferences.getAll().keySet()) {
            if (keyObj instanceof String) {
                keys.add((String) keyObj);
            }
        }
        // With no string keys there is nothing to evict, so null is returned and callers must
        // check for it.
        if (keys.size() < 1) {
            LOGGER.error("get the oldest Crash has problem");
            return null;
        }
        // Keys sort by String.compareTo, which is character order; two timestamps of equal length,
        // such as "1700000000001" and "1700000000002", therefore order as their numeric values.
        Collections.sort(keys, new Comparator<String>() {
            public int compareTimeStamps(String timeStamp_A,
                                         String timeStamp_B) {
                return timeStamp_A.compareTo(timeStamp_B);
            }

            @Override
            public int compare(String timeStamp_A, String timeStamp_B) {
                return compareTimeStamps(timeStamp_A, timeStamp_B);
            }
        });
        return keys.get(0);
    }

    @Override
    public void removeCrash(String timeStamp) {
        // The lock serialises this delete with saves and clears; Java monitors are reentrant, so
        // saveCrash can call this while already holding the lock.
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(timeStamp);
            editor.commit();
            LOGGER.debug("delete crash success, crash timeStamp is " + timeStamp);
        }
    }

    @Override
    public void saveCrash(String timeStamp, String data) {
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Keep fewer than five stored crashes by evicting the oldest ones first.
            while (getCrashCount() >= 5) {
                LOGGER.debug("Crash count>5");
                // Each pass removes one entry; for example, with five stored the loop runs once
                // and leaves four before the new crash is put.
                String oldestTimeStamp = getOldestTimeStamp();
                if (oldestTimeStamp != null) {
                    removeCrash(oldestTimeStamp);
                    LOGGER.debug("delete the oldest Crash ,oldestTimeStamp is" + oldestTimeStamp);
                }
            }

            // Reusing an existing timestamp overwrites that entry instead of adding one.
            editor.putString(timeStamp, data);
            editor.commit();
            LOGGER.debug("saved crash,timeStamp is " + timeStamp);
        }
    }

    @Override
    public List<String> getAllCrashes() {
        List<String> data = new ArrayList<String>();
        SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
        synchronized (this) {
            // Only String values are collected, and their order follows the map's iteration, not
            // the timestamps.
            for (Object crashObj : prefs.getAll().values()) {
                if (crashObj instanceof String) {
                    data.add((String) crashObj);
                }
            }
        }
        return data;
    }

    @Override
    public Map<String, ?> getAllCrashEntries() {
        SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
        synchronized (this) {
            return prefs.getAll();
        }
    }

    @Override
    public int getCrashCount() {
        SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
        // Counts every entry, whatever its type, without taking the lock.
        return prefs.getAll().size();
    }

    @Override
    public void clearCrashes() {
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(CRASH_STORE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Removes every stored crash in one commit.
            editor.clear();
            editor.commit();
        }
    }

}

/*
 * Keeps objects across activity recreation inside a headless fragment, found by tag, that retains
 * its instance. firstTimeIn must be called before put or get, since it is what finds or creates
 * that fragment. put keys each object by its runtime class name, so get takes that name, and a
 * second object of the same class replaces the first.
 */
package com.dorvenia.psaudit.MainFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;

public class StateMaintainer {
    private final FragmentManager fragmentManager;
    private final String tag;
    private StateFragment stateFragment;
    private boolean recreated;

    public StateMaintainer(FragmentManager fragmentManager, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    public boolean firstTimeIn() {
        // A fragment that retains its instance survives a configuration change, so this lookup
        // finds it again when the activity is recreated.
        stateFragment = (StateFragment) fragmentManager.findFragmentByTag(tag);
        if (stateFragment == null) {
            stateFragment = new StateFragment();
            // commit runs asynchronously, but the field already holds the new fragment, so put and
            // get work at once.
            fragmentManager.beginTransaction().add(stateFragment, tag).commit();
            recreated = false;
            return true;
        }
        recreated = true;
        return false;
    }

    public boolean wasRecreated() {
        return recreated;
    }

    public void put(Object object) {
        stateFragment.data.put(object.getClass().getName(), object);
    }

    public Object get(String key) {
        return stateFragment.data.get(key);
    }

    public static class StateFragment extends Fragment {
        private final HashMap<String, Object> data = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining keeps this same instance, and its map, when the activity is recreated,
            // instead of starting a new empty one.
            setRetainInstance(true);
        }
    }
}

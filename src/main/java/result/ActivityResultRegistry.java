/*
 * Maps string keys to random request codes and to callback and contract pairs, so results from
 * launched activities reach the right callback. register assigns or reuses a code, stores the
 * callback and delivers any result kept earlier. launch marks the key as in flight and passes the
 * code to the subclass's onLaunch. dispatchResult finds the key by request code and either parses
 * the result for the callback or parks it until a later register. releaseKey removes the callback,
 * parked results and lifecycle observers, and frees the code unless the key is still in flight.
 */
package result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    public Random random = new Random();
    /**
     * Holds an entry only while a key is registered; dispatchResult checks here to decide between
     * delivering a result and parking it.
     */
    public final transient Map<String, CallbackAndContract<?>> keyToCallback = new HashMap();
    /**
     * Inverse of keyToRc; generateRc writes both maps together, and releaseKey clears both
     * together.
     */
    public final Map<Integer, String> requestCodeToKey = new HashMap();
    /**
     * Keys whose launch has not yet had a result dispatched. As a list, it gets two entries when a
     * key is launched twice, and each dispatch removes only one.
     */
    public ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, LifecycleContainer> keyToLifecycleContainers = new HashMap();
    public final Map<String, Integer> keyToRc = new HashMap();
    /**
     * Raw results by key, kept until a callback registers and then parsed with that callback's
     * contract.
     */
    public final Bundle pendingResults = new Bundle();
    /**
     * Already-parsed results by key; register delivers these before any raw ones.
     */
    public final Map<String, Object> parsedPendingResults = new HashMap();

    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, @SuppressLint({"UnknownNullness"}) I input, ActivityOptionsCompat options);

    /**
     * Returns false only when no key owns the request code; otherwise the result is consumed,
     * either delivered or parked.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        this.launchedKeys.remove(key);
        CallbackAndContract<?> callbackAndContract = this.keyToCallback.get(key);
        if (callbackAndContract != null) {
            ActivityResultCallback callback = callbackAndContract.callback;
            if (callback != null) {
                callback.onActivityResult(callbackAndContract.contract.parseResult(resultCode, data));
                return true;
            }
        }
        // No callback registered: keep the result until one is
        this.parsedPendingResults.remove(key);
        this.pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
    }

    /**
     * Registering the same key again reuses its code and replaces its callback. Parsed pending
     * results are delivered first, then raw ones parsed with the new contract, so the callback can
     * run before this method returns.
     */
    public final <I, O> ActivityResultLauncher<I> register(final String key, final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        final int requestCode = generateRc(key);
        this.keyToCallback.put(key, new CallbackAndContract<>(callback, contract));
        if (this.parsedPendingResults.containsKey(key)) {
            Object pendingResult = this.parsedPendingResults.get(key);
            this.parsedPendingResults.remove(key);
            callback.onActivityResult((O) pendingResult);
        }
        ActivityResult activityResult = (ActivityResult) this.pendingResults.getParcelable(key);
        if (activityResult != null) {
            this.pendingResults.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.mResultCode, activityResult.mData));
        }
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, ActivityOptionsCompat options) {
                // Marks the key as in flight, so releaseKey keeps its request code mapped and the
                // coming result can still be matched.
                ActivityResultRegistry.this.launchedKeys.add(key);
                ActivityResultRegistry.this.onLaunch(requestCode, contract, input, options);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.releaseKey(key);
            }
        };
    }

    public final void releaseKey(String key) {
        // A key still in flight keeps its code. A result arriving after unregister is then still
        // recognized by dispatchResult and parked, because the callback entry is gone.
        if (!this.launchedKeys.contains(key)) {
            Integer requestCode = this.keyToRc.remove(key);
            if (requestCode != null) {
                this.requestCodeToKey.remove(requestCode);
            }
        }
        this.keyToCallback.remove(key);
        if (this.parsedPendingResults.containsKey(key)) {
            StringBuilder message = new StringBuilder();
            message.append("Dropping pending result for request ");
            message.append(key);
            message.append(": ");
            message.append(this.parsedPendingResults.get(key));
            message.toString();
            this.parsedPendingResults.remove(key);
        }
        if (this.pendingResults.containsKey(key)) {
            StringBuilder message = new StringBuilder();
            message.append("Dropping pending result for request ");
            message.append(key);
            message.append(": ");
            message.append((Object) this.pendingResults.getParcelable(key));
            message.toString();
            this.pendingResults.remove(key);
        }
        // Removes every observer added for the key from its lifecycle before forgetting the
        // container.
        LifecycleContainer lifecycleContainer = this.keyToLifecycleContainers.get(key);
        if (lifecycleContainer != null) {
            for (LifecycleEventObserver observer : lifecycleContainer.observers) {
                lifecycleContainer.lifecycle.removeObserver(observer);
            }
            lifecycleContainer.observers.clear();
            this.keyToLifecycleContainers.remove(key);
        }
    }


    // Picks a random request code above the 16-bit range that no other key uses yet
    public final int generateRc(String key) {
        // A key that already has a code keeps it.
        Integer existing = (Integer) this.keyToRc.get(key);
        if (existing != null) {
            return existing.intValue();
        }
        // nextInt(2147418112) returns 0 to 2147418111. Adding 65536 gives 65536 to
        // Integer.MAX_VALUE, so the sum never overflows. A code that is already taken triggers a
        // fresh draw until a free one is found.
        int nextInt = this.random.nextInt(2147418112);
        while (true) {
            int requestCode = nextInt + 65536;
            if (!this.requestCodeToKey.containsKey(Integer.valueOf(requestCode))) {
                this.requestCodeToKey.put(Integer.valueOf(requestCode), key);
                this.keyToRc.put(key, Integer.valueOf(requestCode));
                return requestCode;
            }
            nextInt = this.random.nextInt(2147418112);
        }
    }

/**
 * Pairs a Lifecycle with the observers registered against it for one key, so releaseKey can remove
 * them.
 */
public static class LifecycleContainer {
    public final Lifecycle lifecycle;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public LifecycleContainer(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}

/**
 * Stored per key, so dispatchResult can parse a raw result with the same contract the callback was
 * registered with.
 */
public static class CallbackAndContract<O> {
    public final ActivityResultContract<?, O> contract;
    public final ActivityResultCallback<O> callback;

    public CallbackAndContract(ActivityResultCallback<O> activityResultCallback, ActivityResultContract<?, O> resultContract) {
        this.callback = activityResultCallback;
        this.contract = resultContract;
    }
}
}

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

/**
 * Maps string keys to random request codes and callbacks. It also holds results that arrive while
 * no callback is registered for their key.
 */
public abstract class ActivityResultRegistry {
    public Random random = new Random();
    public final transient Map<String, CallbackAndContract<?>> keyToCallback = new HashMap();
    public final Map<Integer, String> requestCodeToKey = new HashMap();
    public ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, LifecycleContainer> keyToLifecycleContainers = new HashMap();
    public final Map<String, Integer> keyToRc = new HashMap();
    public final Bundle pendingResults = new Bundle();
    public final Map<String, Object> parsedPendingResults = new HashMap();

    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, @SuppressLint({"UnknownNullness"}) I input, ActivityOptionsCompat options);

    /**
     * Returns false for request codes this registry did not issue. A known code always returns
     * true, whether the result is delivered now or stored.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        // The key is no longer in flight, so a later releaseKey may drop its request code.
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
        // Stored unparsed; register parses it with the contract of the next callback for this key.
        this.pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
    }

    /**
     * Reuses the key's existing request code, if any. Stored results for the key go to the new
     * callback immediately, before the launcher is returned: parsed ones first, then raw ones.
     */
    public final <I, O> ActivityResultLauncher<I> register(final String key, final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        final int requestCode = generateRc(key);
        this.keyToCallback.put(key, new CallbackAndContract<>(callback, contract));
        if (this.parsedPendingResults.containsKey(key)) {
            Object obj = this.parsedPendingResults.get(key);
            this.parsedPendingResults.remove(key);
            callback.onActivityResult((O) obj);
        }
        ActivityResult activityResult = (ActivityResult) this.pendingResults.getParcelable(key);
        if (activityResult != null) {
            this.pendingResults.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.mResultCode, activityResult.mData));
        }
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, ActivityOptionsCompat options) {
                ActivityResultRegistry.this.launchedKeys.add(key);
                ActivityResultRegistry.this.onLaunch(requestCode, contract, input, options);
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.releaseKey(key);
            }
        };
    }

    /**
     * A key still awaiting a result keeps its request-code mapping, so dispatchResult can still
     * match it. The callback, pending results and lifecycle observers are always removed.
     */
    public final void releaseKey(String str) {
        if (!this.launchedKeys.contains(str)) {
            Integer num = this.keyToRc.remove(str);
            if (num != null) {
                this.requestCodeToKey.remove(num);
            }
        }
        this.keyToCallback.remove(str);
        if (this.parsedPendingResults.containsKey(str)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Dropping pending result for request ");
            sb2.append(str);
            sb2.append(": ");
            sb2.append(this.parsedPendingResults.get(str));
            sb2.toString();
            this.parsedPendingResults.remove(str);
        }
        if (this.pendingResults.containsKey(str)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Dropping pending result for request ");
            sb3.append(str);
            sb3.append(": ");
            sb3.append((Object) this.pendingResults.getParcelable(str));
            sb3.toString();
            this.pendingResults.remove(str);
        }
        LifecycleContainer lifecycleContainer = this.keyToLifecycleContainers.get(str);
        if (lifecycleContainer != null) {
            for (LifecycleEventObserver observer : lifecycleContainer.observers) {
                lifecycleContainer.lifecycleContainer.removeObserver(observer);
            }
            lifecycleContainer.observers.clear();
            this.keyToLifecycleContainers.remove(str);
        }
    }


    // Picks a random request code above the 16-bit range that no other key uses yet
    public final int generateRc(String str) {
        Integer num = (Integer) this.keyToRc.get(str);
        if (num != null) {
            return num.intValue();
        }
        // The bound plus the 65536 offset keeps codes between 65536 and Integer.MAX_VALUE:
        // 2147418111 + 65536 = 2147483647, with no overflow.
        int nextInt = this.random.nextInt(2147418112);
        // Draws again on a collision; the loop ends once a free code comes up.
        while (true) {
            int i = nextInt + 65536;
            if (!this.requestCodeToKey.containsKey(Integer.valueOf(i))) {
                this.requestCodeToKey.put(Integer.valueOf(i), str);
                this.keyToRc.put(str, Integer.valueOf(i));
                return i;
            }
            nextInt = this.random.nextInt(2147418112);
        }
    }

/**
 * A lifecycle and the observers added to it for one key; releaseKey removes them together.
 */
public static class LifecycleContainer {
    public final Lifecycle lifecycleContainer;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public LifecycleContainer(Lifecycle lifecycle) {
        this.lifecycleContainer = lifecycle;
    }
}

/**
 * Pairs a callback with the contract that parses results for it.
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

/*
 * Launcher bound to a registry, key, request code and contract that repeats the behaviour of the
 * launcher returned by ActivityResultRegistry.register. launch marks the key as in flight and
 * forwards to onLaunch, and unregister releases the key.
 */
package result;

import androidx.core.app.ActivityOptionsCompat;
import androidx.activity.result.contract.ActivityResultContract;

public class RegisteredLauncher extends ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    /**
     * Expected to be the code the registry issued for key, so dispatchResult can map results back
     * to it.
     */
    public final int requestCode;
    public final ActivityResultContract contract;

    public RegisteredLauncher(ActivityResultRegistry activityResultRegistry, String _key, int _requestCode, ActivityResultContract _contract) {
        this.registry = activityResultRegistry;
        this.key = _key;
        this.requestCode = _requestCode;
        this.contract = _contract;
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        this.registry.launchedKeys.add(this.key);
        this.registry.onLaunch(this.requestCode, this.contract, input, options);
    }

    @Override
    public void unregister() {
        this.registry.releaseKey(this.key);
    }
}

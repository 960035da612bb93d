package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.Pair;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.cmd.PayCallback;
import com.vivo.sdkplugin.cmd.StatusCallback;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.connect.AccountInfo;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's end of the command bus to the service app. Commands go out through the current
 * session (the PluginServiceConnector the SessionController made); commands coming back
 * (IClient.doCommandCallback) run the Callback registered for their id.
 */
public class CommandClient {

    private static final String TAG = "CommandClient";
    /** The SDK version the game side reports with each command. */
    static final int SDK_VERSION = 4870;

    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private AccountInfo invoker;
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    /**
     * Commands sent before there was a session, with their package; sendKeptCommands sends them
     * after the session's launch, reconnect and restore commands.
     */
    private final List<Pair<String, BaseCommand>> kept = new ArrayList<>();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        register(new PayCallback());
        register(new StatusCallback());
        for (Callback callback : ResultCallbacks.all()) {
            register(callback);
        }
    }

    public synchronized void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    /** The session that commands go through, set when the session is up. */
    public synchronized void onInvokerChanged(AccountInfo invoker) {
        this.invoker = invoker;
    }

    /** Sends the commands kept before there was a session, once its start-up commands went out. */
    public void sendKeptCommands() {
        List<Pair<String, BaseCommand>> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(kept);
            kept.clear();
        }
        for (Pair<String, BaseCommand> command : waiting) {
            sendCommandToServer(command.first, command.second);
        }
    }

    private synchronized PluginServiceConnector connector() {
        return invoker instanceof PluginServiceConnector ? (PluginServiceConnector) invoker : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        PluginServiceConnector connector = connector();
        if (connector == null) {
            LOG.w(TAG, "no session yet, kept " + command.getCommandKey());
            synchronized (this) {
                kept.add(Pair.create(packageName, command));
            }
            return;
        }
        ExecuteServiceAIDL service = connector.getService();
        if (service == null) {
            // not bound (yet, or any more): the connector rebinds and sends it once connected
            connector.sendCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (RemoteException | RuntimeException e) {
            LOG.e(TAG, "send failed " + command.getCommandKey(), e);
        }
    }

    /** Whether the bound service app can serve the command; false when none is bound. */
    public boolean checkApkAbility(String command) {
        PluginServiceConnector connector = connector();
        ExecuteServiceAIDL service = connector == null ? null : connector.getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(command, context == null ? null : context.getPackageName(), null);
        } catch (RemoteException | RuntimeException e) {
            LOG.e(TAG, "ability check failed", e);
            return false;
        }
    }

    public void onReceiveServerCommand(int commandId, String data, boolean fromRemote) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(commandId);
        }
        if (callback == null) {
            LOG.w(TAG, "no handler for command " + commandId + " remote=" + fromRemote);
            return;
        }
        synchronized (callback) {
            callback.parse(data);
            callback.doExec(context, ActivityStateManager.getInstance().getCurrentActivity() != null);
        }
    }
}

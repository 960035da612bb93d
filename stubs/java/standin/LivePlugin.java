package standin;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Stand-in for the live-streaming plugin that a host may load beside the ad SDK, handed out by
 * HostBridge as the plugin's bridge (id 2). It opens no live room: an open (call 0) answers 1,
 * nothing taken, and every other call is answered no (false, 0 or null).
 */
public class LivePlugin implements Bridge {
    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
        if (methodId == 0 && resultType == Integer.class) {
            return resultType.cast(1);
        }
        return HostBridge.no(resultType);
    }
}

package app.net2;

import cn.zhxu.okhttps.g_2;
import cn.zhxu.okhttps.h_2;
import cn.zhxu.okhttps.k_2;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ClientRegistrar {
    public static void registerClients(h_2.a_2 builder) {
        ServiceLoader<g_2> loader = ServiceLoader.load(g_2.class);
        Iterator<g_2> iter = loader.iterator();

        while(iter.hasNext()){
            g_2 client = iter.next();
            k_2 configEvent = client.e();
            // Clients returning null are skipped. Otherwise builder.m gets the wrapped value
            // first, then configEvent itself.
            if (configEvent != null){
                builder.m(new k_2.a_2(configEvent));
                builder.m(configEvent);
            }
        }
    }
}

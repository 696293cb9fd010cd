/*
 * Finds every ConvertProvider on the classpath through ServiceLoader and adds each non-null
 * convertor it supplies to an HTTP builder, once wrapped in a FormConvertor and once as itself.
 */
package app.net;

import cn.zhxu.okhttps.ConvertProvider;
import cn.zhxu.okhttps.HTTP;
import cn.zhxu.okhttps.MsgConvertor;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ClientRegistrar {
    public static void registerClients(HTTP.Builder builder) {
        // ServiceLoader loads providers lazily as the iterator advances, so a provider that fails
        // to load throws ServiceConfigurationError from hasNext or next.
        ServiceLoader<ConvertProvider> loader = ServiceLoader.load(ConvertProvider.class);
        Iterator<ConvertProvider> iter = loader.iterator();

        while(iter.hasNext()){
            ConvertProvider client = iter.next();
            MsgConvertor configEvent = client.getConvertor();
            // Clients returning null are skipped. Otherwise the builder gets the wrapped value
            // first, then configEvent itself.
            if (configEvent != null){
                builder.addMsgConvertor(new MsgConvertor.FormConvertor(configEvent));
                builder.addMsgConvertor(configEvent);
            }
        }
    }
}

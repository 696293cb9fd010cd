/*
 * Finds every OkHttps Config provider through ServiceLoader and applies each one to the given HTTP
 * builder, in the order the loader yields them.
 */
package app.net;

import cn.zhxu.okhttps.Config;
import cn.zhxu.okhttps.HTTP;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ServiceRegistrar {

    public static void registerServices(HTTP.Builder builder){
        ServiceLoader<Config> loader = ServiceLoader.load(Config.class);
        Iterator<Config> iter = loader.iterator();

        while(iter.hasNext()){
            Config service = iter.next();
            service.with(builder);
        }
    }
}

package app.net2;

import cn.zhxu.okhttps.f_2;
import cn.zhxu.okhttps.h_2;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class ServiceRegistrar {

    /**
     * Every implementation registered through ServiceLoader gets the builder, in discovery order.
     * With none registered, the builder is unchanged.
     */
    public static void registerServices(h_2.a_2 builder){
        ServiceLoader<f_2> loader = ServiceLoader.load(f_2.class);
        Iterator<f_2> iter = loader.iterator();

        while(iter.hasNext()){
            f_2 service = iter.next();
            service.a(builder);
        }
    }
}
